package com.lansadex.module.wallpaper.data.wallpaper

/** A wallpaper (or a meme) of the config: its category and its image address. */
open class WallpaperEntity(val classify: String, val image: String)

class WallpaperLiveEntity(classify: String, image: String, val video: String) : WallpaperEntity(classify, image)
