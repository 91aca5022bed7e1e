package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

sealed class SNSMessage {

    // A message from the server; each subclass fixes the type it carries.
    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        class EmptyMessage : ServerMessage(Type.EMPTY)

        @Serializable
        class CancelVerifyMobilePhoneTan : ServerMessage(Type.CANCEL_VERIFY_MOBILE_PHONE_TAN)

        @Serializable
        class VerifyMobilePhoneTan : ServerMessage(Type.VERIFY_MOBILE_PHONE_TAN)

        /**
         * Payload and its flag default to null, so a message lacking either still decodes, and a
         * missing flag is not false.
         */
        @Serializable
        class Completed(
            val payload: Payload? = null
        ) : ServerMessage(Type.COMPLETED) {

            @Serializable
            data class Payload(
                val applicantCompleted: Boolean? = null
            )
        }
    }
}
