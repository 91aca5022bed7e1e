/*
 * Keeps the title, optional description, click handler and optional secondary action of one action
 * button cell, and writes them into a RenderScope each time render is called. The constructor and
 * setValues assign the same six fields, so an existing cell can take new values instead of being
 * rebuilt.
 */
package unnamed

/** Semantics node for an action button cell.  */
class ActionButtonCell : t32.c, Renderable {

  private var showDivider: Boolean = false

  private var title: String
  private var description: TextContent? = null

  private var onClick: () -> Unit

  private var secondaryTitle: String

  private var onSecondaryClick: (() -> Unit)? = null

  constructor(
    showDivider: Boolean,
    title: String,
    description: TextContent?,
    onClick: () -> Unit,
    secondaryTitle: String,
    onSecondaryClick: (() -> Unit)?) {
    this.showDivider = showDivider
    this.title = title
    this.description = description
    this.onClick = onClick
    this.secondaryTitle = secondaryTitle
    this.onSecondaryClick = onSecondaryClick
  }

  fun setValues(
    showDivider: Boolean,
    title: String,
    description: TextContent?,
    onClick: () -> Unit,
    secondaryTitle: String,
    onSecondaryClick: (() -> Unit)?) {
    this.showDivider = showDivider
    this.title = title
    this.description = description
    this.onClick = onClick
    this.secondaryTitle = secondaryTitle
    this.onSecondaryClick = onSecondaryClick
  }

  override fun isFocusable(): Boolean {
    return true
  }

  override fun render(scope: RenderScope) {
    description?.let {
      scope.replaceMessage(it.toText())
    }
    // The primary click action runs onClick and then always reports true to the scope.
    scope.addClickAction(title, { onClick.invoke()
        return@addClickAction true })
    // The secondary action is registered only when a handler is present; without one,
    // secondaryTitle goes unused.
    if (onSecondaryClick != null) {
      scope.takeFocus(
        secondaryTitle,
        {
          onSecondaryClick?.invoke()
          return@takeFocus true
        }
      )
    }
    if (!showDivider) {
      scope.updateCoreRtl()
    }
  }

}
