package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal sealed class SNSMessage {

    @Serializable
    internal open class ServerMessage(val type: Type) : SNSMessage() {

        /**
         * Each constant decodes from its SerialName string, not from the constant name.
         */
        @Serializable
        enum class Type {
            @SerialName("empty")
            EMPTY,

            @SerialName("applicant.actionStatusChanged")
            APPLICANT_ACTION_STATUS_CHANGE,

            @SerialName("applicant.documentStepCompleted")
            APPLICANT_DOCUMENT_STEP_COMPLETED,

            @SerialName("applicant.levelChanged")
            APPLICANT_LEVEL_CHANGE,

            @SerialName("makeForeground")
            MAKE_FOREGROUND,

            @SerialName("workflowExecutionCompleted")
            WORKFLOW_EXECUTION_COMPLETED,

            @SerialName("log")
            LOG
        }

        class EmptyMessage : ServerMessage(Type.EMPTY)

        @Serializable
        data class ApplicantActionStatusChange(
            val payload: Payload? = null,
        ) : ServerMessage(Type.APPLICANT_ACTION_STATUS_CHANGE) {

            /**
             * Every field defaults to null, so a payload with missing keys still decodes.
             */
            @Serializable
            data class Payload(
                val sessionId: String? = null,
                val status: String? = null,
                val newToken: String? = null,
            )

        }

        @Serializable
        data class ApplicantLevelChange(
            val payload: Payload? = null
        ) : ServerMessage(Type.APPLICANT_LEVEL_CHANGE) {

            @Serializable
            data class Payload(
                val levelName: String? = null,
                val newToken: String?
            )
        }
    }

}
