/*
 * Holds the message composer's four callbacks and its style, built through the nested Builder. The
 * config only reads its values from a Builder; toBuilder starts a new Builder from the current
 * values, so callers can change one callback and build a new config while the old one stays as it
 * was. A callback that is never set falls back to a default lambda that only calls Logger3.log
 * with the callback's name.
 */
package unnamed

class MessageComposerConfig internal constructor(builder: Builder) {
    companion object {
    }

    /**
     * Each property is read once from the builder at construction, so later changes to that
     * builder do not reach this config.
     */
    val onSendButtonClicked: ((String) -> Unit) = builder.onSendButtonClicked
    val onAttachButtonClicked: ((Int) -> Unit) = builder.onAttachButtonClicked
    val onTyping: (() -> Unit) = builder.onTyping
    val onTextChanged: ((String) -> Unit) = builder.onTextChanged
    val styleConfig: StyleConfig = builder.styleConfig

    /**
     * Gives a config where every callback is the Builder's logging default and the style is a
     * default StyleConfig.
     */
    constructor(): this(Builder())

    /**
     * Convert to builder for chaining
     */
    fun toBuilder(): Builder {
        return Builder(this)
    }

    class Builder {
        /** Callback when the send button is clicked */
        var onSendButtonClicked: ((String) -> Unit) = {
            Logger3.log("MessageComposerRendering", "MessageComposerRendering#onSendButtonClicked == null")
        }
            /**
             * The private setters leave the chaining methods below as the only way to change a
             * value from outside the Builder.
             */
            private set

        /** Callback when the attach button is clicked */
        var onAttachButtonClicked: ((Int) -> Unit) = {
            Logger3.log("MessageComposerRendering", "MessageComposerRendering#onAttachButtonClicked == null")
        }
            private set

        /** Callback when the user is typing */
        var onTyping: (() -> Unit) = {
            Logger3.log("MessageComposerRendering", "MessageComposerRendering#onTyping == null")
        }
            private set

        /** Callback when the input text changes */
        var onTextChanged: ((String) -> Unit) = {
            Logger3.log("MessageComposerRendering", "MessageComposerRendering#onTextChanged == null")
        }
            private set

        /** Style config for the message composer */
        var styleConfig: StyleConfig = StyleConfig()
            private set

        constructor()

        /**
         * Copies the callback and style references from config, so both configs share the same
         * lambdas and StyleConfig object until one of them is replaced.
         */
        constructor(config: MessageComposerConfig) {
            this.onSendButtonClicked = config.onSendButtonClicked
            this.onAttachButtonClicked = config.onAttachButtonClicked
            this.onTyping = config.onTyping
            this.onTextChanged = config.onTextChanged
            this.styleConfig = config.styleConfig
        }

        fun build(): MessageComposerConfig {
            return MessageComposerConfig(this)
        }

        fun onAttachButtonClicked(onAttachButtonClicked: (Int) -> Unit): Builder {
            this.onAttachButtonClicked = onAttachButtonClicked
            return this
        }

        fun onSendButtonClicked(onSendButtonClicked: (String) -> Unit): Builder {
            this.onSendButtonClicked = onSendButtonClicked
            return this
        }

        fun onTextChanged(onTextChanged: (String) -> Unit): Builder {
            this.onTextChanged = onTextChanged
            return this
        }

        fun onTyping(onTyping: () -> Unit): Builder {
            this.onTyping = onTyping
            return this
        }

        /**
         * Runs block with the current style as receiver and keeps what it returns. Chained calls
         * therefore build on each other: the second block receives the result of the first.
         */
        fun updateStyleConfig(block: StyleConfig.() -> StyleConfig): Builder {
            this.styleConfig = styleConfig.block()
            return this
        }
    }
}
