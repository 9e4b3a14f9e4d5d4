/*
 * Starts MainActivity on a fixed 360×640 dp xxhdpi screen with native graphics, so screenshots are
 * drawn at a stable size. The wallpaper home is the first fragment shown. showPhotoTools taps the
 * photo tab and waits for its six cards. cards() returns null while the other fragment is shown.
 * Each card tap is read back as the started activity's class and its mode extra.
 */
package com.lansadex

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.*
import androidx.core.view.*
import com.lansadex.baseproject.MainActivity
import com.lansadex.module_bizhi5.Bizhi5HomeFragment
import com.lansadex.module_kaman.ui.*
import com.lansadex.module_kaman.ui.edit.*
import com.lansadex.module_kaman_player3.Player3XiuTuFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import java.io.File

/** The start with the config stub: both tabs, each saved as target/screenshots/NAME.png, and the cards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartTest {
    private val activity = stubConfig.let { Robolectric.setupActivity(MainActivity::class.java) }

    /**
     * as? yields null while the wallpaper fragment is still the only one, so waitFor keeps polling
     * instead of throwing.
     */
    private fun cards() = (activity.supportFragmentManager.fragments.single() as? Player3XiuTuFragment)?.binding?.rv

    private fun showPhotoTools() {
        activity.binding.tabXiutu.performClick()
        waitFor { cards()?.childCount == 6 }
    }

    private fun screenshot(name: String) {
        // The path is relative to the working directory, and mkdirs creates target/screenshots on
        // first use.
        File("target/screenshots/$name.png").apply { parentFile.mkdirs() }.outputStream()
            .use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun startsWithBothTabs() = with((activity.supportFragmentManager.fragments.single() as Bizhi5HomeFragment).binding) {
        // any() keeps an empty list from passing all() vacuously. Each row must hold a decoded
        // bitmap, so the screenshot shows the images.
        waitFor { rvWallpaperStatic.children.any() && rvWallpaperStatic.children.all { ((it as ImageView).drawable as? BitmapDrawable)?.bitmap != null } }
        assertEquals(listOf(10, 2, 10, 10), listOf(rvAvatar, rvMeme, rvWallpaperStatic, rvWallpaperLive).map { it.adapter!!.itemCount })
        assertEquals(listOf("热门", "风景", "动漫", "城市"), rvWallpaperStaticClassify.texts)
        assertEquals(listOf("广告"), ad.texts)
        screenshot("wallpaper")
        showPhotoTools()
        assertTrue(activity.binding.tabXiutu.isSelected && !activity.binding.tabWallpaper.isSelected)
        screenshot("xiutu")
    }

    @Test
    fun cardsOpenTheirScreens() {
        showPhotoTools()
        // children is a lazy sequence, so each card is clicked and its started activity read in
        // turn before the next card.
        val opened = cards()!!.children.map {
            it.performClick()
            shadowOf(activity).nextStartedActivity.run { component!!.className to getSerializableExtra("mode") }
        }.toList()
        val edit = ImageEditActivity::class.java.name
        // The first four cards open the editor in different modes. The crop and puzzle screens get
        // no mode extra.
        assertEquals(listOf(edit to PTuMode.KouTu, edit to PTuMode.LvJing, edit to PTuMode.TieZhi, edit to PTuMode.WenZi,
            CropActivity::class.java.name to null, PintuActivity::class.java.name to null), opened)
    }
}
