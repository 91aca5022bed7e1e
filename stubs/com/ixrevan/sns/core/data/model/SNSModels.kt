// Stand-in for the missing part of the ixrevan SNS identity SDK: its states, results, errors, events and support items.
package com.ixrevan.sns.core.data.model

import android.graphics.drawable.Drawable

sealed class SNSSDKState(val message: String? = null) {
    val name: String get() = javaClass.simpleName

    object Initial : SNSSDKState()
    object Pending : SNSSDKState()
    class Approved(message: String? = null) : SNSSDKState(message)
    class FinallyRejected(message: String? = null) : SNSSDKState(message)
    class Failed(val exception: SNSException) : SNSSDKState(exception.message)
}

sealed class SNSCompletionResult {
    object SuccessTermination : SNSCompletionResult()
    class AbnormalTermination(val exception: Throwable? = null) : SNSCompletionResult()
}

sealed class SNSException(message: String?) : Exception(message) {
    class Api(val description: String?) : SNSException(description)
    class Network(message: String?) : SNSException(message)
    class Unknown(message: String?) : SNSException(message)
}

class SNSEvent(val eventType: String, val payload: Map<String, Any?> = emptyMap())

class SNSSupportItem(
    val title: String,
    val subtitle: String?,
    val type: Type,
    val value: String,
    val icon: Drawable?,
    val iconName: String?,
    val onClick: ((SNSSupportItem) -> Unit)?,
) {
    enum class Type { Email, Url, Custom }
}
