/*
 * Holds an optional name and address, mapped by kotlinx.serialization under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.LocationDto")
internal data class LocationDto(
    val name: String?,
    val address: String?
)
