package unnamed

import cn.com.torrovo.offline.webview.OfflineWebManager
import cn.com.torrovo.offline.webview.info.OfflineConfigData
import java.io.File
import java.util.zip.ZipInputStream

/**
 * One offline package's way from the server's package list to the web view, one step after another:
 * [OfflinePackageFetcher] reuses the package stored last time when its zip is still there and its
 * scode is unchanged; otherwise [PackageInstaller] downloads the zip from the config's filePath and
 * unpacks it where [DefaultPathResolver] serves it from. A step ends with [proceed] (the next step),
 * [finish] (done: the configs are kept for the next start) or [fail]. A business type runs one flow at
 * a time: OfflineWebManager.executor holds those running.
 */
class PackageFlow(private val config: OfflineConfigData) {

    interface Step {
        fun fetchPackage()
    }

    private val steps: List<Step> = listOf(OfflinePackageFetcher(this), PackageInstaller(this))
    private var current = -1

    fun offlineConfig(): OfflineConfigData = config

    fun start() {
        if (!OfflineWebManager.executor.addIfAbsent(config.businessType.orEmpty())) return
        proceed()
    }

    fun proceed() {
        current++
        val step = steps.getOrNull(current) ?: return finish()
        step.fetchPackage()
    }

    fun finish() {
        OfflineWebManager.executor.remove(config.businessType.orEmpty())
        OfflineWebManager.kv.encode("key_last_data_cache", JsonCodec.toJson(OfflineWebManager.configMap))
    }

    fun fail(e: Throwable) {
        OfflineWebManager.executor.remove(config.businessType.orEmpty())
        OfflineLogger.e("offline", "${config.businessType} package failed: ${e.message}")
    }
}

/**
 * Downloads a package's zip next to the other versions of its business type, unpacks it on the
 * package thread pool, then marks the config usable and stores it under its business type.
 */
class PackageInstaller(private val flow: PackageFlow) : PackageFlow.Step {

    override fun fetchPackage() {
        val config = flow.offlineConfig()
        val zip = File(OfflinePathUtils.zipFilePath(config))
        OfflineFileDownloader().downloadFile(config.filePath, zip.parent.orEmpty(), zip.name,
            object : OfflineFileDownloader.DownloadListener {
                override fun onProgress(total: Int, percent: Int) {
                    OfflineLogger.log("offline", "${config.businessType}: $percent% of $total")
                }

                override fun onComplete(file: File?) {
                    if (file == null) return flow.fail(IllegalStateException("download failed: ${config.filePath}"))
                    OfflineWebManager.threadPool.execute {
                        val unpacked = runCatching { unzip(file, DefaultPathResolver.packageDir(config)) }
                        MainThreadDispatcher.post {
                            unpacked.exceptionOrNull()?.let { return@post flow.fail(it) }
                            config.isCanUse = true
                            val type = config.businessType.orEmpty()
                            OfflineWebManager.kv.encode(type, JsonCodec.toJson(config))
                            OfflineWebManager.configMap[type] = config
                            flow.proceed()
                        }
                    }
                }
            })
    }

    private fun unzip(zip: File, dir: File) {
        dir.deleteRecursively()
        ZipInputStream(zip.inputStream().buffered()).use { input ->
            generateSequence { input.nextEntry }.forEach { entry ->
                val out = File(dir, entry.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return@forEach
                if (entry.isDirectory) out.mkdirs()
                else out.apply { parentFile?.mkdirs() }.outputStream().use { input.copyTo(it) }
            }
        }
    }
}
