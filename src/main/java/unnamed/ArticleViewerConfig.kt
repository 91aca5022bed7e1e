/*
 * Carries the article viewer's callbacks and render config as read-only values, built through a
 * mutable Builder. The Builder starts with default callbacks and a fresh RenderConfig. The
 * with-methods and updateConfig replace those values, and build hands the Builder to the internal
 * constructor, whose init copies each field once. toBuilder goes the other way through the
 * Builder's copy constructor, so a config can be rebuilt with changes while the original stays as
 * it was.
 */
package unnamed

import zendesk.ui.android.conversation.articleviewer.articleheader.b

/**
 * Configuration of the article viewer: callbacks for user actions and the render config.
 * A callback that is not set only logs a warning; the default [shouldOverrideUrl] returns false.
 */
public class ArticleViewerConfig internal constructor(builder: Builder) {
    public val feedbackBannerOptionClicked: (FeedbackOption) -> Unit
    public val menuItemClicked: (b.a_2) -> Unit
    public val shouldOverrideUrl: (String?) -> Boolean
    public val retryButtonClicked: () -> Unit
    public val attachmentItemClicked: (ArticleAttachment) -> Unit
    public val config: RenderConfig

    /**
     * Fields are read from the builder only here, so changing the builder after build leaves this
     * config untouched.
     */
    init {
        feedbackBannerOptionClicked = builder.feedbackBannerOptionClicked
        menuItemClicked = builder.menuItemClicked
        shouldOverrideUrl = builder.shouldOverrideUrl
        retryButtonClicked = builder.retryButtonClicked
        attachmentItemClicked = builder.attachmentItemClicked
        config = builder.config
    }

    /**
     * Equivalent to building an untouched Builder: every callback is a warning default and config
     * is a new RenderConfig().
     */
    public constructor() : this(Builder())

    /**
     * Because the copy constructor skips them, the returned builder has the default menu, retry
     * and attachment callbacks even if this config had others; set them again before build if they
     * are needed.
     */
    public fun toBuilder(): Builder {
        return Builder(this)
    }

    public class Builder {
        public var attachmentItemClicked: (ArticleAttachment) -> Unit

        public var feedbackBannerOptionClicked: (FeedbackOption) -> Unit

        public var menuItemClicked: (b.a_2) -> Unit

        public var retryButtonClicked: () -> Unit

        public var shouldOverrideUrl: (String?) -> Boolean

        public var config: RenderConfig

        /**
         * Each callback starts as a shared singleton that only logs under the
         * ArticleViewerRendering tag.
         */
        public constructor() {
            attachmentItemClicked = DefaultAttachmentItemClicked
            feedbackBannerOptionClicked = DefaultFeedbackBannerOptionClicked
            menuItemClicked = DefaultMenuItemClicked
            retryButtonClicked = DefaultRetryButtonClicked
            shouldOverrideUrl = DefaultShouldOverrideUrl
            config = RenderConfig()
        }

        // Only the feedback callback, the URL override and the render config are carried over.
        public constructor(config: ArticleViewerConfig) : this() {
            feedbackBannerOptionClicked = config.feedbackBannerOptionClicked
            shouldOverrideUrl = config.shouldOverrideUrl
            this.config = config.config
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public fun build(): ArticleViewerConfig {
            return ArticleViewerConfig(this)
        }

        public fun withAttachmentItemClicked(
            attachmentItemClicked: (ArticleAttachment) -> Unit
        ): Builder {
            this.attachmentItemClicked = attachmentItemClicked
            return this
        }

        public fun withMenuItemClicked(menuItemClicked: (b.a_2) -> Unit): Builder {
            this.menuItemClicked = menuItemClicked
            return this
        }

        public fun withRetryButtonClicked(retryButtonClicked: () -> Unit): Builder {
            this.retryButtonClicked = retryButtonClicked
            return this
        }

        public fun withShouldOverrideUrl(shouldOverrideUrl: (String?) -> Boolean): Builder {
            this.shouldOverrideUrl = shouldOverrideUrl
            return this
        }

        /**
         * The lambda gets the current RenderConfig and its result replaces it, so calls chain:
         * updateConfig(f).updateConfig(g) leaves g(f(config)).
         */
        public fun updateConfig(update: (RenderConfig) -> RenderConfig): Builder {
            config = update(config)
            return this
        }

        private object DefaultAttachmentItemClicked : (ArticleAttachment) -> Unit {
            override fun invoke(attachment: ArticleAttachment) {
                warn(
                    "ArticleViewerRendering",
                    "onAttachmentItemClicked == null"
                )
            }
        }

        private object DefaultFeedbackBannerOptionClicked : (FeedbackOption) -> Unit {
            override fun invoke(option: FeedbackOption) {
                warn(
                    "ArticleViewerRendering",
                    "FeedbackBannerOptionClicked == null"
                )
            }
        }

        private object DefaultMenuItemClicked : (b.a_2) -> Unit {
            override fun invoke(menuItem: b.a_2) {
                warn("ArticleViewerRendering", "onMenuItemClicked == null")
            }
        }

        private object DefaultRetryButtonClicked : () -> Unit {
            override fun invoke() {
                warn("ArticleViewerRendering", "onRetryButtonClicked == null")
            }
        }

        /**
         * Besides the warning it answers false for every URL, including null.
         */
        private object DefaultShouldOverrideUrl : (String?) -> Boolean {
            override fun invoke(url: String?): Boolean {
                warn("ArticleViewerRendering", "shouldOverrideUrl == null")
                return false
            }
        }
    }

    public companion object
}
