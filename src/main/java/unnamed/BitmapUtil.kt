package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Pictures of views, for sharing what a screen shows. */
object BitmapUtil {

    /** The view as it is drawn now, at its laid-out size. */
    @JvmStatic
    fun loadBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
