/*
 * Models serializable field responses as a sealed hierarchy, where the serial names text, email
 * and select pick the subclass. Each subclass carries _id, name and label plus a value named after
 * its type, which for Select is a list of options.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.SendFieldResponseDto")
sealed class SendFieldResponse(@Transient val sendFieldResponseType: String = "") {

    @Serializable
    @SerialName("text")
    internal data class Text(
        @SerialName("_id") val id: String,
        @SerialName("name") val name: String,
        @SerialName("label") val label: String,
        @SerialName("text") val text: String,
    ) : SendFieldResponse("text")

    @Serializable
    @SerialName("email")
    internal data class Email(
        @SerialName("_id") val id: String,
        @SerialName("name") val name: String,
        @SerialName("label") val label: String,
        @SerialName("email") val email: String,
    ) : SendFieldResponse("email")

    @Serializable
    @SerialName("select")
    internal data class Select(
        @SerialName("_id") val id: String,
        @SerialName("name") val name: String,
        @SerialName("label") val label: String,
        @SerialName("select") val select: List<SelectOption>,
    ) : SendFieldResponse("select")

}
