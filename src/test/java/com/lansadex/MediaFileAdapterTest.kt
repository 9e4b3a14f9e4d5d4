/*
 * Binds two media files through the video adapter in a real RecyclerView and reads the rows back
 * through their item binding. The shadow retriever is given a frame for one path and an exception
 * for the other. One row must therefore get a bitmap and the other a BitmapDrawable without one,
 * and durations in milliseconds are formatted as mm:ss or h:mm:ss.
 */
package com.lansadex

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.view.*
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.lib_base.utils.MediaUtils.MediaFile
import com.lansadex.module_video_edit.databinding.ItemVideoEditBinding
import com.lansadex.module_video_edit.feature.MediaFileAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource

/** Video rows: each file's thumbnail, or none where no frame can be read, and its duration. */
@RunWith(RobolectricTestRunner::class)
class MediaFileAdapterTest {
    @Test
    fun rowsShowThumbnailAndDuration() {
        val context = RuntimeEnvironment.getApplication()
        ShadowMediaMetadataRetriever.addFrame("/videos/a.mp4", 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/videos/broken.mp4"), IllegalArgumentException())
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = MediaFileAdapter().apply { setNewData(listOf(MediaFile("/videos/a.mp4", 65_000), MediaFile("/videos/broken.mp4", 3_661_000))) }
        // Measuring and laying out inside a 1080×1920 frame makes the RecyclerView create and bind
        // both rows, so children holds them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = list.children.map(ItemVideoEditBinding::bind).toList()
        // 65,000 ms is 1 min 5 s, giving 01:05. 3,661,000 ms is 1 h 1 min 1 s, giving 1:01:01.
        assertEquals(listOf("01:05", "1:01:01"), rows.map { it.itemDuration.text.toString() })
        assertEquals(listOf(true, false), rows.map { (it.itemImg.drawable as BitmapDrawable).bitmap != null })
    }
}
