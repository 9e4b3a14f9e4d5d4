/*
 * Three screens share one layout of a category row above an image grid. The base binds both
 * adapters in initView, so each subclass calls super.initView first and then fills them through
 * the wallpaper view model. Each passes that model's class to BaseActivity so that model has that
 * type.
 */
package com.lansadex.module_bizhi5_meme_avatar

import android.content.Context
import android.content.Intent
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.hide
import com.lansadex.module_bizhi5.WallpaperMemeAvatarViewModel
import com.lansadex.module_bizhi5_meme_avatar.adapter.ClassifyAdapter
import com.lansadex.module_bizhi5_meme_avatar.adapter.HorAvatarAdapter
import com.lansadex.module_bizhi5_meme_avatar.databinding.ActivityClassifyBinding

/** A titled screen of a category row over a grid, opened by the wallpaper home's "more" links. */
abstract class ClassifyActivity :
    BaseActivity<WallpaperMemeAvatarViewModel, ActivityClassifyBinding>(ActivityClassifyBinding::inflate, WallpaperMemeAvatarViewModel::class.java) {
    protected val images = HorAvatarAdapter()
    protected val classifyAdapter = ClassifyAdapter()

    override fun initView() {
        binding.rv.adapter = images
        binding.rvClassify.adapter = classifyAdapter
    }

    /**
     * Replaces the grid's items with the image addresses of one meme category once the config is
     * loaded.
     */
    protected fun showMemes(classify: String) = model.getMemeByClassify(classify, images::setNewData)
}

class AvatarClassifyActivity : ClassifyActivity() {
    override fun initView() {
        super.initView()
        binding.titleBar.setTitle("头像")
        // Avatars have no categories, so the row is hidden and the whole avatar list fills the
        // grid.
        binding.rvClassify.hide()
        model.getAllAvatar(images::setNewData)
    }
}

class MemeClassifyActivity : ClassifyActivity() {
    override fun initView() {
        super.initView()
        binding.titleBar.setTitle("表情包")
        classifyAdapter.setOnClickListener(::showMemes)
        model.getMemeClassify {
            classifyAdapter.setNewData(it)
            // Opens on the first category; with none, the grid stays empty.
            it.firstOrNull()?.let(::showMemes)
        }
    }
}

class MemeClassifyActivity2 : ClassifyActivity() {
    override fun initView() {
        super.initView()
        binding.rvClassify.hide()
        model.getMemeClassify { classifies ->
            classifies.getOrNull(intent.getIntExtra(INDEX, 0))?.let {
                binding.titleBar.setTitle(it)
                showMemes(it)
            }
        }
    }

    companion object {
        private const val INDEX = "index"

        fun start(context: Context, index: Int) =
            context.startActivity(Intent(context, MemeClassifyActivity2::class.java).putExtra(INDEX, index))
    }
}
