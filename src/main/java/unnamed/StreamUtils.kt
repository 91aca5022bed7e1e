package unnamed

import java.io.InputStream

object StreamUtils {

    /** All of [input]'s bytes; the stream is closed afterwards. */
    fun readBytes(input: InputStream): ByteArray = input.use { it.readBytes() }
}
