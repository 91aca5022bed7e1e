package unnamed

import android.content.Context
import android.os.Build
import androidx.credentials.a_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class PasskeyManager(private val context: Context) {
    /**
     * Built on first access rather than in the constructor, so constructing this class never
     * touches the credential manager.
     */
    private val managerLazy: Lazy<Zd0> = LazyFactory.create {
        createCredentialManager()
    }

    private val credentialManager: Zd0 get() = managerLazy.value

    private fun createCredentialManager(): Zd0 {
        return Zd0.a.a(context)
    }

    suspend fun isNetworkReachable(): Boolean {
        // Only the connect timeout is set, so failing to connect ends after 2000 ms and reports
        // false.
        val client = OkHttpClient.Builder()
            .connectTimeout(2000, TimeUnit.MILLISECONDS)
            .dns(DomainDnsProvider.create())
            .build()

        val request = Request.Builder().url("https://www.google.com").build()
        return CoroutineLauncher.runOn(DefaultValues.defaultTheme) {
            try {
                val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                // A non-2xx status also yields false; use closes the response body either way.
                response.use { it.isSuccessful }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Returns null on any failure after passing it to errorHandler, and also when the result is
     * not an Od0.
     */
    suspend fun createPasskey(requestJson: String, errorHandler: (Throwable) -> Unit): Od0? {
        return try {
            val createRequest = PasskeyCredentialRequest(requestJson)
            credentialManager.e(context, createRequest) as? Od0
        } catch (e: CredentialException) {
            e.printStackTrace()
            errorHandler(e)
            null
        } catch (e: Exception) {
            e.printStackTrace()
            errorHandler(e)
            null
        }
    }

    suspend fun getPasskey(requestJson: String?): String? {
        return try {
            // A null requestJson throws at the !! and, like any other failure or a non-eT2
            // response, yields null.
            credentialManager.a(
                context,
                w01(
                    listOf(
                        a_2(requestJson!!)
                    )
                )
            ).a().let { response ->
                when (response) {
                    is eT2 -> response.a()
                    else -> null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun isGmsVersionAtLeast(context: Context): Boolean {
        return runCatching {
            // A missing package throws inside runCatching, so that case also ends as false.
            val packageInfo = context.packageManager.getPackageInfo("com.google.android.gms", 0) ?: return false
            // longVersionCode exists only from API 28; older releases expose the int versionCode.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
            versionCode >= 223_000_000
        }.getOrDefault(false)
    }

    fun isGoogleApiAvailable(context: Context): Boolean {
        return I11.n().g(context) == com.google.android.gms.common.ConnectionResult.SUCCESS
    }

    suspend fun checkCredentialSupport(): Boolean = CoroutineLauncher.runOn(DefaultValues.defaultTheme) {
        return@runOn try {
            w01.a_2().a(a_2("{}")).b()
            true
        } catch (exception: Throwable) {
            false
        }
    }

    /**
     * Checks run cheapest first and stop at the first false; any thrown error is logged and read
     * as false.
     */
    suspend fun isPasskeySupported(): Boolean = runSafely {
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> false
            !this.isGoogleApiAvailable(context) -> false
            !isGmsVersionAtLeast(context) -> false
            else -> checkCredentialSupport()
        }
    }.getOrDefault(false)

    // Runs the block and logs any failure before handing back the result
    private suspend fun <T> runSafely(block: suspend () -> T): Result<T> {
        return runCatching { block() }.onFailure { error ->
            Logger8.i(
                "PassKeyCredentialHelper",
                error.message
            )
        }
    }

    companion object
}
