package cn.com.torrovo

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.awt.Color
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test-only: the host's PDF renderer for the tests. Android 15's PdfRenderer and its pages hand their work to the
 * hidden PdfProcessor, whose native side (pdfium) Robolectric's runtime lacks; this one opens the document with
 * Apache PDFBox, gives page sizes in points as pdfium does and draws a page over the bitmap's pixels. Only what
 * PdfRenderer calls.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class PdfRendererHost {

    private var document: PDDocument? = null

    /** The real one loads the native library here. */
    @Implementation
    fun __constructor__() = Unit

    /** A file that is no PDF throws IOException, as the real one does; the descriptor stays the caller's to close. */
    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes(), params?.password ?: "")
    }

    @Implementation
    fun getNumPages(): Int = document!!.numberOfPages

    private fun size(index: Int) = document!!.getPage(index).let { page ->
        if (page.rotation % 180 == 0) page.cropBox.width to page.cropBox.height else page.cropBox.height to page.cropBox.width
    }

    @Implementation
    fun getPageWidth(index: Int): Int = size(index).first.toInt()

    @Implementation
    fun getPageHeight(index: Int): Int = size(index).second.toInt()

    @Implementation
    fun retainPage(index: Int) = Unit

    @Implementation
    fun releasePage(index: Int) = Unit

    /** With no transform the page fills the clip (no clip: the bitmap), as the real one has it. */
    @Implementation
    fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams, forms: Boolean) {
        val w = bitmap.width
        val h = bitmap.height
        val area = clip ?: Rect(0, 0, w, h)
        val matrix = transform ?: Matrix().apply {
            setScale(area.width() / getPageWidth(index).toFloat(), area.height() / getPageHeight(index).toFloat())
            postTranslate(area.left.toFloat(), area.top.toFloat())
        }
        val m = FloatArray(9).also(matrix::getValues)
        // PDFBox clears the page's box before it draws: the page goes onto a clear layer, the layer over the pixels.
        val layer = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        layer.createGraphics().run {
            background = Color(0, true)
            clipRect(area.left, area.top, area.width(), area.height())
            transform(AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X], m[Matrix.MSCALE_Y],
                m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]))
            PDFRenderer(document).renderPageToGraphics(index, this)
            dispose()
        }
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, w, h, pixels, 0, w) }
        image.createGraphics().run { drawImage(layer, 0, 0, null); dispose() }
        bitmap.setPixels(image.getRGB(0, 0, w, h, pixels, 0, w), 0, w, 0, 0, w, h)
    }

    @Implementation
    fun ensurePdfDestroyed() {
        document?.close()
        document = null
    }
}
