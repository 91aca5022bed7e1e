package com.ixrevan.sns.internal.core.data.model

import com.ixrevan.sns.internal.log.SNSLogger
import com.ixrevan.sns.internal.log.logError
import com.ixrevan.sns.internal.log.logTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

sealed class SNSMessage {

    @Serializable
    open class ServerMessage(val type: Type) : SNSMessage() {

        @Serializable
        data class Unknown(val messageType: String? = null) : ServerMessage(Type.UNKNOWN)

        class EmptyMessage : ServerMessage(Type.EMPTY)

        @Serializable
        enum class Type(val type: String) {
            @SerialName("moderatorName")
            MODERATOR_NAME("moderatorName"),
            @SerialName("completed")
            COMPLETED("completed"),
            @SerialName("readyForScreenshot")
            READY_FOR_SCREENSHOT("readyForScreenshot"),
            @SerialName("makeScreenshot")
            MAKE_SCREENSHOT("makeScreenshot"),
            @SerialName("cancelScreenshot")
            CANCEL_SCREENSHOT("cancelScreenshot"),
            @SerialName("updateRequiredIdDocs")
            UPDATE_REQUIRED_ID_DOCS("updateRequiredIdDocs"),
            @SerialName("stepChange")
            STEP_CHANGE("stepChange"),
            @SerialName("verifyMobilePhoneTan")
            VERIFY_MOBILE_PHONE_TAN("verifyMobilePhoneTan"),
            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),
            @SerialName("applicantStatusChange")
            APPLICANT_STATUS_CHANGE("applicantStatusChange"),
            @SerialName("applicantActionStatusChange")
            APPLICANT_ACTION_STATUS_CHANGE("applicantActionStatusChange"),
            @SerialName("applicantLevelChange")
            APPLICANT_LEVEL_CHANGE("applicantLevelChange"),
            @SerialName("addedIdDoc")
            ADDED_ID_DOC("addedIdDoc"),
            @SerialName("welcome")
            WELCOME("welcome"),
            @SerialName("applicantImageReviewed")
            APPLICANT_IMAGE_REVIEWED("applicantImageReviewed"),
            @SerialName("applicantQueueStatus")
            APPLICANT_QUEUE_STATUS("applicantQueueStatus"),
            @SerialName("unknown")
            UNKNOWN("unknown"),
            @SerialName("empty")
            EMPTY("empty")
        }

        companion object {

            // Blank input gives an empty message; input that can't be parsed gives an unknown one.
            fun parse(json: Json, message: String): ServerMessage {
                return try {
                    // Whitespace-only text counts as blank and never reaches the decoder.
                    if (message.isBlank()) {
                        EmptyMessage()
                    } else {
                        val envelope = json.decodeFromString<ServerMessageEnvelope>(message)
                        // Branches compare the raw type string with each constant's type property,
                        // so that property must stay equal to its SerialName. UNKNOWN and EMPTY
                        // have no branch here. For example, {"type":"empty"} reaches else and
                        // becomes Unknown("empty"), not EmptyMessage.
                        when (envelope.type) {
                            Type.CANCEL_VERIFY_MOBILE_PHONE_TAN.type -> CancelVerifyMobilePhoneTan()
                            Type.VERIFY_MOBILE_PHONE_TAN.type -> VerifyMobilePhoneTan()
                            Type.STEP_CHANGE.type -> {
                                // A missing payload is passed on as null rather than treated as an
                                // error, so the message class must accept null.
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(StepChangeMessage.StepChangePayload.serializer(), it) }
                                StepChangeMessage(payload)
                            }
                            Type.COMPLETED.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(Completed.CompletedPayload.serializer(), it) }
                                Completed(payload)
                            }
                            Type.MODERATOR_NAME.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ModeratorName.ModeratorNamePayload.serializer(), it) }
                                // Unlike the other payload-bearing types, a moderator name without
                                // a payload is not built with a null payload. It falls back to
                                // Unknown, which carries the received type string.
                                payload?.let { ModeratorName(it) } ?: Unknown(envelope.type)
                            }
                            Type.READY_FOR_SCREENSHOT.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) }
                                ReadyForScreenshot(payload)
                            }
                            Type.MAKE_SCREENSHOT.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ScreenShotPayload.serializer(), it) }
                                MakeScreenshot(payload)
                            }
                            Type.CANCEL_SCREENSHOT.type -> {
                                CancelScreenshot()
                            }
                            Type.UPDATE_REQUIRED_ID_DOCS.type -> {
                                UpdateRequiredIdDocs()
                            }
                            Type.APPLICANT_LEVEL_CHANGE.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantLevelChange.ApplicantLevelChangePayload.serializer(), it) }
                                ApplicantLevelChange(payload)
                            }
                            Type.APPLICANT_STATUS_CHANGE.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantStatusChangeMessage.ApplicantStatusChangePayload.serializer(), it) }
                                ApplicantStatusChangeMessage(payload)
                            }
                            Type.APPLICANT_ACTION_STATUS_CHANGE.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantActionStatusChange.ApplicantActionStatusChangePayload.serializer(), it) }
                                ApplicantActionStatusChange(payload)
                            }
                            Type.WELCOME.type -> {
                                WelcomeMessage()
                            }
                            Type.ADDED_ID_DOC.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(AddedIdDocMessage.AddedIdDocPayload.serializer(), it) }
                                AddedIdDocMessage(payload)
                            }
                            Type.APPLICANT_IMAGE_REVIEWED.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantImageReviewed.ApplicantImageReviewedPayload.serializer(), it) }
                                ApplicantImageReviewed(payload)
                            }
                            Type.APPLICANT_QUEUE_STATUS.type -> {
                                val payload = envelope.payload?.let { json.decodeFromJsonElement(ApplicantQueueStatus.ApplicantQueueStatusPayload.serializer(), it) }
                                ApplicantQueueStatus(payload)
                            }
                            else -> {
                                SNSLogger.d(logTag(this), "unknown message: $message")
                                // Unrecognized types keep their type string, which tells them
                                // apart from parse failures that produce Unknown().
                                Unknown(envelope.type)
                            }
                        }
                    }
                } catch (e: Exception) {
                    SNSLogger.logError(logTag(this), "Can't parse server message=$message", e)
                    Unknown()
                }
            }
        }
    }

    @Serializable
    open class ClientMessage(val type: Type) : SNSMessage() {

        /**
         * Here the wire name is held in value, while the server enum holds it in type. Each must
         * still match its SerialName.
         */
        @Serializable
        enum class Type(val value: String) {
            @SerialName("userVisibilityState")
            USER_VISIBILITY_STATE("userVisibilityState"),
            @SerialName("screenshotMade")
            SCREENSHOT_MADE("screenshotMade"),
            @SerialName("couldNotMakeScreenshot")
            COULD_NOT_MAKE_SCREENSHOT("couldNotMakeScreenshot"),
            @SerialName("verifyMobilePhoneTanSuccess")
            VERIFY_MOBILE_PHONE_TAN_SUCCESS("verifyMobilePhoneTanSuccess"),
            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),
            @SerialName("verifyMobilePhoneTanRequested")
            VERIFY_MOBILE_PHONE_TAN_REQUESTED("verifyMobilePhoneTanRequested"),
            @SerialName("verifyMobilePhoneTanRetryCode")
            VERIFY_MOBILE_PHONE_TAN_RETRY_CODE("verifyMobilePhoneTanRetryCode")
        }
    }
}
