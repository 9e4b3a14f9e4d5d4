package com.lansadex

import android.app.Activity
import android.view.*
import com.lansadex.baseproject.MainActivity
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.module_bizhi5.Bizhi5HomeFragment
import com.lansadex.module_bizhi5_meme_avatar.*
import com.lansadex.module_bizhi5_meme_avatar.databinding.ActivityClassifyBinding
import com.lansadex.module_bizhi5_wallpaper.WallpaperClassifyActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** The wallpaper home as MainActivity shows it, and the screens it opens, with the config stub's data. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val activity = stubConfig.let { Robolectric.setupActivity(MainActivity::class.java) }
    private val home = (activity.supportFragmentManager.fragments.single() as Bizhi5HomeFragment).binding.apply {
        activity.waitFor { rvWallpaperLive.childCount == 10 && rvWallpaperLiveClassify.childCount == 4 && rvMeme.childCount == 2 }
    }

    private fun Activity.waitForTags(ending: String, count: Int, list: () -> ViewGroup) =
        waitFor { list().childCount == count && list().tags.all { it!!.endsWith(ending) } }

    @Test
    fun aCategoryTapShowsThatCategory() = with(home) {
        rvWallpaperStaticClassify.getChildAt(2).performClick()
        rvWallpaperLiveClassify.getChildAt(2).performClick()
        activity.waitForTags("/img/b.png", 4) { rvWallpaperStatic }
        activity.waitForTags("/img/e.png", 4) { rvWallpaperLive }
        rvWallpaperStaticClassify.getChildAt(0).performClick()
        activity.waitFor { rvWallpaperStatic.childCount == 10 }
        assertTrue(rvWallpaperStatic.tags.distinct().size > 1)
    }

    @Test
    fun channelYybHidesTheMemes() {
        AppConfigInfo.CHANNEL = "YYB"
        val hidden = Robolectric.setupActivity(MainActivity::class.java).supportFragmentManager.fragments.single() as Bizhi5HomeFragment
        AppConfigInfo.CHANNEL = "official"
        assertEquals(List(3) { View.GONE }, hidden.binding.run { listOf(tvMeme, rvMeme, tvMemeMore) }.map { it.visibility })
    }

    @Test
    fun moreLinksAndBannersOpenTheirScreens() = with(home) {
        fun open(link: View, screen: Class<out Activity>): ActivityClassifyBinding {
            link.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            return (Robolectric.buildActivity(screen, intent).setup().get() as ClassifyActivity).binding
        }
        fun ActivityClassifyBinding.waitForTags(ending: String, count: Int) = (root.context as Activity).waitForTags(ending, count) { rv }

        open(tvAvatarMore, AvatarClassifyActivity::class.java).apply { (root.context as Activity).waitFor { rv.childCount == 12 } }
        with(open(tvMemeMore, MemeClassifyActivity::class.java)) {
            waitForTags("/img/i.png", 3)
            assertEquals(listOf("搞笑", "可爱"), rvClassify.texts)
            rvClassify.getChildAt(1).performClick()
            waitForTags("/img/j.png", 3)
        }
        with(open(rvMeme.getChildAt(1), MemeClassifyActivity2::class.java)) {
            waitForTags("/img/j.png", 3)
            titleBar.withText("可爱")
        }
        with(open(tvWallpaperStaticMore, WallpaperClassifyActivity::class.java)) {
            (root.context as Activity).waitFor { rv.childCount == 13 }
            assertEquals(listOf("热门", "风景", "动漫", "城市"), rvClassify.texts)
        }
        with(open(tvWallpaperLiveMore, WallpaperClassifyActivity::class.java)) {
            (root.context as Activity).waitFor { rv.childCount == 12 }
            assertEquals(listOf("热门", "自然", "科技", "动物"), rvClassify.texts)
            rvClassify.getChildAt(3).performClick()
            waitForTags("/img/f.png", 3)
        }
    }
}
