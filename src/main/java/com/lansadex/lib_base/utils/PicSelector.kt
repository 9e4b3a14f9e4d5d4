/*
 * Picks images or videos through the system content picker. Build collects the mode, the type and
 * the listeners, and build() registers a one-off result callback on the activity and launches the
 * picker. It then reports each chosen address to the result listener, or calls the cancel
 * listener.
 */
package com.lansadex.lib_base.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

object PictureSelectorUtils {
    enum class SelectType(val mime: String) { Image("image/*"), Video("video/*") }
}

object PicSelector {
    data class Result(val uriPath: String)

    class Build(private val activity: ComponentActivity) {
        private var single = true
        private var type = PictureSelectorUtils.SelectType.Image
        private var resultListener: (Result) -> Unit = {}
        private var cancelListener: () -> Unit = {}

        fun isSingleMode(single: Boolean) = apply { this.single = single }

        fun selectType(type: PictureSelectorUtils.SelectType) = apply { this.type = type }

        fun setResultListener(listener: (Result) -> Unit) = apply { resultListener = listener }

        fun setCancelListener(listener: () -> Unit) = apply { cancelListener = listener }

        fun build() {
            // Declared first so the callback, which runs only after register returns, can
            // unregister its own launcher.
            var launcher: ActivityResultLauncher<Intent>? = null
            launcher = activity.activityResultRegistry.register("PicSelector", ActivityResultContracts.StartActivityForResult()) {
                launcher?.unregister()
                val data = it.data
                // Several picks arrive in clipData and a single one in data; no data gives an
                // empty list.
                val uris = data?.clipData?.let { clip -> List(clip.itemCount) { i -> clip.getItemAt(i).uri } } ?: listOfNotNull(data?.data)
                // A cancelled or empty pick calls cancelListener once; otherwise resultListener
                // runs once per picked item.
                if (it.resultCode != Activity.RESULT_OK || uris.isEmpty()) cancelListener()
                else uris.forEach { uri -> resultListener(Result(uri.toString())) }
            }
            launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType(type.mime).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single))
        }
    }
}
