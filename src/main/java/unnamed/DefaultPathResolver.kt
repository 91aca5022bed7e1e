package unnamed

import android.net.Uri
import cn.com.torrovo.offline.webview.OfflineWebManager
import cn.com.torrovo.offline.webview.info.OfflineConfigData
import java.io.File

/**
 * A package is unpacked under files/offline_web/<businessType>/<version>/ with the site's paths
 * inside it: https://host/a/b/index.html#/page is served from .../a/b/index.html, and a path that
 * ends in a folder from that folder's index.html. A package that is not ready (isCanUse) serves nothing.
 */
class DefaultPathResolver : PathResolver {

    override fun resolve(url: String, config: OfflineConfigData): String? {
        if (config.isCanUse != true || config.businessType.isNullOrBlank()) return null
        val path = Uri.parse(url).path.orEmpty().trimStart('/')
        val file = if (path.isEmpty() || path.endsWith("/")) path + "index.html" else path
        val dir = packageDir(config)
        val target = File(dir, file)
        return if (target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) target.absolutePath else null
    }

    companion object {
        fun packageDir(config: OfflineConfigData): File =
            File(OfflineWebManager.context.filesDir, "offline_web/${config.businessType}/${config.version.orEmpty()}")
    }
}

/** Where a package's zip is kept: files/offline_web/<businessType>/<version>.zip, beside its unpacked folder. */
object OfflinePathUtils {
    fun zipFilePath(config: OfflineConfigData): String =
        File(OfflineWebManager.context.filesDir, "offline_web/${config.businessType}/${config.version.orEmpty()}.zip").absolutePath
}

/** The default HTTP client provider of the offline package manager. */
class DefaultClientProvider : ClientProvider

/** The default package downloader of the offline package manager. */
class DefaultOfflineUpdater : OfflineUpdater
