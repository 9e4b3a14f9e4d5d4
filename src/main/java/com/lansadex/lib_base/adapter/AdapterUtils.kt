/*
 * Builds selectable RecyclerView adapters from a binding class and a bind function, finding the
 * binding's inflate method by reflection.
 */
package com.lansadex.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter

object AdapterUtils {
    /** A select adapter that inflates VB with its static inflate(inflater, parent, attach). */
    inline fun <T, reified VB : ViewBinding> createBindingSelectAdapter(noinline binder: (VB, T) -> Unit) =
        object : BindingRvSelectAdapter<T, VB>() {
            // holder.binding casts the holder's binding to VB for the caller's function.
            override fun onBind(holder: BaseBindingHolder, item: T) = binder(holder.binding, item)

            // Reified VB names the class at runtime, and Boolean::class.java is the primitive
            // boolean, so this matches the static inflate(inflater, parent, attach); attach is
            // false because RecyclerView attaches the row itself.
            override fun getItemBinding(parent: ViewGroup) = VB::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as ViewBinding
        }
}
