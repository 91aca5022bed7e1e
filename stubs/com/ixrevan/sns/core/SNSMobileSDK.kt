// Stand-in for the missing part of the ixrevan SNS identity SDK: no verification engine runs here, so a launched SDK closes at once in its current state.
package com.ixrevan.sns.core

import android.app.Activity
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSEvent
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSSupportItem
import com.ixrevan.sns.core.theme.SNSTheme
import java.util.Locale

object SNSMobileSDK {

    class Builder(internal val activity: Activity) {
        private var accessToken: String = ""
        private var tokenHandler: TokenExpirationHandler? = null
        private var theme: SNSTheme? = null
        private var locale: Locale = Locale.getDefault()
        private var onError: ((SNSException) -> Unit)? = null
        private var onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)? = null
        private var onCompleted: ((SNSCompletionResult, SNSSDKState) -> Unit)? = null
        private var onEvent: ((SNSEvent) -> Unit)? = null
        private var supportItems: List<SNSSupportItem> = emptyList()
        private var analyticsEnabled = true
        private var debug = false
        private var autoCloseOnApprove = 0

        fun withAccessToken(accessToken: String, onTokenExpiration: TokenExpirationHandler) = apply {
            this.accessToken = accessToken
            this.tokenHandler = onTokenExpiration
        }

        fun withTheme(theme: SNSTheme) = apply { this.theme = theme }

        fun withLocale(locale: Locale) = apply { this.locale = locale }

        fun withHandlers(
            onError: ((SNSException) -> Unit)? = null,
            onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)? = null,
            onCompleted: ((SNSCompletionResult, SNSSDKState) -> Unit)? = null,
            onActionResult: ((String, String?) -> Unit)? = null,
            onEvent: ((SNSEvent) -> Unit)? = null,
        ) = apply {
            this.onError = onError
            this.onStateChanged = onStateChanged
            this.onCompleted = onCompleted
            this.onEvent = onEvent
        }

        fun withSupportItems(items: List<SNSSupportItem>) = apply { this.supportItems = items }

        fun withAnalyticsEnabled(enabled: Boolean) = apply { this.analyticsEnabled = enabled }

        fun withDebug(debug: Boolean) = apply { this.debug = debug }

        fun withAutoCloseOnApprove(seconds: Int) = apply { this.autoCloseOnApprove = seconds }

        fun build(): SDK = SDK(this)

        internal fun report(state: SNSSDKState) {
            onEvent?.invoke(SNSEvent("sdkLaunched", mapOf("locale" to locale.toLanguageTag())))
            // A blank token is refused up front; asking the app for a new one is the SDK's way out.
            val token = accessToken.ifBlank { tokenHandler?.onTokenExpired().orEmpty() }
            if (token.isBlank()) {
                val error = SNSException.Api("Access token is empty")
                onError?.invoke(error)
                val failed = SNSSDKState.Failed(error)
                onStateChanged?.invoke(failed, state)
                onCompleted?.invoke(SNSCompletionResult.AbnormalTermination(error), failed)
            } else {
                onCompleted?.invoke(SNSCompletionResult.SuccessTermination, state)
            }
        }
    }

    class SDK internal constructor(private val builder: Builder) {
        var state: SNSSDKState = SNSSDKState.Initial
            private set

        fun launch() {
            if (builder.activity.isFinishing) return
            builder.report(state)
        }
    }
}
