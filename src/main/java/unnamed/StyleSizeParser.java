/*
 * Reads an image tag's width and height from its attributes, preferring values in the inline style
 * over the plain width and height attributes. parse runs the style text through the CSS parser,
 * then fills any side still missing from the plain attributes, and returns null only when neither
 * side is found. parseDimension turns each text value into a number plus an optional unit.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class StyleSizeParser implements ImageTagHandler.SizeParser {

    public final CssParser2 cssParser;

    public StyleSizeParser(CssParser2 cssParser) {
        this.cssParser = cssParser;
    }

    @Override
    public ImageDimensions parse(Map attributes) {
        ImageDimensions.Dimension width = null;
        ImageDimensions.Dimension height = null;
        String style = (String) attributes.get("style");
        if (!TextUtils.isEmpty(style)) {
            // The loop stops once both sides are found; before that, a repeated width or height
            // overwrites the earlier one.
            for (Object entry : cssParser.parse(style)) {
                StyleProperty property = (StyleProperty) entry;
                String name = property.getName();
                if ("width".equals(name)) {
                    width = parseDimension(property.getValue());
                } else if ("height".equals(name)) {
                    height = parseDimension(property.getValue());
                }
                if (width != null && height != null) {
                    break;
                }
            }
        }
        // When the style supplied both sides, the plain attributes are never read.
        if (width != null && height != null) {
            return new ImageDimensions(width, height);
        }
        if (width == null) {
            width = parseDimension((String) attributes.get("width"));
        }
        if (height == null) {
            height = parseDimension((String) attributes.get("height"));
        }
        if (width == null && height == null) {
            return null;
        }
        // One of the two sides may still be null here.
        return new ImageDimensions(width, height);
    }

    // Splits a value such as "12.5px" into its number and its trailing unit
    public ImageDimensions.Dimension parseDimension(String maybeDimension) {
        if (TextUtils.isEmpty(maybeDimension)) {
            return null;
        }
        final int length = maybeDimension.length();
        final int lengthIndex = length - 1;
        float value = 0F;
        String unit = null;
        // Scanning from the end finds the last digit: "40" gives 40 with a null unit, while a
        // value with no digit at all, such as "auto", falls through and returns null.
        for (int i = lengthIndex; i > -1; i--) {
            final char ch = maybeDimension.charAt(i);
            if (Character.isDigit(ch)) {
                try {
                    value = Float.parseFloat(maybeDimension.substring(0, i + 1));
                    unit = i == lengthIndex ? null : maybeDimension.substring(i + 1, length);
                } catch (NumberFormatException e) {
                    // A number part Float cannot read, such as "1.2.3", makes the whole dimension
                    // null rather than zero.
                    return null;
                }
                return new ImageDimensions.Dimension(value, unit);
            }
        }
        return null;
    }
}
