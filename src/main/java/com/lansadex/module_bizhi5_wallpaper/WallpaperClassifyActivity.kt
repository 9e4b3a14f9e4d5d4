/*
 * Reuses the category screen for static or live wallpapers, chosen by the type extra: it puts a
 * wallpaper adapter on the grid and picks the matching model calls.
 */
package com.lansadex.module_bizhi5_wallpaper

import android.content.Context
import android.content.Intent
import com.lansadex.module_bizhi5.WallpaperMemeAvatarViewModel.Companion.HOT
import com.lansadex.module_bizhi5_meme_avatar.ClassifyActivity
import com.lansadex.module_bizhi5_wallpaper.adapter.HorWallpaperAdapter

/** The categories of 静态 or 动态 and its wallpapers: random ones (热门) or the tapped category's. */
class WallpaperClassifyActivity : ClassifyActivity() {
    override fun initView() {
        super.initView()
        val type = intent.getStringExtra(TYPE)
        binding.titleBar.setTitle(type)
        val wallpapers = HorWallpaperAdapter()
        // Replaces the image adapter the base class attached.
        binding.rv.adapter = wallpapers
        val show: (String) -> Unit = if (type == "动态") {
            // The semicolon stops Kotlin from reading the next line's lambda as a trailing
            // argument of this call.
            model.getLiveAllClassify(classifyAdapter::setNewData);
            { if (it == HOT) model.getLiveRandom(ALL, wallpapers::setNewData) else model.getLiveDataByClassify(it, ALL, wallpapers::setNewData) }
        } else {
            model.getAllClassify(classifyAdapter::setNewData);
            { if (it == HOT) model.getRandom(ALL, wallpapers::setNewData) else model.getDataByClassify(it, ALL, wallpapers::setNewData) }
        }
        classifyAdapter.setOnClickListener(show)
        // Starts on random wallpapers; HOT is also the first entry of the category row.
        show(HOT)
    }

    companion object {
        private const val TYPE = "type"
        /**
         * take(Int.MAX_VALUE) keeps every item, so random means the whole list shuffled.
         */
        private const val ALL = Int.MAX_VALUE

        fun start(context: Context, type: String) =
            context.startActivity(Intent(context, WallpaperClassifyActivity::class.java).putExtra(TYPE, type))
    }
}
