/*
 * Wraps the Jetpack Credential Manager to create and read passkeys, and checks whether the device
 * can use them. The CredentialManager comes from a Lazy tied to the constructor's context and is
 * read through the credentialManager property. createPasskey and getPasskey turn every failure
 * into null, and createPasskey also reports it through a callback. isPasskeySupported chains the
 * API-level, Play services availability, Play services version and credential-request checks, and
 * stops at the first false. isNetworkReachable stands apart and probes connectivity with a
 * short-timeout HTTP call.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class PasskeyManager(private val context: Context) {
    /**
     * createCredentialManager runs through this Lazy, and its value is read each time
     * credentialManager is accessed.
     */
    private val managerLazy: Lazy<CredentialManager> = LazyFactory.create {
        createCredentialManager()
    }

    private val credentialManager: CredentialManager get() = managerLazy.value

    private fun createCredentialManager(): CredentialManager {
        return CredentialManager.create(context)
    }

    suspend fun isNetworkReachable(): Boolean {
        // A new client is built on each call with a 2000 ms connect timeout, so an unreachable
        // host fails fast; only the connect phase is bounded here.
        val client = OkHttpClient.Builder()
            .connectTimeout(2000, TimeUnit.MILLISECONDS)
            .dns(DomainDnsProvider.create())
            .build()

        val request = Request.Builder().url("https://www.google.com").build()
        // The blocking execute runs on the IO dispatcher. Any exception, such as a DNS or timeout
        // failure, is printed and gives false, and a non-2xx status also gives false.
        return withContext(Dispatchers.IO) {
            try {
                val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                // use closes the response once its status has been read.
                response.use { it.isSuccessful }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Returns null on any failure after passing it to errorHandler, and also when the result is
     * not a CreatePublicKeyCredentialResponse.
     */
    suspend fun createPasskey(requestJson: String, errorHandler: (Throwable) -> Unit): CreatePublicKeyCredentialResponse? {
        return try {
            val createRequest = CreatePublicKeyCredentialRequest(requestJson)
            credentialManager.createCredential(context, createRequest) as? CreatePublicKeyCredentialResponse
        } catch (e: CreateCredentialException) {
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
            // A null requestJson throws at the !! and, like any other failure or a non-PublicKeyCredential
            // response, yields null.
            credentialManager.getCredential(
                context,
                GetCredentialRequest(
                    listOf(
                        GetPublicKeyCredentialOption(requestJson!!)
                    )
                )
            ).credential.let { response ->
                when (response) {
                    is PublicKeyCredential -> response.authenticationResponseJson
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
            // If Play services is not installed, getPackageInfo throws and runCatching turns that
            // into false.
            val packageInfo = context.packageManager.getPackageInfo("com.google.android.gms", 0) ?: return false
            // API 28 and later expose the full long version code, and older releases fall back to
            // the int field.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
            // For example, a version code of 224_000_000 passes and 222_999_999 fails.
            versionCode >= 223_000_000
        }.getOrDefault(false)
    }

    fun isGoogleApiAvailable(context: Context): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS
    }

    suspend fun checkCredentialSupport(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            // Nothing is sent to Credential Manager. True only means building the request did not
            // throw, and any Throwable, including errors, gives false.
            GetCredentialRequest.Builder().addCredentialOption(GetPublicKeyCredentialOption("{}")).build()
            true
        } catch (exception: Throwable) {
            false
        }
    }

    suspend fun isPasskeySupported(): Boolean = runSafely {
        // The checks run in order and stop at the first false, so checkCredentialSupport only runs
        // on API 28 and later, with Play services available and new enough. An exception anywhere
        // is logged by runSafely and becomes false.
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> false
            !this.isGoogleApiAvailable(context) -> false
            !isGmsVersionAtLeast(context) -> false
            else -> checkCredentialSupport()
        }
    }.getOrDefault(false)

    // Runs the block and logs any failure before handing back the result
    private suspend fun <T> runSafely(block: suspend () -> T): Result<T> {
        // The failure is logged under a fixed tag with its message, which may be null, and stays
        // in the returned Result for the caller to unwrap.
        return runCatching { block() }.onFailure { error ->
            Logger8.i(
                "PassKeyCredentialHelper",
                error.message
            )
        }
    }

    companion object
}
