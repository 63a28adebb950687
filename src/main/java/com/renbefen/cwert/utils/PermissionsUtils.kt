/*
 * Checks the permission to read videos and requests it when missing. It picks READ_MEDIA_VIDEO on
 * API 33 (TIRAMISU) and later, and READ_EXTERNAL_STORAGE before that.
 */
package com.renbefen.cwert.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsUtils {

    /**
     * 读取视频的权限：已授予返回 1，否则申请权限并返回 0
     */
    fun getPermission(activity: Activity): Int {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_VIDEO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return 1
        }
        // The request does not block. Returning 0 means the answer is still pending, so the caller
        // must try again later, as FolderTest does by granting and clicking add a second time. 2
        // is the request code passed back to the activity's permission callback.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), 2)
        return 0
    }
}
