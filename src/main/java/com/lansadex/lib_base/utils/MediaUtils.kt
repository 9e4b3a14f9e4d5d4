package com.lansadex.lib_base.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

object MediaUtils {
    /** A media file by its path or content address, with its duration in milliseconds. */
    data class MediaFile(val path: String, val duration: Long)

    fun getThumbnail(context: Context, file: MediaFile): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.parse(file.path))
            retriever.getFrameAtTime(0)
        } catch (e: RuntimeException) {
            LoggerUtils.e("no thumbnail for ${file.path}: $e")
            null
        } finally {
            retriever.release()
        }
    }
}
