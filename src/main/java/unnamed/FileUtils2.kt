package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException

/**
 * The files a user picks for an upload (identity, address and card documents): their format, as
 * a lowercase extension, and their size; and a text written to a file.
 */
object FileUtils2 {

    private val resolver: ContentResolver get() = AppInfo.getContext().contentResolver

    /**
     * The format the file's first bytes show ("jpg", "png", "gif", "bmp", "pdf", "doc" for old
     * Office files, "docx" for zip-based ones); for any other content, its extension.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getFileType(uri: Uri): String {
        val head = ByteArray(8)
        val read = (resolver.openInputStream(uri) ?: throw IOException("cannot open $uri")).use { it.read(head) }
        val hex = head.take(read.coerceAtLeast(0)).joinToString("") { "%02X".format(it) }
        return when {
            hex.startsWith("FFD8FF") -> "jpg"
            hex.startsWith("89504E47") -> "png"
            hex.startsWith("47494638") -> "gif"
            hex.startsWith("424D") -> "bmp"
            hex.startsWith("25504446") -> "pdf"
            hex.startsWith("D0CF11E0") -> "doc"
            hex.startsWith("504B0304") -> "docx"
            else -> getFileExtension(uri)
        }
    }

    /** The extension of the file's type or name, lowercase ("" when it has none). */
    @JvmStatic
    @Throws(IOException::class)
    fun getFileExtension(uri: Uri): String {
        val byType = resolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        val name = if (uri.scheme == ContentResolver.SCHEME_CONTENT) displayName(uri) else uri.lastPathSegment
        return (byType ?: name?.substringAfterLast('.', "")).orEmpty().lowercase()
    }

    /** The file's size in bytes. */
    @JvmStatic
    fun getFileSize(uri: Uri): Long {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path.orEmpty()).length()
        resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return resolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
    }

    @JvmStatic
    fun writeToFile(text: String, path: String) {
        File(path).apply { parentFile?.mkdirs() }.writeText(text)
    }

    private fun displayName(uri: Uri): String? =
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
}
