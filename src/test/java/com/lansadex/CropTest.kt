/*
 * Drives the crop screen under Robolectric with native graphics, so bitmaps are really decoded and
 * cropped. Each test gets a fresh CropActivity. pick() taps either the tip dialog's positive
 * button or the re-pick button, checks the GET_CONTENT intent that was started and answers it.
 * save() taps the title bar's 保存 view. Results are read back from toasts, the finishing flag, the
 * ratio list's selection and the files in the public Pictures directory.
 */
package com.lansadex

import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.os.Environment
import android.view.*
import com.kongzue.dialogx.R
import com.lansadex.module_kaman.ui.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import java.io.File

/** The crop screen as the photo tools open it: its tip dialog, the picker, the ratios and saving. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTest {
    /**
     * Init blocks and property initialisers run in declaration order, so the texture size is set
     * before the activity and its crop view are created below.
     */
    init {
        // Robolectric has no EGL to ask the GPU's largest texture: give the cropper one.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
    }

    private val activity = Robolectric.setupActivity(CropActivity::class.java)
    private val binding = activity.binding
    private val dir get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

    /**
     * Each click is followed by waitFor() with its default condition, so queued main-looper work
     * runs once before the caller checks results.
     */
    private fun click(view: View?) = view!!.performClick().also { waitFor() }

    /** Taps [picker] (选择 in the tip), then answers the picker with [picture], or cancels it. */
    private fun pick(picture: Uri?, picker: View? = activity.window.decorView.findViewById(R.id.btn_selectPositive)) {
        click(picker)
        // Reading the next started-for-result intent consumes it, so each pick handles exactly one
        // picker request.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", intent.action to intent.type)
        // On cancel the data Intent carries a null Uri, and only the result code tells the
        // activity that no picture was chosen.
        shadowOf(activity).receiveResult(intent, if (picture == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(picture))
        waitFor()
    }

    private fun save() = click(binding.titleBar.withText("保存"))

    @Test
    fun withoutAPictureSaveAsksForOneAndExitCloses() {
        save()
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast())
        click(activity.window.decorView.findViewById(R.id.btn_selectNegative))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancellingTheFirstPickCloses() {
        pick(null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cropsAndSavesThePickedPicture() {
        val file = File.createTempFile("picked", ".png")
        file.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(Uri.fromFile(file))
        // Loading the picked image into the crop view finishes later, so the test polls until a
        // cropped image can be produced.
        waitFor { binding.ivCrop.croppedImage != null }
        // After a pick the second ratio item starts selected. The third item is then expected to
        // give a square crop.
        assertTrue(binding.rv.getChildAt(1).isSelected)
        click(binding.rv.getChildAt(2))
        binding.ivCrop.croppedImage!!.run { assertEquals(width, height) }
        save()
        // Saving finishes later. Exactly one file in Pictures shows the crop was written once.
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" && dir.list()?.size == 1 }

        // The first ratio item switches to the uncropped view: the crop view is hidden, the plain
        // image is shown, and the selection leaves the third item.
        click(binding.rv.getChildAt(0))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(binding.ivCrop.visibility, binding.ivNor.visibility))
        assertTrue(binding.rv.getChildAt(0).isSelected && !binding.rv.getChildAt(2).isSelected)
        pick(Uri.fromFile(file), binding.btnRePicker)
        waitFor { binding.ivCrop.croppedImage != null }
        save()
        // In this mode a saved picture as wide as the plain image view is the one produced by the
        // second save.
        waitFor { dir.listFiles()!!.any { BitmapFactory.decodeFile(it.path)?.width == binding.ivNor.width } }
    }
}
