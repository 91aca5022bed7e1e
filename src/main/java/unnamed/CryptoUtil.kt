package unnamed

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts request data for the server: AES (ECB, PKCS5 padding) with the UTF-8 bytes of [key]
 * (cut or zero-padded to 16 bytes), the result as Base64 text without line breaks.
 */
object CryptoUtil {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    private fun keySpec(key: String): SecretKeySpec =
        SecretKeySpec(key.toByteArray(Charsets.UTF_8).copyOf(16), "AES")

    /** The Base64 cipher text of [text] (null is encrypted as empty text). */
    @JvmStatic
    fun encrypt(text: String?, key: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key))
        return Base64.encodeToString(cipher.doFinal((text ?: "").toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** The plain text of [data] made by [encrypt] with the same [key]. */
    @JvmStatic
    fun decrypt(data: String?, key: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key))
        return String(cipher.doFinal(Base64.decode(data ?: "", Base64.NO_WRAP)), Charsets.UTF_8)
    }
}

/** This text encrypted for the server with the key of the password checks ([CryptoUtil.encrypt]). */
fun String.encrypt(): String = CryptoUtil.encrypt(this, "YOUR_AES_KEY")
