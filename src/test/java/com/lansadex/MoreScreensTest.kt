package com.lansadex

import android.app.Activity
import android.view.View
import com.lansadex.baseproject.MainActivity
import com.lansadex.module_bizhi5.Bizhi5HomeFragment
import com.lansadex.module_bizhi5_meme_avatar.AvatarClassifyActivity
import com.lansadex.module_bizhi5_meme_avatar.ClassifyActivity
import com.lansadex.module_bizhi5_meme_avatar.MemeClassifyActivity
import com.lansadex.module_bizhi5_meme_avatar.MemeClassifyActivity2
import com.lansadex.module_bizhi5_meme_avatar.databinding.ActivityClassifyBinding
import com.lansadex.module_bizhi5_wallpaper.WallpaperClassifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home's "more" links and a meme banner open their screens with the stub's items. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    @Test
    fun eachLinkOpensItsScreen() {
        stubConfig
        val main = Robolectric.setupActivity(MainActivity::class.java)
        val home = (main.supportFragmentManager.fragments.single() as Bizhi5HomeFragment).binding
        main.waitFor { home.rvMeme.childCount == 2 }

        fun open(link: View, screen: Class<out Activity>, shown: ActivityClassifyBinding.() -> Boolean): ActivityClassifyBinding {
            link.performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            val binding = (activity as ClassifyActivity).binding
            activity.waitFor { binding.shown() }
            return binding
        }

        open(home.tvAvatarMore, AvatarClassifyActivity::class.java) { rv.childCount == 12 }
        with(open(home.tvMemeMore, MemeClassifyActivity::class.java) { rv.childCount == 3 }) {
            assertEquals(listOf("搞笑", "可爱"), rvClassify.texts)
            assertTrue(rv.tags.all { it!!.endsWith("/img/i.png") })
            rvClassify.getChildAt(1).performClick()
            (root.context as Activity).waitFor { rv.tags.all { it!!.endsWith("/img/j.png") } }
        }
        with(open(home.rvMeme.getChildAt(1), MemeClassifyActivity2::class.java) { rv.childCount == 3 }) {
            assertTrue(rv.tags.all { it!!.endsWith("/img/j.png") })
            titleBar.withText("可爱")
        }
        with(open(home.tvWallpaperStaticMore, WallpaperClassifyActivity::class.java) { rv.childCount == 13 }) {
            assertEquals(listOf("热门", "风景", "动漫", "城市"), rvClassify.texts)
        }
        with(open(home.tvWallpaperLiveMore, WallpaperClassifyActivity::class.java) { rv.childCount == 12 }) {
            assertEquals(listOf("热门", "自然", "科技", "动物"), rvClassify.texts)
            rvClassify.getChildAt(3).performClick()
            (root.context as Activity).waitFor { rv.childCount == 3 && rv.tags.all { it!!.endsWith("/img/f.png") } }
        }
    }
}
