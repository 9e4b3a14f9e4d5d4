/*
 * Row adapters for image grids and for category text, plus the image loader they use. ImageAdapter
 * fixes the row layout and lets each subclass say how an item fills the ImageView.
 */
package com.lansadex.module_bizhi5_meme_avatar.adapter

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.module_bizhi5_meme_avatar.databinding.ItemClassifyBinding
import com.lansadex.module_bizhi5_meme_avatar.databinding.ItemHorImageBinding
import java.net.URL
import kotlin.concurrent.thread

/** Loads the image at [url] on a background thread; a view rebound to another address meanwhile keeps that one. */
fun ImageView.load(url: String) {
    // The tag records the address this view wants now, and each new call overwrites it.
    tag = url
    // Cleared first so a recycled row doesn't show its previous picture while loading.
    setImageDrawable(null)
    // Each call starts a new thread and nothing is cached, so rebinding reloads the image.
    thread {
        val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }
            .onFailure { LoggerUtils.e("image $url: $it") }.getOrNull()
        Handler(Looper.getMainLooper()).post { if (tag == url) setImageBitmap(bitmap) }
    }
}

abstract class ImageAdapter<T> : BindingRvAdapter<T, ItemHorImageBinding>() {
    abstract fun ImageView.show(item: T)

    override fun onBind(holder: BaseBindingHolder, item: T) = holder.binding.itemImg.show(item)

    override fun getItemBinding(parent: ViewGroup) = ItemHorImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}

class HorAvatarAdapter : ImageAdapter<String>() {
    override fun ImageView.show(item: String) = load(item)
}

/**
 * Items are drawable resource ids, set directly with no background work.
 */
class MemeClassifyAdapter : ImageAdapter<Int>() {
    override fun ImageView.show(item: Int) = setImageResource(item)
}

class ClassifyAdapter : BindingRvAdapter<String, ItemClassifyBinding>() {
    override fun onBind(holder: BaseBindingHolder, item: String) {
        holder.binding.tvClassify.text = item
    }

    override fun getItemBinding(parent: ViewGroup) = ItemClassifyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
