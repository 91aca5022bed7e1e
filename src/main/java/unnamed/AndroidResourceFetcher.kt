/*
 * Resolves an android.resource URI into image data. The authority is a package name and the last
 * path segment is a numeric resource id. fetch picks the Resources of this app or of that package,
 * reads the resource's file path and branches on the MIME type derived from it. XML resources are
 * inflated as drawables, and vectors are rasterized to a bitmap at the requested size. Other
 * resources are opened as a raw stream tagged with package, id and density. Factory only accepts
 * the android.resource scheme and returns null for other URIs.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap

import okio.buffer
import okio.source

internal class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: ConverterOptions,
) : Fetcher {

    override suspend fun fetch(): FetchContext? {
        val packageName = uri.authority
            ?.takeIf(String::isNotBlank)
            ?: throwInvalidUri(uri)

        val resId = uri.pathSegments.lastOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)

        val context = options.context
        val resources = if (packageName == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(packageName)
        }

        val value = TypedValue()

        // With resolveRefs true, aliases are followed, so value.string holds the file path, e.g.
        // res/drawable/icon.xml; cutting from the first '/' gives /drawable/icon.xml for the MIME
        // lookup.
        resources.getValue(resId, value, true)
        val path = value.string.subSequence(value.string.indexOf('/'), value.string.length).toString()

        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(path)
        if (mimeType == "text/xml") {
            var drawable = if (packageName == context.packageName) {
                context.getDrawableCompat(resId)
            } else {
                context.getXmlDrawableCompat(resources, resId)
            }

            val isVector = drawable.isVector

            if (isVector) {
                val bitmap = DrawableConverter.convertToBitmap(
                    drawable,
                    options.width,
                    options.height,
                    options.scale,
                    options.precision,
                )

                // Vectors are replaced by the rasterized bitmap, which is why isSampled below is
                // true only for them.
                drawable = BitmapDrawable(context.resources, bitmap)
            }

            return DrawableResult(
                drawable = drawable,
                isSampled = isVector,
                dataSource = DataSource.DISK
            )
        } else {
            // This TypedValue shadows the options field; openRawResource fills it so the resource
            // density can be passed on.
            val options = TypedValue()
            val inputStream = resources.openRawResource(resId, options).source().buffer()
            val density = options.density
            val source = inputStream.asSource(context, ResourceSource(packageName, resId, density))

            return SourceResult(
                source = source,
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    fun throwInvalidUri(uri: Uri): Nothing {
        throw IllegalStateException("Invalid android.resource URI: $uri")
    }

    companion object

    class Factory : Fetcher.Factory<Uri> {

        private fun Uri.isAndroidResourceUri(): Boolean {
            return scheme == "android.resource"
        }

        override fun create(data: Uri, options: ConverterOptions, imageLoader: ImageLoader2): Fetcher? {
            if (!data.isAndroidResourceUri()) return null
            return AndroidResourceFetcher(data, options)
        }
    }
}
