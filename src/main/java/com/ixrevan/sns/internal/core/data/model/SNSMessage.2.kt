package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

internal sealed class SNSMessage {

    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        class EmptyMessage : ServerMessage(Type.EMPTY)

        /**
         * Payload defaults to null, so a message without one still decodes; MakeScreenshot follows
         * the same rule.
         */
        @Serializable
        data class ReadyForScreenshot(
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(Type.READY_FOR_SCREENSHOT)

        @Serializable
        data class MakeScreenshot(
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(Type.MAKE_SCREENSHOT)

        /**
         * Payload must be present, but its name may be absent.
         */
        @Serializable
        data class ModeratorName(
            val payload: Payload,
        ) : ServerMessage(Type.MODERATOR_NAME) {

            @Serializable
            data class Payload(
                val name: String? = null,
            )

        }

    }

}
