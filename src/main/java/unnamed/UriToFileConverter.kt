package unnamed

import android.content.ContentResolver
import android.net.Uri

import java.io.File

/**
 * 将 Uri 转换为 File 的工具类
 */
class UriToFileConverter : DataMapper<Uri, File> {

    /**
     * 转换 Uri 为 File
     * @param uri 要转换的 Uri
     * @param options 映射选项
     * @return File 实例，如果不是文件 Uri 返回 null
     */
    override fun map(uri: Uri, options: ImageOptions): File? {
        // Returns null for anything isFileUri rejects, including content URIs.
        return if (isFileUri(uri)) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                uri.path?.let { File(it) }
            } else {
                // Reached only for a null scheme, so the whole URI string is used as a path that
                // begins with '/'.
                File(uri.toString())
            }
        } else {
            null
        }
    }

    /**
     * 判断 URI 是否为文件 URI
     */
    fun isFileUri(uri: Uri): Boolean {
        // Content URIs are rejected first, so the scheme and path checks below never see them.
        if (UriChecks.isContentUri(uri)) {
            return false
        }
        val scheme = uri.scheme
        // A file URI needs a null or file scheme, a path starting with '/', and a non-null result
        // from getFilePath.
        return (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                (uri.path ?: "").startsWith('/') &&
                UriChecks.getFilePath(uri) != null
    }
}
