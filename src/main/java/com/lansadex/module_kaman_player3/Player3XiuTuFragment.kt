/*
 * Shows a list of six photo-tool cards and opens the matching editor when one is tapped, and it
 * also manages an information-flow ad in binding.ad. initView builds an anonymous adapter over
 * CardData items and fills it with a fixed list. A tap hands the card's XiuTuFeature to route,
 * which picks the screen to open.
 */
package com.lansadex.module_kaman_player3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_kaman.ui.CropActivity
import com.lansadex.module_kaman.ui.PintuActivity
import com.lansadex.module_kaman.ui.edit.ImageEditActivity
import com.lansadex.module_kaman.ui.edit.PTuMode
import com.lansadex.module_kaman_player3.databinding.Player3FragmentXiutuBinding
import com.lansadex.module_kaman_player3.databinding.Player3KamanItemBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class Player3XiuTuFragment : BaseFragment<BaseViewModel, Player3FragmentXiutuBinding>(Player3FragmentXiutuBinding::inflate) {
    override fun initView() {
        setRootStatusBarPadding()
        // The adapter binds only the card image. The feature stored in each CardData is read only
        // by the click listener.
        val adapter = object : BindingRvAdapter<CardData, Player3KamanItemBinding>() {
            override fun onBind(holder: BaseBindingHolder, item: CardData) {
                holder.binding.itemImg.setImageResource(item.imageId)
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                return Player3KamanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }
        adapter.setOnClickListener { item ->
            route(item.xiuTuFeature)
        }
        binding.rv.adapter = adapter
        // The order of this list sets the order of the cards on screen. Each entry pairs a mipmap
        // picture with the feature it opens.
        adapter.setNewData(listOf(CardData(R.mipmap.player3_pic_zhaopiangongju_koutu, XiuTuFeature.KouTu), CardData(R.mipmap.player3_pic_zhaopiangongju_lvjing, XiuTuFeature.LVJing), CardData(R.mipmap.player3_pic_zhaopiangongju_tiezhi, XiuTuFeature.TieZhi), CardData(R.mipmap.player3_pic_zhaopiangongju_wenzi, XiuTuFeature.WenZi), CardData(R.mipmap.player3_pic_zhaopiangongju_caijian, XiuTuFeature.CaiJian), CardData(R.mipmap.player3_pic_zhaopiangongju_pintu, XiuTuFeature.PinTu)))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from an editor starts another ad load into
        // binding.ad.
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is torn down here, when the fragment is destroyed, not when it pauses.
        destroyInformationFlowAd()
    }

    /**
     * Four features open ImageEditActivity with the matching PTuMode. Crop and collage open their
     * own activities through goActivity and pass no mode.
     */
    private fun route(xiuTuFeature: XiuTuFeature) {
        when (xiuTuFeature) {
            XiuTuFeature.KouTu -> ImageEditActivity.start(requireContext(), PTuMode.KouTu)
            XiuTuFeature.LVJing -> ImageEditActivity.start(requireContext(), PTuMode.LvJing)
            XiuTuFeature.TieZhi -> ImageEditActivity.start(requireContext(), PTuMode.TieZhi)
            XiuTuFeature.WenZi -> ImageEditActivity.start(requireContext(), PTuMode.WenZi)
            XiuTuFeature.CaiJian -> goActivity(CropActivity::class.java)
            XiuTuFeature.PinTu -> goActivity(PintuActivity::class.java)
        }
    }

    data class CardData(val imageId: Int, val xiuTuFeature: XiuTuFeature)

    enum class XiuTuFeature {
        KouTu, LVJing, TieZhi, WenZi, CaiJian, PinTu
    }
}
