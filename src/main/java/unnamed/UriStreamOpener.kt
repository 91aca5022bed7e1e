package unnamed

import android.net.Uri
import java.io.InputStream

/** Opens the content of a picked file or photo ([Uri]) through the app's content resolver. */
object UriStreamOpener {

    /** The content of [uri], or null when it cannot be opened. */
    fun open(uri: Uri): InputStream? =
        try {
            AppInfo.getContext().contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        }

}
