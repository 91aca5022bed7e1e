package unnamed

import android.webkit.MimeTypeMap

/** The MIME type of a url by its file extension (query and fragment aside), or null when unknown. */
object MimeTypes {
    fun lookup(url: String?): String? {
        val ext = MimeTypeMap.getFileExtensionFromUrl(url ?: return null)
        if (ext.isNullOrEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.lowercase())
    }
}
