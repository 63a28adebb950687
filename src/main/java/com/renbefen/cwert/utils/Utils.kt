/*
 * Reads the file path, size, display name and duration of one video from MediaStore through the
 * ContentResolver. The four values come back in a small tuple in the order path, size, name,
 * duration.
 */
package com.renbefen.cwert.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object Utils {

    data class Quadruple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)

    /**
     * 从 ContentResolver 读取所选视频的路径、大小（字节）、名称和时长（毫秒）
     */
    fun getUriInfo(context: Context, uri: Uri): Quadruple<String, Long, String, Long> {
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
        )
        /**
         * A null cursor throws NullPointerException through !!. use closes the cursor even when a
         * column lookup throws.
         */
        context.contentResolver.query(uri, projection, null, null, null)!!.use { cursor ->
            cursor.moveToFirst()
            return Quadruple(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
            )
        }
    }
}
