/*
 * Maps author roles to their serialized strings; lookup from a string falls back to USER for null
 * or unknown values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AuthorType(internal val value: String) {
    @SerialName("appUser")
    USER("appUser"),

    @SerialName("appMaker")
    BUSINESS("appMaker");

    companion object {
        fun fromValue(value: String?): AuthorType = values().firstOrNull { it.value == value } ?: USER
    }
}
