/*
 * Decides whether a previously stored offline package can be reused, as one step of a package
 * flow. It reads the stored config for the business type and checks that the local zip exists and
 * that its scode matches the requested one. On a match it removes the other zips in that folder,
 * saves and registers the config, and finishes the flow. Otherwise it deletes the stored package
 * and proceeds to the next step.
 */
package unnamed

import android.text.TextUtils
import cn.com.torrovo.offline.webview.OfflineWebManager
import cn.com.torrovo.offline.webview.info.OfflineConfigData
import com.blankj.utilcode.util.FileUtils
import java.io.File

class OfflinePackageFetcher(@JvmField val flow: PackageFlow) : PackageFlow.Step {

    override fun fetchPackage() {
        // The businessType is the storage key, so an empty or null value fails the flow before
        // storage is read.
        if (TextUtils.isEmpty(flow.offlineConfig().businessType)) {
            flow.fail(IllegalStateException("FetchPackageFlow  businessType == null "))
            return
        }

        try {
            // Reads the JSON config saved under businessType by the reuse branch below; an absent
            // key yields an empty string.
            val offlinePath = OfflineWebManager.storage()
                .getString(flow.offlineConfig().businessType ?: "", "")

            val remoteConfig = JsonCodec.fromJson(offlinePath, OfflineConfigData::class.java)
            // Without a stored config there is nothing to reuse, so the flow moves on.
            if (remoteConfig == null) {
                flow.proceed()
                return
            }

            val localZipPath = OfflinePathUtils.zipFilePath(flow.offlineConfig())
            val isLocalFileExist = File(localZipPath).exists()
            val isScodeSame = flow.offlineConfig().scode == remoteConfig.scode

            // Both conditions must hold: if the zip exists but the stored scode differs from the
            // flow's, the cleanup branch runs instead.
            if (isLocalFileExist && isScodeSame) {
                // Remove every other zip next to the current package
                val parentDirPath = File(localZipPath).parentFile
                parentDirPath?.let { dir ->
                    if (dir.exists() && dir.isDirectory) {
                        val zipFiles =
                            dir.listFiles { _, name -> isZipFile(dir, name) }

                        zipFiles?.forEach { zipFile ->
                            if (zipFile.path != localZipPath) {
                                val deleted = zipFile.delete()
                                if (deleted) {
                                    if (OfflineWebManager.isLogEnabled()) {
                                        OfflineLogger.e(
                                            "offline",
                                            "Deleted existing zip file: ${zipFile.absolutePath}"
                                        )
                                    }
                                } else {
                                    if (OfflineWebManager.isLogEnabled()) {
                                        OfflineLogger.e(
                                            "offline",
                                            "Failed to delete zip file: ${zipFile.absolutePath}"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // The config is marked usable, written back and put in the in-memory map, so later
                // lookups see it.
                remoteConfig.isCanUse = true
                OfflineWebManager.storage()
                    .putString(flow.offlineConfig().businessType ?: "", JsonCodec.toJson(remoteConfig))
                remoteConfig.businessType?.let { businessType ->
                    OfflineWebManager.configMap()[businessType] = remoteConfig
                }

                flow.finish()
                return
            } else {
                // The stale zip is located from the stored config rather than the requested one,
                // and then the storage entry is blanked.
                val folder = File(OfflinePathUtils.zipFilePath(remoteConfig))
                FileUtils.delete(folder)
                OfflineWebManager.storage().putString(flow.offlineConfig().businessType ?: "", "")
                flow.proceed()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (OfflineWebManager.isLogEnabled()) {
                OfflineLogger.e(
                    "offline",
                    "FetchPackageFlow process error 解析包发生异常，结束当前离线包流程"
                )
            }
            // Errors end the flow with finish rather than fail.
            flow.finish()
            return
        }
    }

    companion object {
        private fun isZipFile(dir: File, name: String): Boolean {
            // Only the name's extension is checked, ignoring case, so pkg.ZIP also matches.
            return name.endsWith(".zip", ignoreCase = true)
        }
    }
}
