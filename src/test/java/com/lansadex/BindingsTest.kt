package com.lansadex

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lansadex.baseproject.databinding.ComshenghaohjggcomShenghaoHjggZbrlxn13ActivityAnxbma0Binding
import com.lansadex.baseproject.databinding.ComshenghaohjggcomShenghaoHjggZbrlxn13ActivityXrhvwc2Binding
import com.lansadex.baseproject.databinding.ComshenghaohjggcomShenghaoHjggZbrlxn13ActivityZyfkob1Binding
import com.lansadex.baseproject.databinding.ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding
import com.lansadex.baseproject.databinding.ComshenghaohjggcomShenghaoHjggZwdcro14ActivityKzhkcc2Binding
import com.lansadex.baseproject.databinding.ComshenghaohjggcomShenghaoHjggZwdcro14ActivityThkerb1Binding
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.InvocationTargetException

/** The six given bindings inflate their layout's TextView, and bind() without it says which view is missing. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun bindingsFindTheirTextView() {
        val context = RuntimeEnvironment.getApplication()
        listOf(
            ComshenghaohjggcomShenghaoHjggZbrlxn13ActivityAnxbma0Binding::class.java,
            ComshenghaohjggcomShenghaoHjggZbrlxn13ActivityXrhvwc2Binding::class.java,
            ComshenghaohjggcomShenghaoHjggZbrlxn13ActivityZyfkob1Binding::class.java,
            ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding::class.java,
            ComshenghaohjggcomShenghaoHjggZwdcro14ActivityKzhkcc2Binding::class.java,
            ComshenghaohjggcomShenghaoHjggZwdcro14ActivityThkerb1Binding::class.java,
        ).forEach { type ->
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(context)) as ViewBinding
            val text = type.fields.single().get(binding) as TextView
            assertSame(binding.root, text.parent)
            val error = assertThrows(InvocationTargetException::class.java) { type.getMethod("bind", View::class.java).invoke(null, LinearLayout(context)) }
            assertTrue(error.cause is NullPointerException && error.cause!!.message!!.startsWith("Missing required view with ID: "))
        }
    }
}
