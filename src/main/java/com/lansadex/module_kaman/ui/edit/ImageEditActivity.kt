/*
 * An edit screen on the shared layout, titled by the edit mode it is started with.
 */
package com.lansadex.module_kaman.ui.edit

import android.content.Context
import android.content.Intent
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_kaman.databinding.ActivityEditBinding

/**
 * Enums are Serializable, so a mode can travel as an intent extra.
 */
enum class PTuMode(val title: String) { KouTu("抠图"), LvJing("滤镜"), TieZhi("贴纸"), WenZi("文字") }

class ImageEditActivity : BaseActivity<BaseViewModel, ActivityEditBinding>(ActivityEditBinding::inflate) {
    /**
     * The mode must be in the intent, as start puts it there; without it the cast throws.
     */
    override fun initView() = binding.titleBar.setTitle((intent.getSerializableExtra(MODE) as PTuMode).title)

    companion object {
        private const val MODE = "mode"

        fun start(context: Context, mode: PTuMode) = context.startActivity(Intent(context, ImageEditActivity::class.java).putExtra(MODE, mode))
    }
}
