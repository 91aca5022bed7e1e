package unnamed

import android.graphics.Bitmap

/** The result of a [PixelCopyHelper] screen copy. */
interface PixelCopyCallback {
    fun onSuccess(bitmap: Bitmap)

    fun onError(message: String)
}
