/*
 * Wraps a string-keyed metadata map for kotlinx serialization, whose values are serialized with
 * contextually registered serializers.
 */
package unnamed

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.MetadataDto")
internal data class MetadataDto(val metadata: Map<String, @Contextual Any>)
