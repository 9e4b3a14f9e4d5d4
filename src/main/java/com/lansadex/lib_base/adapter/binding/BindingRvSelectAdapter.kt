/*
 * Extends the base adapter with a header row built from a layout resource and with one selected
 * row; the header has its own view type and holder and never reaches onBind.
 */
package com.lansadex.lib_base.adapter.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Adds an optional header at position 0 and a selected position, counted with the header; a click selects. */
abstract class BindingRvSelectAdapter<T, VB : ViewBinding> : BindingRvAdapter<T, VB>() {
    private var headLayout = 0
    private var headBinder: (View) -> Unit = {}
    private var selectPosition = -1

    private val headCount get() = if (headLayout != 0) 1 else 0

    fun setHeadView(layout: Int) {
        headLayout = layout
    }

    fun bindHeader(binder: (View) -> Unit) {
        headBinder = binder
    }

    fun setSelectItem(position: Int) {
        val old = selectPosition
        selectPosition = position
        // Redraws the old and the new row, and -1 clears the selection without being passed to
        // notifyItemChanged: selecting 3 after 1 redraws 1 and 3.
        listOf(old, position).filter { it >= 0 }.forEach(::notifyItemChanged)
    }

    override fun getItemCount() = data.size + headCount

    override fun getItemViewType(position: Int) = if (position < headCount) HEAD else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == HEAD) {
        val head = LayoutInflater.from(parent.context).inflate(headLayout, parent, false)
        // ViewBinding has a single method, so this lambda is a binding whose root is the inflated
        // header.
        BaseBindingHolder { head }
    } else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int) {
        if (position < headCount) return headBinder(holder.itemView)
        // With a header, position 3 shows data[2].
        val item = data[position - headCount]
        holder.itemView.isSelected = position == selectPosition
        holder.itemView.setOnClickListener {
            // The selection keeps the adapter position with the header counted, while the listener
            // gets the data index: tapping position 2 under a header selects 2 and reports 1.
            setSelectItem(holder.bindingAdapterPosition)
            onItemClick(item, holder.bindingAdapterPosition - headCount)
        }
        onBind(holder, item)
    }

    private companion object {
        const val HEAD = 1
    }
}
