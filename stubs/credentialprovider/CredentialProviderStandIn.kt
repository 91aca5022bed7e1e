// Credential provider stand-in: the device's passkey store (no Google Play services here), found by androidx.credentials through the manifest.
package credentialprovider

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.os.IBinder
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * Creates passkeys for the relying party a request names and keeps them for this process; a sign-in
 * request gets back an assertion for one of them. No user prompt and no real key pair: the
 * responses carry the request's challenge in the WebAuthn JSON shape the app passes to its server.
 */
class CredentialProviderStandIn(private val context: Context) : CredentialProvider {

    class Passkey(val id: String, val rpId: String, val userId: String, val userName: String)

    companion object {
        val passkeys = CopyOnWriteArrayList<Passkey>()
        private val random = SecureRandom()

        private fun b64(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        private fun clientData(type: String, challenge: String, packageName: String): String =
            b64(JSONObject().put("type", type).put("challenge", challenge).put("origin", "android:apk:$packageName")
                .toString().toByteArray())
    }

    override fun isAvailableOnDevice(): Boolean = true

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        if (request !is CreatePublicKeyCredentialRequest) {
            executor.execute { callback.onError(CreateCredentialUnsupportedException("Only passkeys are stored here")) }
            return
        }
        val options = JSONObject(request.requestJson)
        val rp = options.optJSONObject("rp")
        val user = options.optJSONObject("user")
        val key = Passkey(b64(ByteArray(16).also { random.nextBytes(it) }), rp?.optString("id").orEmpty(),
            user?.optString("id").orEmpty(), user?.optString("name").orEmpty())
        passkeys.add(key)
        val json = JSONObject().put("id", key.id).put("rawId", key.id).put("type", "public-key")
            .put("authenticatorAttachment", "platform")
            .put("response", JSONObject()
                .put("clientDataJSON", clientData("webauthn.create", options.optString("challenge"), context.packageName))
                .put("attestationObject", b64("none".toByteArray())))
        executor.execute { callback.onResult(CreatePublicKeyCredentialResponse(json.toString())) }
    }

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val option = request.credentialOptions.filterIsInstance<GetPublicKeyCredentialOption>().firstOrNull()
        val options = option?.let { JSONObject(it.requestJson) }
        val allowed = options?.optJSONArray("allowCredentials")?.let { a -> (0 until a.length()).map { a.getJSONObject(it).optString("id") } }
        val key = passkeys.lastOrNull { (options?.optString("rpId").isNullOrEmpty() || it.rpId == options?.optString("rpId")) &&
            (allowed.isNullOrEmpty() || it.id in allowed) }
        if (options == null || key == null) {
            executor.execute { callback.onError(NoCredentialException("No passkey for this account on this device")) }
            return
        }
        val json = JSONObject().put("id", key.id).put("rawId", key.id).put("type", "public-key")
            .put("response", JSONObject()
                .put("clientDataJSON", clientData("webauthn.get", options.optString("challenge"), context.packageName))
                .put("authenticatorData", b64(key.rpId.toByteArray()))
                .put("signature", b64(ByteArray(32).also { random.nextBytes(it) }))
                .put("userHandle", key.userId))
        executor.execute { callback.onResult(GetCredentialResponse(PublicKeyCredential(json.toString()))) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        executor.execute { callback.onResult(null) }
    }
}

/** The manifest entry whose meta-data names the provider class (androidx.credentials reads it). */
class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
