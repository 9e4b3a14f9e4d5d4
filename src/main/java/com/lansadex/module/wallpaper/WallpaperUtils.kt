/*
 * Loads a JSON config of wallpapers, live wallpapers, avatars and memes once, in the background.
 * init starts the single load and config() suspends until it finishes, and relative image and
 * video paths resolve against the config's own URL.
 */
package com.lansadex.module.wallpaper

import com.lansadex.module.wallpaper.data.wallpaper.WallpaperEntity
import com.lansadex.module.wallpaper.data.wallpaper.WallpaperLiveEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

object WallpaperUtils {
    /** A Java system property that, where set, gives the config's address instead of the one the app names. */
    const val CONFIG_URL_PROPERTY = "wallpaper.config.url"

    class Config(
        val wallpapers: List<WallpaperEntity>,
        val lives: List<WallpaperLiveEntity>,
        val avatars: List<String>,
        val memes: List<WallpaperEntity>,
    )

    /**
     * Shared by all callers: the first init wins and later calls are ignored, whatever their url.
     */
    private var config: Deferred<Config>? = null

    @Synchronized
    fun init(url: String) {
        // The scope is tied to no lifecycle, and a failed load stays in the Deferred, so every
        // later config() rethrows it.
        if (config == null) config = CoroutineScope(Dispatchers.IO).async { load(URL(System.getProperty(CONFIG_URL_PROPERTY) ?: url)) }
    }

    suspend fun config(): Config = checkNotNull(config) { "WallpaperUtils.init was not called" }.await()

    private fun load(url: URL): Config {
        val json = JSONObject(url.readText())
        // A relative path resolves beside the config file, so .../cfg/config.json with img/a.jpg
        // gives .../cfg/img/a.jpg; an entry that is not a string throws.
        fun address(path: Any) = URL(url, path as String).toString()
        // A missing array counts as empty.
        fun list(name: String) = (json.optJSONArray(name) ?: JSONArray()).let { a -> List(a.length()) { a.get(it) } }
        // A missing classify or image key throws and fails the whole load.
        fun entities(name: String) = list(name).map { (it as JSONObject).run { WallpaperEntity(getString("classify"), address(getString("image"))) } }
        return Config(
            entities("wallpaper"),
            list("live").map { (it as JSONObject).run { WallpaperLiveEntity(getString("classify"), address(getString("image")), address(getString("video"))) } },
            list("avatar").map(::address),
            entities("meme"),
        )
    }
}
