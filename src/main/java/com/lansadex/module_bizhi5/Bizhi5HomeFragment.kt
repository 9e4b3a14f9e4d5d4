/*
 * Builds a home screen of horizontal sections for avatars, memes, static wallpapers and live
 * wallpapers, each filled from the view model through callbacks. Each wallpaper section has a
 * category list above it. A tap on a category either fetches a random batch or fetches that
 * category, and the result replaces the matching wallpaper adapter's data. The two wallpaper
 * adapters are lateinit fields that initView must assign before any update function runs. An
 * information-flow ad is loaded on every resume and destroyed with the fragment.
 */
package com.lansadex.module_bizhi5

import android.view.View
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module.wallpaper.WallpaperUtils
import com.lansadex.module.wallpaper.data.wallpaper.WallpaperEntity
import com.lansadex.module.wallpaper.data.wallpaper.WallpaperLiveEntity
import com.lansadex.module_bizhi5.databinding.FragmentWallpaperBizhi5Binding
import com.lansadex.module_bizhi5_meme_avatar.AvatarClassifyActivity
import com.lansadex.module_bizhi5_meme_avatar.MemeClassifyActivity
import com.lansadex.module_bizhi5_meme_avatar.MemeClassifyActivity2
import com.lansadex.module_bizhi5_meme_avatar.adapter.ClassifyAdapter
import com.lansadex.module_bizhi5_meme_avatar.adapter.HorAvatarAdapter
import com.lansadex.module_bizhi5_meme_avatar.adapter.MemeClassifyAdapter
import com.lansadex.module_bizhi5_wallpaper.WallpaperClassifyActivity
import com.lansadex.module_bizhi5_wallpaper.adapter.HorWallpaperAdapter
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class Bizhi5HomeFragment : BaseFragment<
        WallpaperMemeAvatarViewModel,
        FragmentWallpaperBizhi5Binding
        >(
    FragmentWallpaperBizhi5Binding::inflate,
    WallpaperMemeAvatarViewModel::class.java
) {

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once, so the ad is loaded again each time the fragment comes
        // back to the foreground.
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ad cleanup is tied to onDestroy, so it runs only when the fragment itself is destroyed.
        destroyInformationFlowAd()
    }

    override fun initView() {
        // Runs first in initView, before any model request below is issued.
        WallpaperUtils.init("https://wallpaper-config.example/android/BiZhi22/config.json")

        val horAvatarAdapter = HorAvatarAdapter()
        binding.rvAvatar.adapter = horAvatarAdapter
        // Asks for 10 random avatars, and the callback replaces the adapter's whole list with the
        // result.
        model.getAvatarRandom(10) { horAvatarAdapter.setNewData(it) }
        binding.tvAvatarMore.setOnClickListener { goActivity(AvatarClassifyActivity::class.java) }

        // The meme section is hidden on the YYB channel
        if (AppConfigInfo.CHANNEL == "YYB") {
            binding.tvMeme.visibility = View.GONE
            binding.rvMeme.visibility = View.GONE
            binding.tvMemeMore.visibility = View.GONE
        } else {
            val memeClassifyAdapter = MemeClassifyAdapter()
            binding.rvMeme.adapter = memeClassifyAdapter
            // Passes the callback's second argument unchanged to the meme screen and ignores the
            // first.
            memeClassifyAdapter.setOnClickListener2 { _, i ->
                MemeClassifyActivity2.start(requireContext(), i)
            }
            // The meme row is never fetched; it always shows these two bundled mipmap images.
            memeClassifyAdapter.setNewData(listOf(R.mipmap.pic_banner_1, R.mipmap.pic_banner_2))
            binding.tvMemeMore.setOnClickListener { goActivity(MemeClassifyActivity::class.java) }
        }

        val classifyAdapterStatic = ClassifyAdapter()
        binding.rvWallpaperStaticClassify.adapter = classifyAdapterStatic
        classifyAdapterStatic.setOnClickListener {
            // Only the exact label compared here leads to a random batch. Any other label is used
            // as a category name, so tapping one calls getDataByClassify with that label and a
            // count of 10.
            if (it == "热门") updateStaticDataByRandom() else updateStaticDataByClassify(
                it
            )
        }
        // The category row stays empty until this callback delivers the list.
        model.getAllClassify { classifyAdapterStatic.setNewData(it) }

        val classifyAdapterLive = ClassifyAdapter()
        binding.rvWallpaperLiveClassify.adapter = classifyAdapterLive
        classifyAdapterLive.setOnClickListener {
            if (it == "热门") updateLiveDataByRandom() else updateLiveDataByClassify(it)
        }
        model.getLiveAllClassify { classifyAdapterLive.setNewData(it) }

        // Assigned before updateStaticDataByRandom because its callback reads this lateinit field,
        // and reading it before assignment throws.
        staticWallpaperAdapter = HorWallpaperAdapter()
        binding.rvWallpaperStatic.adapter = staticWallpaperAdapter
        updateStaticDataByRandom()
        liveWallpaperAdapter = HorWallpaperAdapter()
        binding.rvWallpaperLive.adapter = liveWallpaperAdapter
        updateLiveDataByRandom()

        binding.tvWallpaperStaticMore.setOnClickListener {
            // The two "more" buttons open the same screen and differ only in the label string they
            // pass.
            WallpaperClassifyActivity.start(requireContext(), "静态")
        }
        binding.tvWallpaperLiveMore.setOnClickListener {
            WallpaperClassifyActivity.start(requireContext(), "动态")
        }
    }

    private lateinit var staticWallpaperAdapter: HorWallpaperAdapter
    // Calls getRandom for 10 entities, and the callback swaps them into the static row.
    private fun updateStaticDataByRandom() = model.getRandom(10) { wallpaperEntities: List<WallpaperEntity> ->
        staticWallpaperAdapter.setNewData(wallpaperEntities)
        // Scrolls back to the start so a new list doesn't keep the old scroll offset.
        binding.rvWallpaperStatic.scrollToPosition(0)
    }

    private fun updateStaticDataByClassify(classify: String) = model.getDataByClassify(classify, 10) { wallpaperEntities: List<WallpaperEntity> ->
        staticWallpaperAdapter.setNewData(wallpaperEntities)
        binding.rvWallpaperStatic.scrollToPosition(0)
    }

    // Like the static adapter, this field is assigned only in initView, before
    // updateLiveDataByRandom first runs.
    private lateinit var liveWallpaperAdapter: HorWallpaperAdapter
    private fun updateLiveDataByRandom() = model.getLiveRandom(10) { wallpaperEntities: List<WallpaperLiveEntity> ->
        liveWallpaperAdapter.setNewData(wallpaperEntities)
        binding.rvWallpaperLive.scrollToPosition(0)
    }

    // Works like the static category path but calls the live-wallpaper model call, so the list
    // holds WallpaperLiveEntity items.
    private fun updateLiveDataByClassify(classify: String) = model.getLiveDataByClassify(classify, 10) { wallpaperEntities: List<WallpaperLiveEntity> ->
        liveWallpaperAdapter.setNewData(wallpaperEntities)
        binding.rvWallpaperLive.scrollToPosition(0)
    }
}
