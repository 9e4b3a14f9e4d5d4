/*
 * Base activity: it inflates the binding passed in, makes it the content and then calls initView,
 * and it creates the view model on first use.
 */
package com.lansadex.lib_base.app

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Without vmClass the model is a plain BaseViewModel, so a subclass with its own VM must pass its
 * class or reading model fails the cast.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB,
    private val vmClass: Class<VM> = BaseViewModel::class.java as Class<VM>
) : AppCompatActivity() {
    lateinit var binding: VB
    val model: VM by lazy { ViewModelProvider(this)[vmClass] }

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun setRootStatusBarPadding() = binding.root.padStatusBar()

    fun showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    /**
     * The block runs off the main thread and is cancelled with the activity, so UI work inside it
     * must switch back to the main dispatcher.
     */
    fun launchIO(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch(Dispatchers.IO, block = block)
}
