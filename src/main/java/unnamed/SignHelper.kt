package unnamed

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Signs a text with a key both sides share: the HMAC-SHA256 of the text under the key, in lower-case hex. */
object SignHelper {

    @JvmStatic
    fun sign(content: String, key: String?): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.orEmpty().toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return mac.doFinal(content.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
