/*
 * Checks the wallpaper home fragment and the classify screens it opens, against data served by the
 * local server that stubConfig starts. stubConfig is read before MainActivity is built, so the
 * config URL property is already set. The home binding is ready only once its first lists have
 * filled. Images are identified by the tags their rows carry, matched on the served file name.
 * Each opened screen is built from the exact intent that the click recorded.
 */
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
    /**
     * let only orders the server start before the activity is built; the value it passes is not
     * used.
     */
    private val activity = stubConfig.let { Robolectric.setupActivity(MainActivity::class.java) }
    private val home = (activity.supportFragmentManager.fragments.single() as Bizhi5HomeFragment).binding.apply {
        // Waits until the live list, the live categories and the memes have all loaded, so every
        // test starts from a filled home.
        waitFor { rvWallpaperLive.childCount == 10 && rvWallpaperLiveClassify.childCount == 4 && rvMeme.childCount == 2 }
    }

    /**
     * Passes once the list has count rows and every row's tag ends with ending. A row without a
     * tag throws at !! instead of being waited on.
     */
    private fun waitForImages(list: ViewGroup, count: Int, ending: String) =
        waitFor { list.childCount == count && list.tags.all { it!!.endsWith(ending) } }

    @Test
    fun aCategoryTapShowsThatCategory() = with(home) {
        // Taps the third category in each list. Each list must then show only that category's four
        // images.
        rvWallpaperStaticClassify.getChildAt(2).performClick()
        rvWallpaperLiveClassify.getChildAt(2).performClick()
        waitForImages(rvWallpaperStatic, 4, "/b.png")
        waitForImages(rvWallpaperLive, 4, "/e.png")
        rvWallpaperStaticClassify.getChildAt(0).performClick()
        waitFor { rvWallpaperStatic.childCount == 10 }
        // Back on the first category, more than one distinct tag shows that the mixed list has
        // returned.
        assertTrue(rvWallpaperStatic.tags.distinct().size > 1)
    }

    @Test
    fun channelYybHidesTheMemes() {
        // CHANNEL is global state, so it is set back as soon as this activity has been built.
        AppConfigInfo.CHANNEL = "YYB"
        val hidden = Robolectric.setupActivity(MainActivity::class.java).supportFragmentManager.fragments.single() as Bizhi5HomeFragment
        AppConfigInfo.CHANNEL = "official"
        assertEquals(List(3) { View.GONE }, hidden.binding.run { listOf(tvMeme, rvMeme, tvMemeMore) }.map { it.visibility })
    }

    @Test
    fun moreLinksAndBannersOpenTheirScreens() = with(home) {
        // Clicks link, checks that the recorded intent names screen, then builds screen from that
        // same intent. Every screen is cast to ClassifyActivity to reach its binding.
        fun open(link: View, screen: Class<out Activity>): ActivityClassifyBinding {
            link.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            return (Robolectric.buildActivity(screen, intent).setup().get() as ClassifyActivity).binding
        }

        open(tvAvatarMore, AvatarClassifyActivity::class.java).apply { waitFor { rv.childCount == 11 } }
        with(open(tvMemeMore, MemeClassifyActivity::class.java)) {
            waitForImages(rv, 3, "/i.png")
            assertEquals(listOf("搞笑", "可爱"), rvClassify.texts)
            rvClassify.getChildAt(1).performClick()
            waitForImages(rv, 3, "/j.png")
        }
        // A meme row opens the second meme screen. withText then requires exactly one view titled
        // with that row's category.
        with(open(rvMeme.getChildAt(1), MemeClassifyActivity2::class.java)) {
            waitForImages(rv, 3, "/j.png")
            titleBar.withText("可爱")
        }
        with(open(tvWallpaperStaticMore, WallpaperClassifyActivity::class.java)) {
            waitFor { rv.childCount == 11 }
            assertEquals(listOf("热门", "风景", "动漫", "城市"), rvClassify.texts)
        }
        with(open(tvWallpaperLiveMore, WallpaperClassifyActivity::class.java)) {
            waitFor { rv.childCount == 11 }
            assertEquals(listOf("热门", "自然", "科技", "动物"), rvClassify.texts)
            // The fourth live category narrows the list to three images.
            rvClassify.getChildAt(3).performClick()
            waitForImages(rv, 3, "/f.png")
        }
    }
}
