package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** 把界面上的一个 View 画成图片（截图）。 */
object ViewCaptureHelper {

    @JvmStatic
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
