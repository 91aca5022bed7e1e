/*
 * Holds eight callbacks and a settings value of type S80, built through the nested mutable
 * Builder. The Builder starts every callback as a lambda that only writes a debug log naming the
 * unset callback, so invoking one that was never set does nothing else. Each setter replaces one
 * callback and returns the same Builder for chaining, and build() hands the Builder to the primary
 * constructor, whose init copies each field once into a val. Reassigning Builder fields after
 * build() therefore leaves an existing config unchanged.
 */
package unnamed

class ChatExtensionConfig(builder: Builder) {
    val onRetryButtonClicked: () -> Unit
    val onCloseButtonClicked: () -> Unit
    val onWebSdkClose: () -> Unit
    val onWebSdkUpdateTitle: (String?) -> Unit
    val onWebViewError: () -> Unit
    val onUrlUpdated: (String) -> Unit
    val onPageLoadingComplete: () -> Unit
    val onBackButtonClicked: () -> Unit

    val settings: S80

	init {
		onRetryButtonClicked = builder.getOnRetryButtonClicked
        onCloseButtonClicked = builder.getOnCloseButtonClicked
        onWebSdkClose = builder.getOnWebSdkClose
        onWebSdkUpdateTitle = builder.getOnWebSdkUpdateTitle
        onWebViewError = builder.getOnWebViewError
        onUrlUpdated = builder.getOnUrlUpdated
        onPageLoadingComplete = builder.getOnPageLoadingComplete
        onBackButtonClicked = builder.getOnBackButtonClicked
        this.settings = builder.getSettings
    }

	/**
	 * Yields a config whose callbacks only log and whose settings is a fresh S80().
	 */
	constructor() : this(Builder())

	fun toBuilder(): Builder {
		return Builder(this)
	}

	class Builder {
        var getOnRetryButtonClicked: () -> Unit = {
            Logger.d("ConversationExtensionRendering", "onRetryButtonClicked == null")
        }
        var getOnCloseButtonClicked: () -> Unit = {
            Logger.d("ConversationExtensionRendering", "onCloseButtonClicked == null")
        }
        var getOnWebSdkClose: () -> Unit = {
            Logger.d("ConversationExtensionRendering", "onWebSdkClose == null")
        }
        /**
         * The default ignores the title argument it receives and only logs.
         */
        var getOnWebSdkUpdateTitle: (String?) -> Unit = {
            Logger.d("ConversationExtensionRendering", "onWebSdkUpdateTitle == null")
        }
        var getOnWebViewError: () -> Unit = {
            Logger.d("ConversationExtensionRendering", "onWebViewError == null")
        }
        var getOnUrlUpdated: (String) -> Unit = {
            Logger.d("ConversationExtensionRendering", "onUrlUpdated == null")
        }
        var getOnPageLoadingComplete: () -> Unit = {
            Logger.d("ConversationExtensionRendering", "onPageLoadingComplete == null")
        }
        var getOnBackButtonClicked: () -> Unit = {
            Logger.d("ConversationExtensionRendering", "onBackButtonClicked == null")
        }
        var getSettings: S80 = S80()

		constructor()

        /**
         * Only settings is carried over from the config; all eight callbacks keep their logging
         * defaults, so toBuilder().build() returns a config with default callbacks even when the
         * original had custom ones.
         */
        constructor(conversationExtensionConfig: ChatExtensionConfig) {
            getSettings = conversationExtensionConfig.settings
        }

		fun build(): ChatExtensionConfig {
            return ChatExtensionConfig(this)
        }

        fun setOnRetryButtonClicked(action: () -> Unit) = apply {
            getOnRetryButtonClicked = action
        }

        fun setOnCloseButtonClicked(action: () -> Unit) = apply {
            getOnCloseButtonClicked = action
        }

        fun setOnWebSdkClose(action: () -> Unit) = apply {
            getOnWebSdkClose = action
        }

        fun setOnWebSdkUpdateTitle(action: (String?) -> Unit) = apply {
            getOnWebSdkUpdateTitle = action
        }

        fun setOnWebViewError(action: () -> Unit) = apply {
            getOnWebViewError = action
        }

        fun setOnUrlUpdated(action: (String) -> Unit) = apply {
            getOnUrlUpdated = action
        }

        fun setOnPageLoadingComplete(action: () -> Unit) = apply {
            getOnPageLoadingComplete = action
        }

        fun setOnBackButtonClicked(action: () -> Unit) = apply {
            getOnBackButtonClicked = action
        }

        /**
         * The transformer runs with the current settings as its receiver, and its return value
         * replaces getSettings, so chained calls each see the result of the one before.
         */
        fun updateSettings(transformer: S80.() -> S80): Builder = apply {
            this@Builder.getSettings = getSettings.transformer()
        }
	}

	companion object {
	}
}
