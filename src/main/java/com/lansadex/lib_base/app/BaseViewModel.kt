/*
 * Base view model, plus a helper that pads a view's top by the status bar height.
 */
package com.lansadex.lib_base.app

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()

@SuppressLint("DiscouragedApi", "InternalInsetResource")
internal fun View.padStatusBar() {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    /**
     * Top padding falls back to 0 when the dimension isn't found.
     */
    setPadding(paddingLeft, if (id > 0) resources.getDimensionPixelSize(id) else 0, paddingRight, paddingBottom)
}
