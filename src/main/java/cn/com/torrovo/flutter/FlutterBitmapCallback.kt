/*
 * Adapts a pixel-copy result to a Bitmap-or-null lambda: a success passes the bitmap straight
 * through, while an error is logged and the activity's renderer bitmap is sent instead.
 */
package cn.com.torrovo.flutter

import android.graphics.Bitmap
import unnamed.AnalyticsHelper2
import unnamed.PixelCopyCallback

class FlutterBitmapCallback(
    private val callback: (Bitmap?) -> Unit,
    private val activity: VauFlutterBoostActivity
) : PixelCopyCallback {
    override fun onError(message: String) {
        AnalyticsHelper2.logError(Exception(message))
        callback(activity.captureFlutterBitmap())
    }

    override fun onSuccess(bitmap: Bitmap) {
        callback(bitmap)
    }
}
