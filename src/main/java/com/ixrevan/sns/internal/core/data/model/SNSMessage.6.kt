package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

internal abstract class SNSMessage {

    @Serializable
    open class ServerMessage(val type: Type): SNSMessage() {

        class EmptyMessage: ServerMessage(type = Type.EMPTY)

        @Serializable
        class Welcome: ServerMessage(Type.WELCOME)

        /**
         * Null defaults let decoding accept messages that omit the payload or its fields.
         */
        @Serializable
        data class AddedIdDoc(
            val payload: Payload? = null,
        ): ServerMessage(Type.ADDED_ID_DOC) {

            @Serializable
            data class Payload(val imageId: String? = null, val sessionId: String? = null)
        }
    }

    @Serializable
    sealed class CommandMessage(val body: IBody): SNSMessage()
}
