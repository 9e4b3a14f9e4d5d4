package com.lansadex.module_kaman.ui

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.utils.LoggerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/** Binds the 原图 header: a tap selects it, clears the ratio selection and shows the plain picture. */
internal fun headerBinder(headText: Ref.ObjectRef<TextView>, activity: CropActivity, adapter: BindingRvSelectAdapter<*, *>): (View) -> Unit = {
    val text = it as TextView
    headText.element = text
    text.setOnClickListener {
        text.isSelected = true
        adapter.setSelectItem(-1)
        activity.hideCrop()
    }
}

/** Writes [bitmap] as a PNG into the public Pictures folder, hands it to the media scanner and says how it went. */
internal fun saveCroppedBitmap(activity: CropActivity, bitmap: Bitmap): suspend CoroutineScope.() -> Unit = {
    val message = try {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val file = File(dir, "crop_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaScannerConnection.scanFile(activity, arrayOf(file.path), arrayOf("image/png"), null)
        "保存成功"
    } catch (e: Exception) {
        LoggerUtils.e("save failed: $e")
        "保存失败"
    }
    withContext(Dispatchers.Main) { activity.showToast(message) }
}
