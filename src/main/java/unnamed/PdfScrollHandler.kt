package unnamed

import android.content.Intent
import android.net.Uri
import cn.com.torrovo.common.view.pdfview.PDFView

/** PDFView's link handler: a web link opens outside the app, a link to a page scrolls to it. */
class PdfScrollHandler(private val pdfView: PDFView) {

    fun handleLink(uri: String?, page: Int?) {
        if (!uri.isNullOrBlank()) {
            try {
                pdfView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (page != null) {
            pdfView.jumpTo(page)
        }
    }
}
