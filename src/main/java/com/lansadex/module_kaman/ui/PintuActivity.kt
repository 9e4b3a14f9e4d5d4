/*
 * A screen on the shared edit layout whose only setup is its title.
 */
package com.lansadex.module_kaman.ui

import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_kaman.databinding.ActivityEditBinding

class PintuActivity : BaseActivity<BaseViewModel, ActivityEditBinding>(ActivityEditBinding::inflate) {
    override fun initView() = binding.titleBar.setTitle("拼图")
}
