package com.lansadex

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import com.lansadex.baseproject.MainActivity
import com.lansadex.module_bizhi5.Bizhi5HomeFragment
import com.lansadex.module_kaman_player3.Player3XiuTuFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's start: the launcher shows the wallpaper home with the stub's data, and the photo tools; a screenshot of each tab goes to target/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartTest {
    @Test
    fun startsWithBothTabs() {
        stubConfig
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val home = activity.supportFragmentManager.fragments.single() as Bizhi5HomeFragment
        activity.waitFor {
            home.binding.rvWallpaperStatic.children.count() > 2 &&
                home.binding.rvWallpaperStatic.children.all { ((it as ImageView).drawable as? BitmapDrawable)?.bitmap != null }
        }
        assertTrue(activity.binding.tabWallpaper.isSelected)
        activity.screenshot("wallpaper")
        activity.binding.tabXiutu.performClick()
        activity.waitFor { (activity.supportFragmentManager.fragments.single() as? Player3XiuTuFragment)?.binding?.rv?.childCount == 6 }
        assertTrue(activity.binding.tabXiutu.isSelected && !activity.binding.tabWallpaper.isSelected)
        activity.screenshot("xiutu")
    }

    private fun MainActivity.screenshot(name: String) {
        val file = File("target/screenshots/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
