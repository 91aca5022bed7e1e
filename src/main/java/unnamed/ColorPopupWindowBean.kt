/*
 * Data holder pairing a mutable colorType with a style and a mutable icon resource ID, both
 * defaulting to 0.
 */
package unnamed

data class ColorPopupWindowBean(
    var colorType: ColorType,
    val style: Int = 0,
    var iconResId: Int = 0
)
