package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy

/**
 * Copies what an activity's window shows into a bitmap with [PixelCopy] (API 26 and later).
 */
object PixelCopyHelper {

    fun copy(activity: Activity, callback: PixelCopyCallback?) {
        val decorView = activity.window.decorView
        if (decorView.width <= 0 || decorView.height <= 0) {
            callback?.onError("PixelCopy: window has no size")
            return
        }
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        try {
            PixelCopy.request(activity.window, bitmap, { result ->
                if (result == PixelCopy.SUCCESS) {
                    callback?.onSuccess(bitmap)
                } else {
                    callback?.onError("PixelCopy failed: $result")
                }
            }, Handler(Looper.getMainLooper()))
        } catch (e: IllegalArgumentException) {
            callback?.onError("PixelCopy: ${e.message}")
        }
    }
}
