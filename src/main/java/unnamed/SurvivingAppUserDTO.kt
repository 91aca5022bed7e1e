/*
 * Serializable pair of ids in which id is read from and written to the "_id" key. Equality and the
 * hash both use both fields, so two instances holding the same ids act as one key in a map or set.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.SurvivingAppUserDTO")
class SurvivingAppUserDTO(@SerialName("_id") val id: String, val userId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurvivingAppUserDTO) return false
        if (this.id != other.id) return false
        if (this.userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SurvivingAppUserDTO(" +
                "id=$id, " +
                "userId=$userId)"
    }
}
