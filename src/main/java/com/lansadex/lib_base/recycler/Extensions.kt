/*
 * Shortcuts that start an activity from a fragment and that show a view or remove it from layout.
 */
package com.lansadex.lib_base.recycler

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

fun Fragment.goActivity(cls: Class<*>) = startActivity(Intent(requireContext(), cls))

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
