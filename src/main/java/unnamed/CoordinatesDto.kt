/*
 * Serializable latitude and longitude pair whose serial name is set explicitly instead of being
 * taken from the class.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.CoordinatesDto")
internal data class CoordinatesDto(
    val lat: Double,
    val long: Double
)
