// Camera stand-in: a plain replacement for the card scanner's camera engine (CameraManager, its preview view CameraView and
// CameraResultCallback). The host has no camera: a picture taken is a copy of the image file in front of the lens ([CameraManager.lens]).
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import java.io.File

/** Told of each picture taken: whether it was taken, and the file it was saved to. */
interface CameraResultCallback {
    fun onCaptureResult(success: Boolean, path: String?)
}

/** The one camera: a running preview, from which a picture is taken (and which taking one stops). */
class CameraManager private constructor() {

    /** The image file in front of the lens: what a picture taken now shows; with none, a capture fails. */
    @Volatile
    var lens: File? = null

    /** Whether the preview runs; a picture is taken only from a running preview. */
    @Volatile
    var isPreviewing = true
        private set

    /** The preview on screen, whose screen's cache holds the pictures. */
    internal var preview: CameraView? = null

    fun startPreview() {
        isPreviewing = true
    }

    /** Takes a picture: the lens's image is saved to a new file and the path handed to [callback] on the main thread. */
    fun takePicture(callback: CameraResultCallback) {
        val scene = lens?.takeIf { isPreviewing && it.isFile }
        isPreviewing = false
        val dir = preview?.context?.cacheDir ?: File(System.getProperty("java.io.tmpdir"))
        val path = scene?.copyTo(File(dir, "capture_${System.currentTimeMillis()}.jpg"), true)?.absolutePath
        Handler(Looper.getMainLooper()).post { callback.onCaptureResult(path != null, path) }
    }

    companion object {
        private val instance = CameraManager()

        @JvmStatic
        fun getInstance(): CameraManager = instance
    }
}

/** The camera's preview, with the card's frame drawn in its middle at the size [setFrameSize] gives. */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val framePaint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.WHITE }
    private var frameWidth = 0
    private var frameHeight = 0

    init {
        setBackgroundColor(Color.DKGRAY)
        CameraManager.getInstance().preview = this
        CameraManager.getInstance().startPreview()
    }

    fun setFrameSize(width: Int, height: Int) {
        frameWidth = width
        frameHeight = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = (width - frameWidth) / 2f
        val top = (height - frameHeight) / 2f
        canvas.drawRect(left, top, left + frameWidth, top + frameHeight, framePaint)
    }
}
