package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal sealed class SNSMessage {

    @Serializable
    open class ClientMessage(val type: Type) : SNSMessage() {

        @Serializable
        class UserVisibilityState(val payload: Payload) : ClientMessage(Type.USER_VISIBILITY_STATE) {

            @Serializable
            class Payload(val visibilityState: String) {

                /**
                 * Two payloads are equal whenever their visibilityState strings match.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Payload) return false
                    if (visibilityState != other.visibilityState) return false
                    return true
                }

                override fun hashCode(): Int {
                    return visibilityState.hashCode()
                }

                override fun toString(): String {
                    return "Payload(visibilityState=$visibilityState)"
                }
            }

            // Serialized by entry name; [value] is what goes into the payload.
            @Serializable
            enum class Visibility(val value: String) {
                @SerialName("visible")
                VISIBLE("visible"),

                @SerialName("hidden")
                HIDDEN("hidden");
            }

            companion object {
                fun createVisible(): UserVisibilityState {
                    return UserVisibilityState(Payload(Visibility.VISIBLE.value))
                }

                fun createHidden(): UserVisibilityState {
                    return UserVisibilityState(Payload(Visibility.HIDDEN.value))
                }
            }
        }

        @Serializable
        data class ScreenshotMade(val payload: Payload) : ClientMessage(Type.SCREENSHOT_MADE) {

            @Serializable
            data class Payload(@SerialName("imageId") val name: String? = null)
        }
    }
}
