package cn.com.torrovo.common.view.pdfview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File
import java.io.InputStream
import unnamed.ErrorListener
import unnamed.InitialRenderListener
import unnamed.LayerDrawnListener
import unnamed.LoadCompleteListener
import unnamed.PageErrorListener
import unnamed.PdfFitPolicy
import unnamed.PdfScrollHandler

/**
 * PDF 预览：文档的每一页由系统的 PdfRenderer 画成图片，自上而下排列。
 * 用法：fromStream(input) 设置选项后 load()。
 */
class PDFView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private val pageContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var document: File? = null
    private var configurator: Configurator? = null

    /** 已打开文档的页数。 */
    var pageCount = 0
        private set

    init {
        addView(pageContainer)
    }

    fun fromStream(stream: InputStream): Configurator = Configurator(stream)

    /** 按上次的设置重新加载文档。 */
    fun loadPages() {
        configurator?.load()
    }

    /** 滚动到第 page 页（从 0 开始）。 */
    fun jumpTo(page: Int) {
        val child = pageContainer.getChildAt(page) ?: return
        post { scrollTo(0, child.top) }
    }

    /** 释放页面图片和缓存的文档。 */
    fun recycle() {
        pageContainer.removeAllViews()
        pageCount = 0
        document?.delete()
        document = null
    }

    inner class Configurator(private val stream: InputStream) {
        private var swipeEnabled = true
        private var defaultPage = 0
        private var spacing = 0
        private var autoSpacing = false
        private var password: String? = null
        private var fitPolicy = PdfFitPolicy.WIDTH
        private var loadListener: LoadCompleteListener? = null
        private var errorListener: ErrorListener? = null
        private var pageErrorListener: PageErrorListener? = null
        private var renderListener: InitialRenderListener? = null
        private var drawListener: LayerDrawnListener? = null
        var linkHandler: PdfScrollHandler? = null
            private set

        fun enableSwipe(enabled: Boolean) = apply { swipeEnabled = enabled }
        fun swipeHorizontal(horizontal: Boolean) = apply { pageContainer.orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL }
        fun enableDoubletap(enabled: Boolean) = apply { isClickable = enabled }
        fun defaultPage(page: Int) = apply { defaultPage = page }
        fun onLoad(listener: LoadCompleteListener?) = apply { loadListener = listener }
        fun onError(listener: ErrorListener?) = apply { errorListener = listener }
        fun onPageError(listener: PageErrorListener?) = apply { pageErrorListener = listener }
        fun onRender(listener: InitialRenderListener?) = apply { renderListener = listener }
        fun onDraw(listener: LayerDrawnListener?) = apply { drawListener = listener }
        // PdfRenderer draws annotations, antialiasing and fit per page itself and pages neither snap nor fling:
        // these options are taken and have nothing to change.
        fun enableAnnotationRendering(enabled: Boolean) = apply { }
        fun password(password: String?) = apply { this.password = password }
        fun scrollHandle(handle: Any?) = apply { isVerticalScrollBarEnabled = handle == null }
        fun enableAntialiasing(enabled: Boolean) = apply { }
        fun spacing(spacing: Int) = apply { this.spacing = spacing }
        fun autoSpacing(auto: Boolean) = apply { autoSpacing = auto }
        fun linkHandler(handler: PdfScrollHandler?) = apply { linkHandler = handler }
        fun pageFitPolicy(policy: PdfFitPolicy) = apply { fitPolicy = policy }
        fun fitEachPage(fit: Boolean) = apply { }
        fun pageSnap(snap: Boolean) = apply { }
        fun pageFling(fling: Boolean) = apply { }

        /** 读入文档（可在子线程调用），在主线程画出各页。 */
        fun load() {
            val reuse = configurator === this
            configurator = this
            val file = document?.takeIf { reuse } ?: try {
                File.createTempFile("pdfview", ".pdf", context.cacheDir).also { out ->
                    stream.use { input -> out.outputStream().use { input.copyTo(it) } }
                    document?.delete()
                    document = out
                }
            } catch (e: Exception) {
                post { errorListener?.onError(e) }
                return
            }
            post { render(file) }
        }

        private fun render(file: File) {
            pageContainer.removeAllViews()
            isVerticalScrollBarEnabled = isVerticalScrollBarEnabled && swipeEnabled
            val renderer = try {
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).let { fd ->
                    try { PdfRenderer(fd) } catch (e: Exception) { fd.close(); throw e }
                }
            } catch (e: Exception) {
                errorListener?.onError(e)
                return
            }
            renderer.use {
                pageCount = it.pageCount
                val viewWidth = if (width > 0) width else resources.displayMetrics.widthPixels
                val viewHeight = if (height > 0) height else resources.displayMetrics.heightPixels
                for (index in 0 until it.pageCount) {
                    try {
                        it.openPage(index).use { page ->
                            val scale = when (fitPolicy) {
                                PdfFitPolicy.WIDTH -> viewWidth.toFloat() / page.width
                                PdfFitPolicy.HEIGHT -> viewHeight.toFloat() / page.height
                                PdfFitPolicy.BOTH -> minOf(viewWidth.toFloat() / page.width, viewHeight.toFloat() / page.height)
                            }
                            val bitmap = Bitmap.createBitmap(
                                (page.width * scale).toInt().coerceAtLeast(1),
                                (page.height * scale).toInt().coerceAtLeast(1),
                                Bitmap.Config.ARGB_8888
                            )
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            drawListener?.onLayerDrawn(Canvas(bitmap), bitmap.width.toFloat(), bitmap.height.toFloat(), index)
                            pageContainer.addView(ImageView(context).apply {
                                setImageBitmap(bitmap)
                                adjustViewBounds = true
                                val gap = if (autoSpacing) viewHeight - bitmap.height else spacing
                                setPadding(0, 0, 0, if (index < it.pageCount - 1) gap.coerceAtLeast(0) else 0)
                            })
                        }
                    } catch (e: Exception) {
                        pageErrorListener?.onPageError(index, e)
                    }
                }
            }
            loadListener?.loadComplete(pageCount)
            renderListener?.onInitiallyRendered(pageCount)
            jumpTo(defaultPage)
        }
    }
}
