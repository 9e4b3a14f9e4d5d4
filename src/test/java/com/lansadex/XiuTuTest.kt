package com.lansadex

import androidx.core.view.children
import com.lansadex.baseproject.MainActivity
import com.lansadex.module_kaman.ui.CropActivity
import com.lansadex.module_kaman.ui.PintuActivity
import com.lansadex.module_kaman.ui.edit.ImageEditActivity
import com.lansadex.module_kaman.ui.edit.PTuMode
import com.lansadex.module_kaman_player3.Player3XiuTuFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each card of the photo tools opens its screen, the editor in its mode. */
@RunWith(RobolectricTestRunner::class)
class XiuTuTest {
    @Test
    fun cardsOpenTheirScreens() {
        stubConfig
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        activity.binding.tabXiutu.performClick()
        activity.waitFor { activity.supportFragmentManager.fragments.single() is Player3XiuTuFragment }
        val cards = (activity.supportFragmentManager.fragments.single() as Player3XiuTuFragment).binding.rv
        activity.waitFor { cards.childCount == 6 }
        val opened = cards.children.map {
            it.performClick()
            shadowOf(activity).nextStartedActivity.let { intent -> intent.component!!.className to intent.getSerializableExtra("mode") }
        }.toList()
        val edit = ImageEditActivity::class.java.name
        assertEquals(
            listOf(edit to PTuMode.KouTu, edit to PTuMode.LvJing, edit to PTuMode.TieZhi, edit to PTuMode.WenZi,
                CropActivity::class.java.name to null, PintuActivity::class.java.name to null),
            opened
        )
    }
}
