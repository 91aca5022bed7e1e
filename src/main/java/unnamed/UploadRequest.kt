package unnamed

import android.net.Uri

/**
 * One slot of the document upload grids: a file picked on the phone ([uri], [localPath]) or one
 * already on the server ([filePath]), with its type ("png", "pdf", ...). A slot with neither is the
 * empty "add" slot.
 */
data class UploadRequest(
    var uri: Uri? = null,
    var filePath: String? = null,
    var fileType: String? = null,
    var localPath: String? = null,
    var isUploaded: Boolean = false,
    /** The web page's id for the file, handed back with the uploaded paths. */
    var fileId: String? = null
) {
    fun hasPath(): Boolean = !filePath.isNullOrEmpty()
}
