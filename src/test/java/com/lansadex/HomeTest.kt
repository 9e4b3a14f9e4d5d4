package com.lansadex

import android.view.View
import androidx.core.view.children
import com.lansadex.baseproject.MainActivity
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.module_bizhi5.Bizhi5HomeFragment
import com.lansadex.module_bizhi5.databinding.FragmentWallpaperBizhi5Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The wallpaper home as MainActivity shows it, with the config stub's data. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var activity: MainActivity

    private fun home(): FragmentWallpaperBizhi5Binding {
        stubConfig
        activity = Robolectric.setupActivity(MainActivity::class.java)
        val binding = (activity.supportFragmentManager.fragments.single() as Bizhi5HomeFragment).binding
        activity.waitFor { binding.rvWallpaperLive.childCount == 10 && binding.rvWallpaperLiveClassify.childCount == 4 }
        return binding
    }

    @Test
    fun showsTheConfigRowsAndTheAd() = with(home()) {
        assertEquals(listOf(10, 2, 10, 10), listOf(rvAvatar, rvMeme, rvWallpaperStatic, rvWallpaperLive).map { it.adapter!!.itemCount })
        assertEquals(listOf("热门", "风景", "动漫", "城市"), rvWallpaperStaticClassify.texts)
        assertEquals(listOf("热门", "自然", "科技", "动物"), rvWallpaperLiveClassify.texts)
        assertEquals(listOf("广告"), ad.texts)
    }

    @Test
    fun aCategoryTapShowsThatCategory() = with(home()) {
        rvWallpaperStaticClassify.getChildAt(2).performClick()
        rvWallpaperLiveClassify.getChildAt(2).performClick()
        activity.waitFor { rvWallpaperStatic.childCount == 4 && rvWallpaperLive.childCount == 4 }
        assertTrue(rvWallpaperStatic.tags.all { it!!.endsWith("/img/b.png") } && rvWallpaperLive.tags.all { it!!.endsWith("/img/e.png") })
        rvWallpaperStaticClassify.getChildAt(0).performClick()
        activity.waitFor { rvWallpaperStatic.childCount == 10 }
        assertTrue(rvWallpaperStatic.tags.distinct().size > 1)
    }

    @Test
    fun channelYybHidesTheMemes() {
        AppConfigInfo.CHANNEL = "YYB"
        try {
            with(home()) { assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(tvMeme, rvMeme, tvMemeMore).map { it.visibility }) }
        } finally {
            AppConfigInfo.CHANNEL = "official"
        }
    }
}
