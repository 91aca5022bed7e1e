/*
 * Maps a weight and a style, with an optional font family, to an Android Typeface: the plain case
 * returns the shared default, and any other case derives a typeface from a base family.
 */
package unnamed

import android.graphics.Typeface

/*** Typeface loading implementation using the standard Android [Typeface.create] API.*/
class AndroidTypefaceLoader : TypefaceLoader<Typeface, FontFamily> {

    override fun resolveTypeface(
        weight: ShapeAppearance,
        style: FontStyle
    ): Typeface = createTypeface(null, weight, style)

    override fun resolveFontFamilyTypeface(
        source: FontFamily,
        weight: ShapeAppearance,
        style: FontStyle
    ): Typeface = createTypeface(source.familyName, weight, style)

    fun createTypeface(
        familyName: String?,
        weight: ShapeAppearance,
        style: FontStyle
    ): Typeface {
        // Optimization for regular typeface
        val defaultWeight = ShapeAppearance.Normal
        // Only a normal style, normal weight and null or empty family reach this shortcut; any
        // other combination builds a new typeface.
        if (style == FontStyle.Normal &&
            weight == defaultWeight &&
            familyName.isNullOrEmpty()
        ) {
            return Typeface.DEFAULT
        }

        // The family is first created at normal style, and then the weight and italic flag are
        // applied; a null family starts from Typeface.DEFAULT.
        return Typeface.create(
            familyName?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT,
            weight.weightValue,
            style == FontStyle.Italic
        )
    }
}
