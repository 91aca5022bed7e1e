/*
 * An immutable bottom sheet configuration holding an action-click callback, a dismiss callback and
 * settings, built through the nested Builder. The config copies all three values from a Builder
 * once, when it is constructed. toBuilder seeds a new Builder with the current values, so a caller
 * can change one value and build a fresh config. The default callbacks only log with FK1.h under
 * LOG_TAG. The no-argument constructor gives a config with every default.
 */
package unnamed

internal class BottomSheetConfig(
    builder: Builder
) {
    val onActionClicked = builder.getOnActionClicked()
    val onDismissed = builder.getOnDismissed()
    val settings = builder.getSettings()
    constructor() : this(Builder())

    fun toBuilder() = Builder(this)

    internal class Builder(
        private var onActionClicked: () -> Unit = {
            FK1.h(
                LOG_TAG,
                "BottomSheetRendering#onBottomSheetActionClicked == null"
            )
        },
        private var onDismissed: () -> Unit = {
            FK1.h(
                LOG_TAG,
                "BottomSheetRendering#onBottomSheetDismissed == null"
            )
        },
        private var settings: BottomSheetSettings = BottomSheetSettings()
    ) {
        constructor(config: BottomSheetConfig) : this(
            onActionClicked = config.onActionClicked,
            onDismissed = config.onDismissed,
            settings = config.settings,
        )

        fun getOnActionClicked() = onActionClicked
        fun getOnDismissed() = onDismissed
        fun getSettings() = settings

        fun setOnActionClicked(onActionClicked: () -> Unit): Builder =
            apply { this.onActionClicked = onActionClicked }

        fun setOnDismissed(onDismissed: () -> Unit): Builder =
            apply { this.onDismissed = onDismissed }

        // Applies a transform to the current settings rather than replacing them, so two chained
        // calls compose, with the second seeing the first one's result.
        fun updateSettings(
            settings: BottomSheetSettings.() -> BottomSheetSettings
        ): Builder = apply { this.settings = this@Builder.settings.settings() }

        fun build(): BottomSheetConfig = BottomSheetConfig(this)
    }

    companion object {
        private const val LOG_TAG = "BottomSheetRendering"
    }
}
