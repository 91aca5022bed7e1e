/*
 * Models the entries of a panel as an immutable sealed hierarchy. Each subtype carries a title and
 * a selected flag, and three subtypes also carry an optional image id and a button flag. Selection
 * is never changed in place: toggleSelected returns a data-class copy, so callers must keep the
 * returned item.
 */
package unnamed

sealed class PanelItem(
  private val titleValue: String,
  private val selectedValue: Boolean,
  private val imgValue: Int? = null,
  private val buttonValue: Boolean? = false
) {

  abstract val title: String
  abstract val isSelected: Boolean
  /**
   * Subtypes that don't override img or isBtn fall back to the base constructor defaults, so the
   * five line types report img as null and isBtn as false.
   */
  open val img get() = imgValue
  open val isBtn get() = buttonValue

  fun toggleSelected(): PanelItem {
    // This when covers every sealed subtype, so a new subtype won't compile until it gets a branch
    // here. For example, BidPriceLine("Bid", false) yields a new BidPriceLine("Bid", true), while
    // the two setting items return themselves unchanged.
    return when (this) {
      is ChartModePro -> copy(isSelected = !isSelected)
      is BidPriceLine -> copy(isSelected = !isSelected)
      is AskPriceLine -> copy(isSelected = !isSelected)
      is OpenPositionLine -> copy(isSelected = !isSelected)
      is TakeProfitLine -> copy(isSelected = !isSelected)
      is StopLossLine -> copy(isSelected = !isSelected)
      is SettingIndicator -> this
      is SettingMore -> this
    }
  }

  data class ChartModePro(
    override val title: String,
    override val isSelected: Boolean,
    override val img: Int?,
    override val isBtn: Boolean
  ) : PanelItem(title, isSelected, img, isBtn)

  data class BidPriceLine(override val title: String, override val isSelected: Boolean) : PanelItem(
    title, isSelected
  )

  data class AskPriceLine(override val title: String, override val isSelected: Boolean) : PanelItem(
    title, isSelected
  )

  data class OpenPositionLine(override val title: String, override val isSelected: Boolean) : PanelItem(
    title, isSelected
  )

  data class TakeProfitLine(
    override val title: String,
    override val isSelected: Boolean
  ) : PanelItem(title, isSelected)

  data class StopLossLine(override val title: String, override val isSelected: Boolean) : PanelItem(
    title, isSelected
  )

  data class SettingIndicator(
    override val title: String,
    override val isSelected: Boolean,
    override val img: Int?,
    override val isBtn: Boolean
  ) : PanelItem(title, isSelected, img, isBtn)

  data class SettingMore(
    override val title: String,
    override val isSelected: Boolean,
    override val img: Int?,
    override val isBtn: Boolean
  ) : PanelItem(title, isSelected, img, isBtn)
}
