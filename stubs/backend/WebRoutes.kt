// Backend stand-in: the offline web packages (the package list by business type, and each package's zip built from its files),
// and the H5 withdraw page.
package backend

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

object WebRoutes {

    /** An H5 package: the pages whose URLs match [matchRule] ('*' is any text), its files by path. */
    class Package(val businessType: String, val version: String, val matchRule: String, val files: Map<String, String>) {
        /** The zip of the files (fixed entry times, so one version always gives the same bytes). */
        val zip: ByteArray by lazy {
            ByteArrayOutputStream().also { bytes ->
                ZipOutputStream(bytes).use { out ->
                    files.toSortedMap().forEach { (path, text) ->
                        out.putNextEntry(ZipEntry(path).apply { time = 0L })
                        out.write(text.toByteArray())
                        out.closeEntry()
                    }
                }
            }.toByteArray()
        }
        val scode: String get() = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }
    }

    /** The packages the server offers, by business type (none until one is published). */
    val packages = ConcurrentHashMap<String, Package>()

    fun register(b: Backend) {
        b.route("mo/basic-api/basic-global-api/basic/h5/package/version/latest") { c ->
            val base = c.request.requestUrl!!.newBuilder().encodedPath("/").query(null).build().toString()
            Backend.okData(packages.values.map {
                mapOf("businessType" to it.businessType, "version" to it.version, "brand" to "torrovo",
                    "filePath" to "${base}h5/package/${it.businessType}/${it.version}.zip", "matchRule" to it.matchRule,
                    "ossPlat" to 0, "scode" to it.scode, "status" to 1)
            })
        }
        b.route("h5/package/*") { c ->
            val (type, file) = c.path.removePrefix("/h5/package/").split('/', limit = 2)
            val p = packages[type]?.takeIf { "${it.version}.zip" == file }
                ?: return@route MockResponse().setResponseCode(404)
            MockResponse().setHeader("Content-Type", "application/zip").setBody(Buffer().write(p.zip))
        }
        // The H5 withdraw page (a placeholder): the signed-in user's account that the app names, with its balance.
        b.route("h5/withdraw") { c ->
            val user = c.user()
            val account = b.state.accounts[c.param("mt4AccountId")]?.takeIf { it.userId == user.userId }
                ?: return@route b.fail("V10005", "No such account")
            Backend.Page("<!DOCTYPE html><html><body><h1>Withdraw</h1><p>${account.accountId}: ${money(account.balance)} ${account.currency}</p></body></html>")
        }
    }
}
