/*
 * Answers the wallpaper, live, avatar and meme screens from the shared config: each public call
 * picks a slice of the config and passes it to a callback through one helper.
 */
package com.lansadex.module_bizhi5

import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.module.wallpaper.WallpaperUtils
import com.lansadex.module.wallpaper.data.wallpaper.WallpaperEntity
import com.lansadex.module.wallpaper.data.wallpaper.WallpaperLiveEntity
import kotlinx.coroutines.launch

/** Answers on the main thread once the config is loaded; logs and answers nothing if it can't be. */
class WallpaperMemeAvatarViewModel : BaseViewModel() {
    /**
     * Runs in viewModelScope, so the callback arrives on the main thread and never after the view
     * model is cleared; only a failed config load is logged, while errors in pick or callback
     * propagate.
     */
    private fun <T> answer(callback: (T) -> Unit, pick: (WallpaperUtils.Config) -> T) {
        viewModelScope.launch {
            runCatching { WallpaperUtils.config() }
                .onSuccess { callback(pick(it)) }
                .onFailure { LoggerUtils.e("wallpaper config not loaded: $it") }
        }
    }

    /**
     * HOT comes first, then each category once in config order, so categories a, b, a give HOT, a,
     * b.
     */
    private fun classifies(list: List<WallpaperEntity>) = listOf(HOT) + list.map { it.classify }.distinct()

    /**
     * shuffled returns a new list; an n above the size gives all of them, and a negative n throws.
     */
    fun getAvatarRandom(n: Int, callback: (List<String>) -> Unit) = answer(callback) { it.avatars.shuffled().take(n) }

    fun getAllAvatar(callback: (List<String>) -> Unit) = answer(callback) { it.avatars }

    fun getAllClassify(callback: (List<String>) -> Unit) = answer(callback) { classifies(it.wallpapers) }

    fun getLiveAllClassify(callback: (List<String>) -> Unit) = answer(callback) { classifies(it.lives) }

    fun getRandom(n: Int, callback: (List<WallpaperEntity>) -> Unit) = answer(callback) { it.wallpapers.shuffled().take(n) }

    fun getLiveRandom(n: Int, callback: (List<WallpaperLiveEntity>) -> Unit) = answer(callback) { it.lives.shuffled().take(n) }

    /**
     * Keeps config order and the first n matches.
     */
    fun getDataByClassify(classify: String, n: Int, callback: (List<WallpaperEntity>) -> Unit) =
        answer(callback) { config -> config.wallpapers.filter { it.classify == classify }.take(n) }

    fun getLiveDataByClassify(classify: String, n: Int, callback: (List<WallpaperLiveEntity>) -> Unit) =
        answer(callback) { config -> config.lives.filter { it.classify == classify }.take(n) }

    /**
     * Unlike the wallpaper lists, the meme categories get no HOT entry.
     */
    fun getMemeClassify(callback: (List<String>) -> Unit) = answer(callback) { config -> config.memes.map { it.classify }.distinct() }

    fun getMemeByClassify(classify: String, callback: (List<String>) -> Unit) =
        answer(callback) { config -> config.memes.filter { it.classify == classify }.map { it.image } }

    companion object {
        /**
         * The label WallpaperClassifyActivity compares taps against to show random wallpapers
         * instead of one category.
         */
        const val HOT = "热门"
    }
}
