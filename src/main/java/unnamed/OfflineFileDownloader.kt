/*
 * Downloads one URL to a file on disk in a coroutine and reports progress and the result to a
 * listener on the main thread. downloadFile runs the blocking OkHttp call on the IO dispatcher and
 * gets a fresh target file from prepareFileInDirectory. It streams the body into that file in
 * chunks and uses percentOf to turn bytes written into a percentage. Progress callbacks switch
 * back to Main, and onComplete gets either the file or null.
 */
package unnamed

import cn.com.torrovo.offline.webview.OfflineWebManager
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OfflineFileDownloader {

    // ضبط مهلة الاتصال والقراءة (30 ثانية)
    private val client = OkHttpClient.Builder()
        .connectTimeout(30000L, TimeUnit.MILLISECONDS)
        .readTimeout(30000L, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Creates the directory tree if needed and deletes any earlier file with the same name, so
     * writing starts from an empty file; returns null if either step fails, and the caller then
     * skips writing.
     */
    private fun prepareFileInDirectory(directoryPath: String, fileName: String): File? {
        val directory = File(directoryPath)
        if (!directory.exists()) {
            if (!directory.mkdirs()) return null
        }
        val file = File(directory, fileName)
        if (file.exists() && !file.delete()) return null
        return file
    }

    /**
     * total is the declared body length in bytes, or -1 when the server sends none.
     */
    interface DownloadListener {
        fun onProgress(total: Int, percent: Int)
        fun onComplete(file: File?)
    }

    /**
     * A negative total means the length is unknown, so progress stays at 0. Otherwise, for
     * example, 10240 of 40960 bytes gives 25; the cap holds the value at 100 when more bytes
     * arrive than were declared.
     */
    private fun percentOf(downloaded: Int, total: Int): Int {
        if (total < 0) return 0
        return min(((downloaded.toDouble() / total) * 100), 100.0).toInt()
    }

    fun downloadFile(
        link: String?,
        directory: String,
        fileName: String,
        listener: DownloadListener?
    ) {
        if (OfflineWebManager.isLogEnabled()) {
            OfflineLogger.e("offline", "base: file: $link")
        }
        CoroutineScope(Dispatchers.Main).launch {
            val file = withContext(Dispatchers.IO) {
                if (!link.isNullOrEmpty()) {
                    // Identity encoding keeps the bytes received equal to the declared length that
                    // the percentages are based on.
                    val request = Request.Builder()
                        .url(link)
                        .addHeader("Accept-Encoding", "identity")  // تعطيل الضغط
                        .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36")
                        .build()

                    var inputStream: InputStream? = null
                    var response: Response? = null
                    try {
                        // Runs synchronously through the Firebase Performance wrapper, which is
                        // acceptable because this block runs on the IO dispatcher.
                        response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                        if (response.isSuccessful) {
                            val body = response.body
                            if (body != null) {
                                inputStream = body.byteStream()
                                // contentLength is -1 when unknown, which percentOf maps to 0%.
                                val totalSize = body.contentLength().toInt()
                                val file = prepareFileInDirectory(directory, fileName)

                                file?.let {
                                    FileOutputStream(it).use { output ->
                                        var downloaded = 0
                                        // Starting at -1 makes the first chunk always report,
                                        // because every real percentage differs from it.
                                        var percentageAll = -1
                                        val negara = ByteArray(20480)
                                        var length: Int
                                        // Each read fills up to the 20480-byte buffer; only the
                                        // bytes actually read are written and counted.
                                        while (inputStream.read(negara).also { length = it } != -1) {
                                            output.write(negara, 0, length)
                                            downloaded += length
                                            val percentage = percentOf(downloaded, totalSize)
                                            // Switching to Main for every chunk keeps listener
                                            // calls on the UI thread. The check inside fires
                                            // onProgress only when the whole-number percentage
                                            // changes, so it fires once per point for a known size
                                            // and just once for an unknown size.
                                            withContext(Dispatchers.Main) {
                                                if (percentage != percentageAll) {
                                                    percentageAll = percentage
                                                    if (OfflineWebManager.isLogEnabled()) {
                                                        OfflineLogger.e(
                                                            "offline",
                                                            "progress: $percentageAll% for link: $link"
                                                        )
                                                    }
                                                    listener?.onProgress(
                                                        totalSize,
                                                        percentageAll
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                // This is null when the target file could not be prepared, and in
                                // that case the body is left unread.
                                file
                            } else {
                                if (OfflineWebManager.isLogEnabled()) {
                                    OfflineLogger.e("offline", "ERR: Response body is null")
                                }
                                null
                            }
                        } else {
                            if (OfflineWebManager.isLogEnabled()) {
                                OfflineLogger.e(
                                    "offline",
                                    "ERR: HTTP request failed with code ${response.code}"
                                )
                            }
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (OfflineWebManager.isLogEnabled()) {
                            OfflineLogger.e("offline", "ERR: read http or save file err")
                        }
                        null
                    } finally {
                        inputStream?.close()
                        response?.close()
                    }
                } else {
                    if (OfflineWebManager.isLogEnabled()) {
                        OfflineLogger.e("offline", "base: ERR: link is null or empty")
                    }
                    null
                }
            }
            // Runs on Main after the IO block and gets null for each failure path.
            listener?.onComplete(file)
        }
    }
}
