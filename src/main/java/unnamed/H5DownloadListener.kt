package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

/** H5 页面里的下载链接交给系统（浏览器/下载管理）打开。 */
class H5DownloadListener(private val activity: Activity) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        if (url.isNullOrBlank()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Logger8.info("H5DownloadListener: ${e.message}")
        }
    }
}
