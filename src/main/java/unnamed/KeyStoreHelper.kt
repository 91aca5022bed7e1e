package unnamed

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.ECGenParameterSpec

/**
 * The EC (P-256) signing keys kept in the Android Keystore, one per alias (the user id for touch-ID
 * payments). The private key never leaves the Keystore; the public key goes to the server. Where
 * the Keystore is unavailable every read answers "no key".
 */
object KeyStoreHelper {

    private const val PROVIDER = "AndroidKeyStore"

    private fun keyStore(): KeyStore? = try {
        KeyStore.getInstance(PROVIDER).apply { load(null) }
    } catch (e: Exception) {
        null
    }

    fun hasKey(alias: String?): Boolean = try {
        !alias.isNullOrEmpty() && keyStore()?.containsAlias(alias) == true
    } catch (e: Exception) {
        false
    }

    /** Creates the key pair of [alias] unless it exists; false when it could not be made. */
    fun ensureKeyPair(alias: String?): Boolean {
        if (alias.isNullOrEmpty()) return false
        if (hasKey(alias)) return true
        return try {
            val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build()
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, PROVIDER).apply { initialize(spec) }.generateKeyPair()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getPrivateKey(alias: String?): PrivateKey? = try {
        if (alias.isNullOrEmpty()) null else keyStore()?.getKey(alias, null) as? PrivateKey
    } catch (e: Exception) {
        null
    }

    /** The public key of [alias] as Base64 (X.509), or null when there is none. */
    fun getPublicKey(alias: String?): String? = try {
        if (alias.isNullOrEmpty()) null
        else keyStore()?.getCertificate(alias)?.publicKey?.encoded?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    } catch (e: Exception) {
        null
    }

    fun deleteKey(alias: String?) {
        try {
            if (hasKey(alias)) keyStore()?.deleteEntry(alias)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
