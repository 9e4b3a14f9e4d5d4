/*
 * Checks the generated view bindings by reflection. Each class name is built from a suffix and its
 * static inflate is called with a LayoutInflater. Its static bind is then given a layout that
 * lacks the required view.
 */
package com.lansadex

import android.view.*
import android.widget.*
import androidx.viewbinding.ViewBinding
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.lang.reflect.InvocationTargetException

/** The six given bindings inflate their layout's TextView, and bind() without it says which view is missing. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun bindingsFindTheirTextView() {
        val context = RuntimeEnvironment.getApplication()
        listOf("Zbrlxn13ActivityAnxbma0", "Zbrlxn13ActivityXrhvwc2", "Zbrlxn13ActivityZyfkob1", "Zwdcro14ActivityHkczga0",
            "Zwdcro14ActivityKzhkcc2", "Zwdcro14ActivityThkerb1").forEach {
            // The binding class is looked up by name at run time, so a renamed layout fails here
            // with ClassNotFoundException rather than at compile time.
            val type = Class.forName("com.lansadex.baseproject.databinding.ComshenghaohjggcomShenghaoHjgg${it}Binding")
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(context)) as ViewBinding
            // single() requires each binding to expose exactly one public field, the TextView, and
            // the root must be that TextView's direct parent.
            assertSame(binding.root, (type.fields.single().get(binding) as TextView).parent)
            // An empty LinearLayout has no child with the required ID. Reflection wraps the
            // exception thrown by bind in InvocationTargetException, so the real exception is read
            // from cause.
            val error = assertThrows(InvocationTargetException::class.java) { type.getMethod("bind", View::class.java).invoke(null, LinearLayout(context)) }
            assertTrue(error.cause is NullPointerException && error.cause!!.message!!.startsWith("Missing required view with ID: "))
        }
    }
}
