package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One choice of a select form field: the value sent back ([name]) and the text shown ([label]). */
@Serializable
data class SelectOption(
    @SerialName("name") val name: String,
    @SerialName("label") val label: String,
)
