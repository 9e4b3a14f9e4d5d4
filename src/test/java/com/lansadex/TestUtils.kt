/*
 * Shared helpers for the Robolectric tests: starting the config server once, polling the main
 * looper, and reading texts and tags from view groups.
 */
package com.lansadex

import android.os.Looper
import android.view.*
import android.widget.*
import androidx.core.view.*
import com.lansadex.module.wallpaper.WallpaperUtils
import com.lansadex.stubs.ConfigServer
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf

/**
 * The lazy block runs once per JVM. Its value is the property's previous value, returned by
 * setProperty, and callers read it only to trigger the start.
 */
val stubConfig: String? by lazy {
    val server = ConfigServer.start()
    System.setProperty(WallpaperUtils.CONFIG_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/config.json")
}

/** Runs the main looper until [done], for up to 10 seconds. */
fun waitFor(done: () -> Boolean = { true }) {
    // 200 rounds with 50 ms sleeps make the 10 seconds. done is checked after each idle, so a
    // condition that is already true returns after one pass.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    fail("timed out")
}

val ViewGroup.tags get() = children.map { it.tag as String? }.toList()

val ViewGroup.texts get() = children.map { (it as TextView).text.toString() }.toList()

/**
 * single() fails unless exactly one descendant shows the text.
 */
fun View.withText(text: String): View = arrayListOf<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
