/*
 * Lets the user pick one image, optionally crop it to a fixed ratio or an oval, and save the
 * result. A dialog that cannot be dismissed by back or outside touch asks for a picture first. The
 * chosen Uri is loaded into both the crop view and the plain image view, and the hasImg and
 * showCrop flags record whether a picture is loaded and which view is active. Tapping a ratio item
 * switches to the crop view and applies fresh CropImageOptions, while hideCrop switches back to
 * the plain view. Save takes the bitmap from whichever view is active and passes it to
 * saveCroppedBitmap once storage permission is available.
 */
package com.lansadex.module_kaman.ui

import android.net.Uri
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_base.utils.PicSelector
import com.lansadex.lib_base.utils.PictureSelectorUtils
import com.lansadex.lib_base.utils.permission.PermissionUtils
import com.lansadex.module_kaman.R
import com.lansadex.module_kaman.databinding.ActivityCropBinding
import com.lansadex.module_kaman.databinding.ItemCropType2Binding
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CropActivity : BaseActivity<BaseViewModel, ActivityCropBinding>(ActivityCropBinding::inflate) {
    /**
     * Set to true only when a picture result arrives and never reset in this class. Both save and
     * the picker's cancel listener read it.
     */
    private var hasImg = false
    /**
     * True while the crop view is the visible one. save uses it to choose between the cropped
     * image and a snapshot of the plain view.
     */
    private var showCrop = false
    override fun initView() {
        setRootStatusBarPadding()
        val adapter = getAdapter()
        binding.rv.adapter = adapter
        binding.titleBar.setRightTextClick {
            save()
        }
        binding.btnRePicker.setOnClickListener{
            selectPicture()
        }
        // Runs on every initView, so the picker prompt appears before any list item or save can
        // act on an image.
        showTip()
    }

    override fun onResume() {
        super.onResume()
        // The ad is loaded on every resume into binding.ad and released once in onDestroy.
        loadInformationFlowAd(this, binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd(this)
    }

    private fun save() {
        if (!hasImg){
            showToast("请先选择图片")
            return
        }
        // In crop mode the result comes from getCroppedImage, which may return null. Otherwise
        // drawToBitmap captures ivNor as drawn on screen, so the bitmap has the view's size rather
        // than the source image's.
        val bitmap = if (showCrop){
            binding.ivCrop.getCroppedImage()
        }else{
            binding.ivNor.drawToBitmap()
        }
        if (bitmap != null) {
            // The bitmap is written only inside the permission callback, and the write is handed
            // to launchIO.
            PermissionUtils.doOnHasStoragePermission(this) {
                launchIO(saveCroppedBitmap(this, bitmap))
            }
        } else {
            showToast("裁剪失败")
            LoggerUtils.e("bitmap为空")
        }
    }

    private fun getAdapter(): BindingRvSelectAdapter<AdapterData, ItemCropType2Binding> {
        val adapter = AdapterUtils.createBindingSelectAdapter<AdapterData, ItemCropType2Binding> { itemBinding, item ->
            itemBinding.ivIcon.setImageResource(item.src)
            itemBinding.tvName.text = item.name
        }
        adapter.setHeadView(R.layout.item_crop_head)
        // Holds the header's text view so it can be deselected when a ratio item is clicked
        val headText = Ref.ObjectRef<TextView>()
        // The ref's element starts null, so the safe call in the click listener does nothing until
        // something assigns the header's text view.
        adapter.bindHeader(headerBinder(headText, this, adapter))

        val list = listOf(
            AdapterData(R.mipmap.crop_pic_ziyou, "自由"),
            AdapterData(R.mipmap.crop_pic_1to1, "1:1"),
            AdapterData(R.mipmap.crop_pic_2to3, "2:3"),
            AdapterData(R.mipmap.crop_pic_3to2, "3:2"),
            AdapterData(R.mipmap.crop_pic_3to4, "3:4"),
            AdapterData(R.mipmap.crop_pic_4to3, "4:3"),
            AdapterData(R.mipmap.crop_pic_9to16, "9:16"),
            AdapterData(R.mipmap.crop_pic_16to9, "16:9"),
            AdapterData(R.mipmap.icon_caijian_yuanxin, "圆"),
        )



        // Each click switches to the crop view and builds new options, so the ratio or shape from
        // an earlier choice does not carry over.
        adapter.setOnClickListener {
            headText.element?.isSelected = false
            showCrop()
            val options = CropImageOptions()
            // Items are matched by data class equality against the list entries. list[0] matches
            // no branch, so tapping it applies default CropImageOptions. Tapping "16:9" gives a
            // fixed rectangle with aspectRatioX 16 and aspectRatioY 9.
            when (it) {
                list[1] -> {
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.fixAspectRatio = true
                    options.aspectRatioX = 1
                    options.aspectRatioY = 1
                }

                list[2] -> {
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.fixAspectRatio = true
                    options.aspectRatioX = 2
                    options.aspectRatioY = 3
                }

                list[3] -> {
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.fixAspectRatio = true
                    options.aspectRatioX = 3
                    options.aspectRatioY = 2
                }

                list[4] -> {
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.fixAspectRatio = true
                    options.aspectRatioX = 3
                    options.aspectRatioY = 4
                }

                list[5] -> {
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.fixAspectRatio = true
                    options.aspectRatioX = 4
                    options.aspectRatioY = 3
                }

                list[6] -> {
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.fixAspectRatio = true
                    options.aspectRatioX = 9
                    options.aspectRatioY = 16
                }

                list[7] -> {
                    options.cropShape = CropImageView.CropShape.RECTANGLE
                    options.fixAspectRatio = true
                    options.aspectRatioX = 16
                    options.aspectRatioY = 9
                }

                // The oval branch fixes the ratio but sets no ratio values, so it keeps whatever
                // aspectRatioX and aspectRatioY CropImageOptions starts with.
                list[8] -> {
                    options.cropShape = CropImageView.CropShape.OVAL
                    options.fixAspectRatio = true
                }
            }
            binding.ivCrop.setImageCropOptions(options)
        }
        adapter.setNewData(list)
        adapter.setSelectItem(1)
        return adapter
    }


    /**
     * Pairs an icon resource id with a label. Equal icon and label make two items equal, which is
     * what the when above relies on.
     */
    internal data class AdapterData(
        val src: Int,
        val name: String,
    )

    /**
     * Internal rather than private, so other code in the module can call it. It clears the flag so
     * that save snapshots ivNor.
     */
    internal fun hideCrop(){
        showCrop = false
        binding.ivCrop.hide()
        binding.ivNor.show()
    }
    /**
     * Keeps showCrop in step with the visible view, which save depends on.
     */
    private fun showCrop(){
        showCrop = true
        binding.ivCrop.show()
        binding.ivNor.hide()
    }

    private fun showTip() {
        MessageDialog.show(
            "提示",
            "请选择一张图片后继续!",
            "选择",
            "退出"
        ).apply {
            setOkButtonClickListener(OnDialogButtonClickListener { _, _ ->
                selectPicture()
                return@OnDialogButtonClickListener false
            })
            setCancelButtonClickListener(
                OnDialogButtonClickListener { _, _ ->
                    finish()
                    return@OnDialogButtonClickListener false
                })
            // With cancel disabled, the dialog can only be left through its two buttons: pick a
            // picture or finish the activity.
            setCancelable(false)
        }
    }

    private fun selectPicture() {
        PicSelector
            .Build(this)
            .isSingleMode(true)
            .selectType(PictureSelectorUtils.SelectType.Image)
            .setResultListener {
                // The view updates run on the main dispatcher inside the activity's lifecycle
                // scope.
                lifecycleScope.launch(Dispatchers.Main) {
                    val uri = Uri.parse(it.uriPath)
                    // The crop view loads the image asynchronously, while ivNor is set directly,
                    // so both show the same picture.
                    binding.ivCrop.setImageUriAsync(uri)
                    binding.ivNor.setImageURI(uri)
                    hasImg = true
                    // Both flags are set only after a picture arrives, so save() stays blocked
                    // until then; showCrop follows the view that is shown.
                    showCrop = binding.ivCrop.isShown
                }
            }.setCancelListener {
                // A cancel finishes the activity only when no picture was ever chosen. Cancelling
                // a re-pick from btnRePicker keeps the current image.
                if (!hasImg) {
                    finish()
                }
            }
            .build()
    }

}
