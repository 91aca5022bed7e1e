package unnamed

import android.graphics.Canvas

/** PDFView: the document is open, with its page count. */
fun interface LoadCompleteListener {
    fun loadComplete(nbPages: Int)
}

/** PDFView: the document could not be opened. */
fun interface ErrorListener {
    fun onError(t: Throwable?)
}

/** PDFView: one page could not be drawn. */
fun interface PageErrorListener {
    fun onPageError(page: Int, t: Throwable?)
}

/** PDFView: a page has been drawn; the canvas lets the caller draw over it. */
fun interface LayerDrawnListener {
    fun onLayerDrawn(canvas: Canvas?, pageWidth: Float, pageHeight: Float, pageNumber: Int)
}

/** PDFView: how a page is scaled to the view. */
enum class PdfFitPolicy {
    WIDTH,
    HEIGHT,
    BOTH
}
