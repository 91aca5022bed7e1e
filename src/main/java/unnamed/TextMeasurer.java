/*
 * Measures how large a string lays out in a given text style, and returns the integer width and
 * height packed into one long.
 */
package unnamed;

import java.util.List;

public abstract class TextMeasurer {
    /**
     * Lays out the text with an empty list and fixed constraints, converts the float width and
     * height with FloatConverter.toInt, and packs the pair with PackedSize.of.
     */
    public static final long measure(final TextStyle2 style, final DisplayDensity density, final TextKit.FontFamilyResolver fontFamilyResolver, final String text, final int overflow) {
        final List list = CollectionUtils.emptyList();
        final TextLayoutResult3 textLayoutResultMeasure = TextLayoutBuilder.build(text, style, ConstraintsBuilder.create(0, 0, 0, 0, 15, null), density, fontFamilyResolver, list, null, overflow, false, 64, null);
        return PackedSize.of(FloatConverter.toInt(textLayoutResultMeasure.getWidth()), FloatConverter.toInt(textLayoutResultMeasure.getHeight()));
    }

    // Bits of the mask select the default text and overflow.
    public static long measure$default(final TextStyle2 style, final DisplayDensity density, final TextKit.FontFamilyResolver fontFamilyResolver, String text, int overflow, final int mask, final Object marker) {
        // Bit 8 of the mask replaces text with SAMPLE_TEXT, and bit 16 sets overflow to 1;
        // otherwise the passed values are used.
        if ((mask & 8) != 0) {
            text = SAMPLE_TEXT;
        }
        if ((mask & 16) != 0) {
            overflow = 1;
        }
        return measure(style, density, fontFamilyResolver, text, overflow);
    }

    public static final String getSampleText() {
        return SAMPLE_TEXT;
    }

    /**
     * Built by StringUtils2.repeat from "H" and 10, and used as the default text to measure.
     */
    public static final String SAMPLE_TEXT = StringUtils2.repeat("H", 10);
}
