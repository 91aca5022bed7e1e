/*
 * Bundles the callbacks and RendererStyle used to render a text cell, created through a Builder
 * whose no-argument constructor fills every required callback with a default object. Three of the
 * four defaults only log that the handler was not set, the secondary action default does nothing,
 * and the long-click handler starts as null. build copies the builder's fields into a new config,
 * and toBuilder starts a builder from an existing config.
 */
package unnamed

import zendesk.core.ui.android.internal.model.MessageActionSize

class TextCellRenderingConfig(
  builder: Builder
) {
  val onCellClicked: (String) -> Unit
  val onTextCellLongClicked: ((String) -> Unit)?
  val onActionButtonClicked: (String, String) -> Unit
  val onSecondaryActionClicked: (String, String) -> Unit
  val onCopyTextMenuItemClicked: (String) -> Unit
  val onWebViewActionButtonClicked: (String, MessageActionSize, String) -> Unit
  val style: RendererStyle

  init {
    onCellClicked = builder.onCellClicked
    onTextCellLongClicked = builder.onTextCellLongClicked
    onActionButtonClicked = builder.onActionButtonClicked
    onSecondaryActionClicked = builder.onSecondaryActionClicked
    onCopyTextMenuItemClicked = builder.onCopyTextMenuItemClicked
    onWebViewActionButtonClicked = builder.onWebViewActionButtonClicked
    style = builder.style
  }

  /**
   * A config made this way holds only the default callbacks and a fresh RendererStyle.
   */
  constructor() : this(Builder())

  /**
   * For example, a config with a custom onActionButtonClicked passed through toBuilder().build()
   * gets DefaultOnActionButtonClicked back and a null onTextCellLongClicked, so callers must set
   * those callbacks again.
   */
  fun toBuilder(): Builder {
    return Builder(this)
  }

  class Builder {
    var onCellClicked: (String) -> Unit
    /**
     * Null means no long-click handler; unlike the other callbacks it has no default object.
     */
    var onTextCellLongClicked: ((String) -> Unit)? = null
    var onActionButtonClicked: (String, String) -> Unit
    var onSecondaryActionClicked: (String, String) -> Unit
    var onCopyTextMenuItemClicked: (String) -> Unit
    var onWebViewActionButtonClicked: (String, MessageActionSize, String) -> Unit
    var style: RendererStyle
    constructor() {
      onCellClicked = DefaultOnCellClicked
      onActionButtonClicked = DefaultOnActionButtonClicked
      onSecondaryActionClicked = NoOpStringPairAction
      onCopyTextMenuItemClicked = DefaultOnCopyTextMenuItemClicked
      onWebViewActionButtonClicked = DefaultOnWebViewActionButtonClicked
      style = RendererStyle()
    }
    // Only the cell click handler and the style are carried over from the source.
    constructor(source: TextCellRenderingConfig) : this() {
      onCellClicked = source.onCellClicked
      style = source.style
    }
    object DefaultOnCellClicked : Function1<String, Unit> {
      override fun invoke(p1: String) {
        Logger3.log("TextCellRendering", "TextCellRendering#onCellClicked == null")
      }
    }
    object DefaultOnActionButtonClicked : Function2<String, String, Unit> {
      override fun invoke(p1: String, p2: String) {
        Logger3.log("TextCellRendering", "TextCellRendering#onActionButtonClicked == null")
      }
    }
    /**
     * Default for onSecondaryActionClicked; unlike the other defaults it logs nothing.
     */
    object NoOpStringPairAction : Function2<String, String, Unit> {
      override fun invoke(p1: String, p2: String) {
      }
    }
    object DefaultOnCopyTextMenuItemClicked : Function1<String, Unit> {
      override fun invoke(p1: String) {
        Logger3.log("TextCellRendering", "TextCellRendering#onCopyTextMenuItemClicked == null")
      }
    }
    object DefaultOnWebViewActionButtonClicked : Function3<String, MessageActionSize, String, Unit> {
      override fun invoke(p1: String, p2: MessageActionSize, p3: String) {
        Logger3.log("TextCellRendering", "TextCellRendering#onWebViewActionButtonClicked == null")
      }
    }
    fun setOnCellClicked(onCellClicked: (String) -> Unit): Builder {
      this.onCellClicked = onCellClicked
      return this
    }
    fun setOnTextCellLongClicked(onTextCellLongClicked: (String) -> Unit): Builder {
      this.onTextCellLongClicked = onTextCellLongClicked
      return this
    }
    fun setOnActionButtonClicked(onActionButtonClicked: (String, String) -> Unit): Builder {
      this.onActionButtonClicked = onActionButtonClicked
      return this
    }
    fun setOnSecondaryActionClicked(onSecondaryActionClicked: (String, String) -> Unit): Builder {
      this.onSecondaryActionClicked = onSecondaryActionClicked
      return this
    }
    fun setOnCopyTextMenuItemClicked(onCopyTextMenuItemClicked: (String) -> Unit): Builder {
      this.onCopyTextMenuItemClicked = onCopyTextMenuItemClicked
      return this
    }
    fun setOnWebViewActionButtonClicked(onWebViewActionButtonClicked: (String, MessageActionSize, String) -> Unit): Builder {
      this.onWebViewActionButtonClicked = onWebViewActionButtonClicked
      return this
    }
    /**
     * The updater receives the current style, initially a fresh RendererStyle, and its result
     * replaces it, so successive calls build on each other.
     */
    fun updateStyle(updater: (RendererStyle) -> RendererStyle): Builder {
      style = updater(style)
      return this
    }
    /**
     * The config copies the builder's field values at construction, so later setter calls on this
     * builder do not change a config already built.
     */
    fun build(): TextCellRenderingConfig {
      val result = TextCellRenderingConfig(this)
      return result
    }
  }
  companion object
}
