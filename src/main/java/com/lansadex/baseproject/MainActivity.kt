/*
 * The home screen switches between two fragments with two tab views, starting on the wallpaper
 * one.
 */
package com.lansadex.baseproject

import com.lansadex.baseproject.databinding.ActivityMainBinding
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_bizhi5.Bizhi5HomeFragment
import com.lansadex.module_kaman_player3.Player3XiuTuFragment

class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>(ActivityMainBinding::inflate) {
    override fun initView() {
        val tabs = mapOf(binding.tabWallpaper to ::Bizhi5HomeFragment, binding.tabXiutu to ::Player3XiuTuFragment)
        tabs.forEach { (tab, fragment) ->
            tab.setOnClickListener {
                // Marks only the tapped tab as selected.
                tabs.keys.forEach { it.isSelected = it == tab }
                // Each tap builds a new fragment and replaces whatever the container held.
                supportFragmentManager.beginTransaction().replace(binding.container.id, fragment()).commit()
            }
        }
        // Shows the wallpaper tab at start through its own click handler.
        binding.tabWallpaper.performClick()
    }
}
