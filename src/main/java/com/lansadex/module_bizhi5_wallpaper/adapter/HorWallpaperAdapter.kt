/*
 * Shows wallpapers in the shared image row by loading each image address; live entries show only
 * their still image.
 */
package com.lansadex.module_bizhi5_wallpaper.adapter

import android.widget.ImageView
import com.lansadex.module.wallpaper.data.wallpaper.WallpaperEntity
import com.lansadex.module_bizhi5_meme_avatar.adapter.ImageAdapter
import com.lansadex.module_bizhi5_meme_avatar.adapter.load

class HorWallpaperAdapter : ImageAdapter<WallpaperEntity>() {
    override fun ImageView.show(item: WallpaperEntity) = load(item.image)
}
