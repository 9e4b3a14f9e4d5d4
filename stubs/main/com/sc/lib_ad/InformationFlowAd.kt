// Stand-in for the ad SDK (com.sc.lib_ad), which can't be had here: instead of an ad it puts a small
// "广告" placeholder into the container, and removes it when the ad is destroyed.
package com.sc.lib_ad

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.WeakHashMap

private val containers = WeakHashMap<Any, ViewGroup>()

private fun load(owner: Any, container: ViewGroup) {
    container.removeAllViews()
    container.addView(TextView(container.context).apply {
        text = "广告"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        setPadding(0, 24, 0, 24)
    })
    containers[owner] = container
}

fun Fragment.loadInformationFlowAd(container: ViewGroup) = load(this, container)

fun loadInformationFlowAd(activity: Activity, container: ViewGroup) = load(activity, container)

fun Fragment.destroyInformationFlowAd() {
    containers.remove(this)?.removeAllViews()
}

fun destroyInformationFlowAd(activity: Activity) {
    containers.remove(activity)?.removeAllViews()
}
