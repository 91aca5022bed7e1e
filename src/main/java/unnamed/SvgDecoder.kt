/*
 * Renders an SVG source into a bitmap drawable for the image loader. Factory accepts a source when
 * its MIME type is SVG or its bytes look like SVG, and creates a decoder that carries its
 * scaleToFit flag. fetch parses the document and takes the intrinsic size from the viewBox or from
 * the width and height. It then gets the target size from calculateDecodeSize, sizes a bitmap and
 * renders the document onto it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import kotlin.math.roundToInt
import kotlinx.coroutines.runInterruptible

class SvgDecoder(
    private val source: ImageSource,
    private val options: ConverterOptions,
    private val shouldScale: Boolean,
) : Fetcher {

    companion object

    /**
     * runInterruptible runs the blocking parse and render so that coroutine cancellation
     * interrupts the thread.
     */
    override suspend fun fetch(): DecodeResult = runInterruptible {
        val document = source.source().use { SvgDocument.parse(it.inputStream()) }

        // Determine the size of the SVG document.
        // Prefer document.viewBox() over document.width() and document.height() if shouldScale is true, but
        // fallback to document.width() and document.height() if the document's viewBox is undefined.
        val viewBox = document.viewBox()
        val svgWidth: Float
        val svgHeight: Float
        if (shouldScale && viewBox != null) {
            svgWidth = viewBox.width()
            svgHeight = viewBox.height()
        } else {
            svgWidth = document.width()
            svgHeight = document.height()
        }

        // Calculate the decode width and height.
        val (dstWidth, dstHeight) = calculateDecodeSize(svgWidth, svgHeight, options.scale)

        // Calculate the destination width and height.
        val bitmapWidth: Int
        val bitmapHeight: Int
        // Both sides use the same scale, so the aspect ratio holds up to truncation: a 100 by 50
        // SVG with scale 2 gives a 200 by 100 bitmap. An SVG with no positive size takes the
        // target size directly.
        if (svgWidth > 0 && svgHeight > 0) {
            val scale = DecodeHelper.computeScale(svgWidth, svgHeight, dstWidth, dstHeight, options.scale)
            bitmapWidth = (scale * svgWidth).toInt()
            bitmapHeight = (scale * svgHeight).toInt()
        } else {
            bitmapWidth = dstWidth.roundToInt()
            bitmapHeight = dstHeight.roundToInt()
        }

        // Initialize the document's view box and size.
        if (viewBox == null && svgWidth > 0 && svgHeight > 0) {
            document.setViewBox(0f, 0f, svgWidth, svgHeight)
        }
        document.setWidth("100%")
        document.setHeight("100%")

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, options.config.toConfig())
        val mimeType = MimeUtils.fromPath(options.path)
        // A CSS parser is created only when a MIME type can be derived from the options path;
        // otherwise render receives null.
        val cssParser = mimeType?.let { AndroidCssParser().parse(it) }

        val canvas = Canvas(bitmap)
        document.render(canvas, cssParser)

        DecodeResult(BitmapDrawable(options.context.resources, bitmap), true)
    }

    fun calculateDecodeSize(
        width: Float,
        height: Float,
        scale: ContentScaleMode
    ): Pair<Float, Float> {
        // When the original size is requested, a non-positive dimension falls back to 512; for
        // example, width 0 and height 40 give 512 by 40.
        if (options.size.isOriginal) {
            val dstWidth = if (width > 0) width else 512f
            val dstHeight = if (height > 0) height else 512f
            return dstWidth to dstHeight
        } else {
            val size = options.size
            val dstWidth = size.width.toPixels(scale)
            val dstHeight = size.height.toPixels(scale)
            return dstWidth to dstHeight
        }
    }

    class Factory(
        private val scaleToFit: Boolean = true,
    ) : Fetcher.ImageDecoderFactory {
        override fun create(
            fetchContext: FetchContext,
            options: ConverterOptions,
            imageLoader: ImageLoader2
        ): Fetcher? {
            // Returning null declines the source, so the decoder is not created.
            if (!canHandle(fetchContext)) return null
            return SvgDecoder(fetchContext.source(), options, scaleToFit)
        }

        fun canHandle(fetchContext: FetchContext): Boolean {
            // The MIME check runs first, and the source content is inspected only when that check
            // fails.
            return fetchContext.mimeType() == "image/svg+xml" ||
                DecodeHelper.isSvg(fetchContext.source().source())
        }

        /**
         * Equality and the hash code depend only on scaleToFit.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Factory) return false

            return scaleToFit == other.scaleToFit
        }

        override fun hashCode(): Int {
            return scaleToFit.hashCode()
        }
    }
}
