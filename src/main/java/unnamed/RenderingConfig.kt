/*
 * Bundles three click callbacks and a RenderingOptions value, copied from a Builder when
 * constructed. The Builder starts from defaults: the action-button and web-view callbacks log
 * through Logger3, and the link callback does nothing. Setters return the Builder for chaining,
 * and build creates the config. toBuilder copies a built config's values back into a new Builder,
 * so one callback can be changed and a new config built while the original stays as it was.
 */
package unnamed

import zendesk.core.ui.android.internal.model.MessageActionSize

/**
 * Values are read from the builder once here, so later changes to that builder do not reach this
 * instance.
 */
public class RenderingConfig(builder: Builder) {
    public val onActionButtonClicked: (buttonPayload: String, conversationId: String) -> Unit = builder.onActionButtonClicked
    public val onLinkClicked: (url: String, conversationId: String) -> Unit = builder.onLinkClicked
    public val onWebViewActionButtonClicked: (buttonPayload: String, messageActionSize: MessageActionSize, conversationId: String) -> Unit =
        builder.onWebViewActionButtonClicked

    public val config: RenderingOptions = builder.config

    /**
     * Yields a config with every default callback and a default RenderingOptions.
     */
    public constructor() : this(Builder())

    public fun toBuilder() : Builder = Builder(this)

    public companion object

    public class Builder() {

        public var onActionButtonClicked: (buttonPayload: String, conversationId: String) -> Unit = OnActionButtonClickedDefault
        public var onWebViewActionButtonClicked: (buttonPayload: String, messageActionSize: MessageActionSize, conversationId: String) -> Unit =
            OnWebViewActionButtonClickedDefault
        public var onLinkClicked: (url: String, conversationId: String) -> Unit = OnLinkClickedDefault
        public var config: RenderingOptions = RenderingOptions()

        public constructor(config: RenderingConfig) : this() {
            onActionButtonClicked = config.onActionButtonClicked
            onLinkClicked = config.onLinkClicked
            onWebViewActionButtonClicked = config.onWebViewActionButtonClicked
            this.config = config.config
        }

        public fun build() : RenderingConfig {
            return RenderingConfig(this)
        }

        public fun setOnActionButtonClicked(onActionButtonClicked: (buttonPayload: String, conversationId: String) -> Unit) : Builder {
            this.onActionButtonClicked = onActionButtonClicked
            return this
        }

        public fun setOnLinkClicked(onLinkClicked: (url: String, conversationId: String) -> Unit) : Builder {
            this.onLinkClicked = onLinkClicked
            return this
        }

        public fun setOnWebViewActionButtonClicked(onWebViewActionButtonClicked: (buttonPayload: String, messageActionSize: MessageActionSize, conversationId: String) -> Unit) : Builder {
            this.onWebViewActionButtonClicked = onWebViewActionButtonClicked
            return this
        }

        /**
         * The lambda runs with the current options as receiver, and whatever it returns replaces
         * them; returning this leaves them unchanged.
         */
        public fun updateConfig(function: RenderingOptions.() -> RenderingOptions): Builder {
            config = function.invoke(config)
            return this
        }

        /**
         * Shared singleton defaults; these two log a message under the ActionButtonRendering tag
         * instead of handling the click.
         */
        private object OnActionButtonClickedDefault : (String, String) -> Unit {
            override fun invoke(buttonPayload: String, conversationId: String) {
                Logger3.log("ActionButtonRendering", "ActionButtonRendering#onActionButtonClicked == null")
            }
        }

        private object OnWebViewActionButtonClickedDefault : (String, MessageActionSize, String) -> Unit {
            override fun invoke(buttonPayload: String, messageActionSize: MessageActionSize, conversationId: String) {
                Logger3.log("ActionButtonRendering", "ActionButtonRendering#onWebViewActionButtonClicked == null")
            }
        }

        /**
         * Link clicks are ignored silently by default, unlike the two button defaults.
         */
        private object OnLinkClickedDefault : (String, String) -> Unit {
            override fun invoke(url: String, conversationId: String) {
            }
        }
    }
}
