package unnamed

/** The wheel pickers' centre-row text colour where a screen sets one (0: the theme's text colour). */
object PickerColorConfig {
    @JvmField
    var centerTextColor: Int = 0
}
