package com.lansadex

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.lansadex.module.wallpaper.WallpaperUtils
import com.lansadex.stubs.ConfigServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Starts the config stub once and points the app at it. */
val stubConfig: String? by lazy {
    val server = ConfigServer.start()
    System.setProperty(WallpaperUtils.CONFIG_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/config.json")
}

/** Lays the activity out at a phone's size and runs the main looper until [done], for up to 10 seconds. */
fun Activity.waitFor(done: () -> Boolean = { true }) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        window.decorView.measure(spec, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.decorView.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    fail("timed out")
}

val ViewGroup.tags get() = children.map { it.tag as String? }.toList()
