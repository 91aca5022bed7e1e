package unnamed

import android.net.Uri

/** A file the deposit page's web form picked: its content [uri], its type (extension) and name. */
data class UploadFileBean(
    val uri: Uri? = null,
    val fileType: String? = null,
    val fileName: String? = null
)
