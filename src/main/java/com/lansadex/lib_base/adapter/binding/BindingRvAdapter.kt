/*
 * Base RecyclerView adapter: it holds the item list, gets each row's binding from the subclass and
 * reports row clicks to one listener, while the binding extension casts the holder's untyped
 * binding back to VB.
 */
package com.lansadex.lib_base.adapter.binding

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseBindingHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    val context: Context get() = itemView.context
}

abstract class BindingRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseBindingHolder>() {
    protected val data = mutableListOf<T>()
    private var listener: ((T, Int) -> Unit)? = null

    abstract fun onBind(holder: BaseBindingHolder, item: T)

    abstract fun getItemBinding(parent: ViewGroup): ViewBinding

    /**
     * The cast is unchecked, so a holder built from another binding type fails only where it is
     * used as VB.
     */
    @Suppress("UNCHECKED_CAST")
    val BaseBindingHolder.binding: VB get() = viewBinding as VB

    fun setNewData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only one listener is kept, so setting either kind replaces the other.
     */
    fun setOnClickListener(listener: (T) -> Unit) = setOnClickListener2 { item, _ -> listener(item) }

    fun setOnClickListener2(listener: (T, Int) -> Unit) {
        this.listener = listener
    }

    protected fun onItemClick(item: T, index: Int) = listener?.invoke(item, index)

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseBindingHolder(getItemBinding(parent))

    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int) {
        val item = data[position]
        // The item is fixed at bind time, but the index is read at click time and is -1 once the
        // row has left the adapter.
        holder.itemView.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
        onBind(holder, item)
    }
}
