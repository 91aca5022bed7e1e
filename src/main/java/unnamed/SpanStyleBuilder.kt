/*
 * Gathers text style attributes in mutable fields and turns them into a SpanStyle on demand. Each
 * attribute starts as Unspecified or null unless it is given to the constructor. build passes the
 * current value of every field, so the builder can be changed and built again to produce several
 * styles.
 */
package unnamed

/**
 * Constructor parameters only seed the fields below; after construction, build reads the fields.
 */
class SpanStyleBuilder constructor(
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: ShapeAppearance? = null,
    fontStyle: FontStyle? = null,
    fontSynthesis: FontSynthesis? = null,
    fontFamily: TextKit? = null,
    fontFeatureSettings: String? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    baselineShift: BaselineShift? = null,
    textGeometricTransform: TextGeometricTransform? = null,
    localeList: LocaleList? = null,
    background: Color = Color.Unspecified,
    textDecoration: TextDecoration? = null,
    shadow: Shadow? = null
) {

    var color: Color = color
    var fontSize: TextUnit = fontSize
    var fontWeight: ShapeAppearance? = fontWeight
    var fontStyle: FontStyle? = fontStyle
    var fontSynthesis: FontSynthesis? = fontSynthesis
    /**
     * Private, so fontFamily can be set only through the constructor, yet it still reaches every
     * SpanStyle built.
     */
    private var fontFamily: TextKit? = fontFamily
    var fontFeatureSettings: String? = fontFeatureSettings
    var letterSpacing: TextUnit = letterSpacing
    var baselineShift: BaselineShift? = baselineShift
    var textGeometricTransform: TextGeometricTransform? = textGeometricTransform
    /**
     * Like fontFamily, localeList can be set only when constructing and is still copied into each
     * built style.
     */
    private var localeList: LocaleList? = localeList
    var background: Color = background
    var textDecoration: TextDecoration? = textDecoration
    var shadow: Shadow? = shadow

    /**
     * Creates a SpanStyle from the current values.
     */
    fun build(): SpanStyle = SpanStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFamily = fontFamily,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        localeList = localeList,
        background = background,
        textDecoration = textDecoration,
        shadow = shadow,
    )
}
