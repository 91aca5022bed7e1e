package unnamed

import android.net.Uri
import android.provider.OpenableColumns
import cn.com.torrovo.common.application.VauApplication
import java.io.File

/** Files behind picked uris. */
object UriUtil {

    /**
     * The file a picked [uri] names: a file uri's own path; content is copied under its display
     * name into the cache, so that its name, extension and size can be read.
     */
    fun toFile(uri: Uri): File? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path?.let { File(it) }
        val resolver = VauApplication.context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        val file = File(VauApplication.context.cacheDir, File(name).name)
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
        return file
    }
}
