/*
 * Binds each MediaUtils.MediaFile to an ItemVideoEditBinding row. Both the thumbnail and the
 * duration text are worked out again on every bind.
 */
package com.lansadex.module_video_edit.feature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.module_video_edit.databinding.ItemVideoEditBinding

// Video list item showing the thumbnail and duration of each file
class MediaFileAdapter : BindingRvAdapter<MediaUtils.MediaFile, ItemVideoEditBinding>() {
    override fun onBind(holder: BaseBindingHolder, item: MediaUtils.MediaFile) {
        val binding = holder.binding
        // The thumbnail is requested each time a row is bound, and this adapter keeps no cache of
        // its own.
        binding.itemImg.setImageBitmap(MediaUtils.getThumbnail(holder.context, item))
        binding.itemDuration.text = DateTimeUtils.toTime(item.duration)
    }

    override fun getItemBinding(parent: ViewGroup): ViewBinding {
        return ItemVideoEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
