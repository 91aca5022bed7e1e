package unnamed

import java.security.MessageDigest

/** Digests of the app's request signs, as lower-case hex. */
object HashUtil {

    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

}
