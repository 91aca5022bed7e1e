// Backend stand-in: the outside card OCR service's bank-card route (the card scanner posts `{"image": <Base64 of the photo>}`).
// There is no real OCR here: the card number is read as plain text from the photo's bytes, the first run of 13 to 19 digits
// that a test writes into the image file it puts in front of the camera stand-in's lens. A photo with none is refused (HTTP 400).
package backend

import okhttp3.mockwebserver.MockResponse
import java.util.Base64
import java.util.UUID

object OcrRoutes {

    fun register(b: Backend) {
        b.route("rest/160601/ocr/ocr_bank_card.json") { c ->
            val image = runCatching { Base64.getMimeDecoder().decode(c.param("image").orEmpty()) }.getOrDefault(ByteArray(0))
            val number = Regex("(?<![0-9])[0-9]{13,19}(?![0-9])").find(String(image, Charsets.ISO_8859_1))?.value
                ?: return@route MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json;charset=UTF-8")
                    .setBody(Backend.gson.toJson(mapOf("success" to "false", "error_msg" to "no card number found in the image")))
            mapOf("success" to "true", "card_num" to number, "request_id" to UUID.randomUUID().toString())
        }
    }
}
