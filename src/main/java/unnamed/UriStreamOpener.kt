package unnamed

import android.net.Uri
import java.io.InputStream

/** The same opener under the names the upload view models use. */
typealias FileStreamOpener = UriStreamOpener
typealias UriReader = UriStreamOpener
typealias UriStreamReader = UriStreamOpener
typealias ImageStreamReader = UriStreamOpener

/** Opens the content of a picked file or photo ([Uri]) through the app's content resolver. */
object UriStreamOpener {

    /** The content of [uri], or null when it cannot be opened. */
    fun open(uri: Uri): InputStream? =
        try {
            AppInfo.getContext().contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        }

    fun openStream(uri: Uri): InputStream? = open(uri)

    fun read(uri: Uri): InputStream? = open(uri)

    fun openInputStream(uri: Uri): InputStream? = open(uri)

    fun getInputStream(uri: Uri): InputStream? = open(uri)
}
