package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors

/** Measures a cache folder off the main thread and shows its size (e.g. "1.25MB") in [textView]. */
class CacheSizeTask(private val textView: TextView) {

    fun execute(dir: File) {
        executor.execute {
            val size = sizeOf(dir)
            main.post { textView.text = format(size) }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val main = Handler(Looper.getMainLooper())

        fun sizeOf(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

        fun format(bytes: Long): String = when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format(Locale.US, "%.2fKB", bytes / 1024.0)
            else -> String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024.0))
        }
    }
}
