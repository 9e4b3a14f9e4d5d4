/*
 * Builds its three children in code at construction and exposes setters for the title and for the
 * right text's click.
 */
package com.lansadex.lib_base.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lansadex.lib_base.R

/** A back arrow that finishes the activity, a title and a right text, both settable from the layout. */
class TitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val rightView = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // This is 12dp in pixels, so at density 3 it is 36.
        val padding = (12 * resources.displayMetrics.density).toInt()
        val back = ImageView(context)
        back.setImageResource(R.drawable.ic_back)
        // Does nothing when the view's context is not itself an Activity.
        back.setOnClickListener { (context as? Activity)?.finish() }
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        titleView.text = a.getString(R.styleable.TitleBar_title)
        rightView.text = a.getString(R.styleable.TitleBar_rightText)
        // The styled attributes must be recycled after reading; a missing attribute leaves the
        // text null, which shows as empty.
        a.recycle()
        titleView.textSize = 18f
        listOf(back, rightView).forEach { it.setPadding(padding, padding, padding, padding) }
        addView(back)
        // Width 0 with weight 1 gives the title all the leftover width, pushing the right text to
        // the far end.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * Replaces any earlier click action.
     */
    fun setRightTextClick(click: () -> Unit) = rightView.setOnClickListener { click() }
}
