/*
 * Gates storage work on the write-external-storage permission, asking for it through a one-off
 * permission request when needed.
 */
package com.lansadex.lib_base.utils.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** Runs [block] at once where writing to shared storage is allowed, else once the user grants it. */
    fun doOnHasStoragePermission(activity: ComponentActivity, block: () -> Unit) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Above API 28 the block runs with no check or request; at 28 and below it runs at once
        // only if the permission is already granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        ) return block()
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register("storage", ActivityResultContracts.RequestPermission()) {
            launcher?.unregister()
            // A refusal drops the block silently.
            if (it) block()
        }
        launcher.launch(permission)
    }
}
