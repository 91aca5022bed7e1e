/*
 * Resolves an Android Typeface from an optional family name, a ShapeAppearance and a text style.
 * resolveWithFamily first tries the family name that FamilyNames derives from the key and
 * appearance; if that gives nothing usable, it falls back to the raw key. createTypefaceOrNull
 * treats a result equal to the platform default as a failed lookup, and createTypeface returns the
 * shared default for plain unnamed requests.
 */
package unnamed

import android.graphics.Typeface

class TypefaceProvider : TypefaceResolver {

    /**
     * 根据提供的[ShapeAppearance]返回一个[Typeface]
     *
     * @param shapeAppearance 在特定文本样式中各字形的形状和风格
     * @param style           文本样式
     * @return 返回一个与[ShapeAppearance]相对应的[Typeface]
     */
    override fun resolve(shapeAppearance: ShapeAppearance, style: Int): Typeface? {
        return createTypeface(null, shapeAppearance, style)
    }

    /**
     * 根据提供的[NamedValue]    和[ShapeAppearance]
     *
     * @param guideline       为给定的[matchingTextStyle]创建一个名称，该名称代表特定文本样式中字形的形状和样式
     * @param shapeAppearance 在特定文本样式中各字形的形状和风格
     * @param style           文本样式
     * @return 返回一个与[ShapeAppearance]相对应的[Typeface]
     */
    override fun resolveWithFamily(guideline: NamedValue, shapeAppearance: ShapeAppearance, matchingTextStyle: Int): Typeface? {
        val typefaceByFontFamily = createTypefaceOrNull(
            FamilyNames.forAppearance(
                guideline.getKey(),
                shapeAppearance
            ), shapeAppearance, matchingTextStyle
        )
        // The raw-key fallback may still end up with the default family.
        return typefaceByFontFamily ?: createTypeface(
            guideline.getKey(),
            shapeAppearance,
            matchingTextStyle
        )
    }

    fun createTypeface(
        name: String?, shapeAppearance: ShapeAppearance,
        style: Int
    ): Typeface? {
        // A plain request with a normal style, normal appearance and no name returns the shared
        // Typeface.DEFAULT instance without building a style.
        if (TextStyleValue.isSame(style, TextStyleValue.Normal)
            && shapeAppearance == ShapeAppearance.Normal
            && (name == null || name.isEmpty())) {
            return Typeface.DEFAULT
        }
        // The appearance and the style are merged into one Android style constant, such as bold or
        // italic.
        val typefaceStyle: Int = TypefaceStyles.toAndroidStyle(shapeAppearance, style)
        return if (name != null && !name.isEmpty()) {
            Typeface.create(name, typefaceStyle)
        } else {
            Typeface.defaultFromStyle(typefaceStyle)
        }
    }

    /**
     * 基于提供的[name]创建一个合法的[Typeface]。
     *
     * 创建一个[Typeface]并验证它是否与root SDK帧样式相匹配，如果匹配，我们将假定我们收到了一个无效的[Typeface]名称，并返回[null]
     *
     * @param name            表示一个字体名称，用于确定要加载的字体
     * @param shapeAppearance 在特定文本样式中各字形的形状和风格
     * @param style           文本样式
     * @return 如果找到一个与[ShapeAppearance]相对应的[Typeface]。
     * else [null]
     */
    fun createTypefaceOrNull(name: String, shapeAppearance: ShapeAppearance, style: Int): Typeface? {
        if (name.length == 0) {
            return null
        }
        val candidate: Typeface? = createTypeface(name, shapeAppearance, style)
        // Typeface.create falls back to the default family for unknown names, so equality with
        // either default form marks the name as unresolved.
        return if (candidate == Typeface.create(
                Typeface.DEFAULT,
                TypefaceStyles.toAndroidStyle(shapeAppearance, style)) || candidate == createTypeface(null, shapeAppearance, style)) null
        else candidate
    }
}
