/*
 * Holds an immutable set of Markdown rendering settings and applies them to Paint objects before
 * drawing. A StyleBuilder collects values; createBuilder seeds it with dimensions passed through
 * DpConverter2.toPx, and build copies every builder field into the final fields through the
 * builder's static getters. Zero colors, null typefaces and non-positive sizes mostly mean not
 * set, and each apply method then keeps or derives the value from the paint's current state. So
 * the color and text size a paint holds before an apply call feed its fallbacks. getGap and
 * getCornerRadius derive layout metrics with the same fallback style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.Arrays;
import java.util.Locale;

public class MarkdownStyle {

    /**
     * Multipliers for heading levels 1 to 6, indexed by level minus one, used whenever no scales
     * were configured on the builder.
     */
    public static final float[] defaultHeadingScales = new float[]{2, 1.5f, 1.17f, 1, 0.83f, 0.67f};

    public final boolean underlineLinks;
    public final int linkColor;
    public final int dividerWidth;
    public final int dividerColor;
    public final int headingColor;
    public final int headingSize;
    public final Typeface headingTypeface;
    public final int borderWidth;
    public final int borderColor;
    public final int textColor;
    public final int fillColor;
    public final int textSize;
    public final Typeface textTypeface;
    /**
     * The builder's array reference is kept, not copied, so later writes to that array also change
     * this style.
     */
    public final float[] headingScales;
    public final int cornerRadius;
    public final int tableBorderColor;
    public final int tableBorderWidth;
    public final Typeface emphasisTypeface;
    /**
     * Bounds getCornerRadius and, when gap is zero, determines the default gap.
     */
    public final int size;
    public final int gap;
    public final int codeColor;
    public final int codeBlockColor;
    public final int blockMargin;

    /**
     * Copies each builder value once; later changes to the builder's fields do not reach this
     * instance, apart from writes into the shared headingScales array.
     */
    public MarkdownStyle(final StyleBuilder builder) {
        this.underlineLinks = StyleBuilder.isUnderlineLinks(builder);
        this.linkColor = StyleBuilder.getLinkColor(builder);
        this.dividerWidth = StyleBuilder.getDividerWidth(builder);
        this.dividerColor = StyleBuilder.getDividerColor(builder);
        this.headingColor = StyleBuilder.getHeadingColor(builder);
        this.headingSize = StyleBuilder.getHeadingSize(builder);
        this.headingTypeface = StyleBuilder.getHeadingTypeface(builder);
        this.borderWidth = StyleBuilder.getBorderWidth(builder);
        this.borderColor = StyleBuilder.getBorderColor(builder);
        this.textColor = StyleBuilder.getTextColor(builder);
        this.fillColor = StyleBuilder.getFillColor(builder);
        this.textSize = StyleBuilder.getTextSize(builder);
        this.textTypeface = StyleBuilder.getTextTypeface(builder);
        this.headingScales = StyleBuilder.getHeadingScales(builder);
        this.cornerRadius = StyleBuilder.getCornerRadius(builder);
        this.tableBorderColor = StyleBuilder.getTableBorderColor(builder);
        this.tableBorderWidth = StyleBuilder.getTableBorderWidth(builder);
        this.emphasisTypeface = StyleBuilder.getEmphasisTypeface(builder);
        this.size = StyleBuilder.getSize(builder);
        this.gap = StyleBuilder.getGap(builder);
        this.codeColor = StyleBuilder.getCodeColor(builder);
        this.codeBlockColor = StyleBuilder.getCodeBlockColor(builder);
        this.blockMargin = StyleBuilder.getBlockMargin(builder);
    }

    /**
     * Seeds only six dimension fields; colors stay zero and typefaces null, so the apply methods
     * fall back to paint values until those are set on the builder's public fields. The two border
     * widths replace the builder's -1 default, so the border apply methods will set a stroke
     * width.
     */
    public static StyleBuilder createBuilder(final Context context) {
        final DpConverter2 dpConv = DpConverter2.create(context);
        return new StyleBuilder()
                .setBlockMargin(dpConv.toPx(8))
                .setSize(dpConv.toPx(24))
                .setGap(dpConv.toPx(4))
                .setDividerWidth(dpConv.toPx(1))
                .setBorderWidth(dpConv.toPx(1))
                .setTableBorderWidth(dpConv.toPx(4));
    }

    /**
     * Switches the paint to FILL; with no fill color set, the color comes from
     * ColorTools.withAlpha applied to the paint's current color with 25, so the result depends on
     * what the paint held before.
     */
    public void applyFillStyle(Paint paint) {
        int origColor = paint.getColor();
        int fillColor = this.fillColor != 0 ? this.fillColor :
                ColorTools.withAlpha(origColor, 25);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
    }

    public void applyHeadingStyle(final Paint paint) {
        // Heading color falls back to text color; if both are zero the paint keeps its current
        // color.
        final int headingColor = this.headingColor != 0 ? this.headingColor : this.textColor;
        if (headingColor != 0) {
            paint.setColor(headingColor);
        }
        final Typeface headingTypeface = this.headingTypeface != null ? this.headingTypeface : this.textTypeface;
        if (headingTypeface != null) {
            paint.setTypeface(headingTypeface);
            final int headingSize = this.headingSize <= 0 ? this.textSize : this.headingSize;
            if (headingSize > 0) {
                paint.setTextSize(headingSize);
            }
        } else {
            paint.setTypeface(Typeface.MONOSPACE);
            final int headingSize = this.headingSize <= 0 ? this.textSize : this.headingSize;
            if (headingSize > 0) {
                paint.setTextSize(headingSize);
            } else {
                paint.setTextSize(paint.getTextSize() * 0.87f);
            }
        }
    }

    /**
     * Same rules as applyHeadingStyle but with text fields only. The 0.87 scaling multiplies the
     * current size, so applying twice to one paint compounds it: 20px, then 17.4px, then about
     * 15.1px.
     */
    public void applyTextStyle(final Paint paint) {
        if (this.textColor != 0) {
            paint.setColor(this.textColor);
        }
        if (this.textTypeface != null) {
            paint.setTypeface(this.textTypeface);
            if (this.textSize > 0) {
                paint.setTextSize(this.textSize);
            }
        } else {
            paint.setTypeface(Typeface.MONOSPACE);
            if (this.textSize > 0) {
                paint.setTextSize(this.textSize);
            } else {
                paint.setTextSize(paint.getTextSize() * 0.87f);
            }
        }
    }

    /**
     * With no border color, the color is ColorTools.withAlpha of the paint's color with 75. Widths
     * of 0 or more are applied, so only the builder's -1 default leaves the stroke width
     * unchanged.
     */
    public void applyBorderStyle(final Paint paint) {
        int result = paint.getColor();
        paint.setColor(borderColor != 0 ? this.borderColor :
                ColorTools.withAlpha(result, 75));
        paint.setStyle(Paint.Style.FILL);
        if (this.borderWidth >= 0) {
            paint.setStrokeWidth(this.borderWidth);
        }
    }

    /**
     * Level counts from 1. Bold comes from fake bold text unless an emphasis typeface is set. The
     * size is multiplied, not set: with the default scales a 16px paint at level 2 becomes 24px,
     * so call it once per paint after the base size is in place.
     */
    public void applyHeadingLevelStyle(final Paint paint, final int level) {
        if (this.emphasisTypeface == null) {
            paint.setFakeBoldText(true);
        } else {
            paint.setTypeface(this.emphasisTypeface);
        }

        final float[] headingScales = this.headingScales != null ? this.headingScales : defaultHeadingScales;

        // Only levels above the array length reach this exception; a level of 0 or below passes
        // the check and then fails at the array index with ArrayIndexOutOfBoundsException.
        if (headingScales == null || headingScales.length < level) {
            throw new IllegalStateException(String.format(
                    Locale.US, "Supplied heading level: %d is invalid, where configured heading sizes are: `%s`",
                    level, Arrays.toString(headingScales)
            ));
        }

        paint.setTextSize(paint.getTextSize() * headingScales[level - 1]);
    }

    /**
     * With no link color set, TextPaint's own linkColor field is used. Underlining follows
     * underlineLinks, which is true unless changed on the builder.
     */
    public void applyLinkStyle(final TextPaint paint) {
        paint.setUnderlineText(this.underlineLinks);
        if (this.linkColor != 0) {
            paint.setColor(this.linkColor);
        } else {
            paint.setColor(paint.linkColor);
        }
    }

    /**
     * A zero divider width leaves the stroke width alone, unlike the border methods, which also
     * apply a width of 0.
     */
    public void applyDividerStyle(final Paint paint) {
        paint.setColor(this.dividerColor != 0 ? this.dividerColor : paint.getColor());
        if (this.dividerWidth != 0) {
            paint.setStrokeWidth(this.dividerWidth);
        }
    }

    /**
     * Same shape as applyBorderStyle, but the derived color uses 25 instead of 75, and the width
     * setting is skipped only for the -1 default.
     */
    public void applyTableBorderStyle(final Paint paint) {
        int result = paint.getColor();
        paint.setColor(tableBorderColor != 0 ? this.tableBorderColor :
                ColorTools.withAlpha(result, 25)
        );
        paint.setStyle(Paint.Style.FILL);
        if (this.tableBorderWidth >= 0) {
            paint.setStrokeWidth(this.tableBorderWidth);
        }
    }

    public int getSize() {
        return this.size;
    }

    public int getGap() {
        // A zero gap becomes a quarter of size rounded to nearest, e.g. size 24 gives 6.5
        // truncated to 6, and size 30 gives 8.
        return this.gap == 0 ? (int) (this.size * 0.25f + 0.5f) : this.gap;
    }

    /**
     * The radius is capped at half of the smaller of size and height, using integer division. With
     * size 24 and height 40 the cap is 12, so a configured 16 yields 12, a configured 8 yields 8,
     * and 0 yields 12.
     */
    public int getCornerRadius(int height) {
        int cornerRadius = Math.min(size, height) / 2;
        return this.cornerRadius != 0 && this.cornerRadius <= cornerRadius ? this.cornerRadius : cornerRadius;
    }

    public int getCodeColor(Paint paint) {
        return this.codeColor == 0 ? ColorTools.withAlpha(paint.getColor(), 25) : this.codeColor;
    }

    /**
     * Falls back from codeBlockColor to codeColor, then to ColorTools.withAlpha of the paint's
     * color with 25.
     */
    public int getCodeBlockColor(Paint paint) {
        final int color = this.codeBlockColor != 0 ? this.codeBlockColor : this.codeColor;
        return color == 0 ? ColorTools.withAlpha(paint.getColor(), 25) : color;
    }

    public int getBlockMargin() {
        return this.blockMargin;
    }

    /**
     * Mutable holder read field by field by the MarkdownStyle constructor. Setters exist only for
     * dimensions, so colors, typefaces, heading scales and text sizes are assigned through the
     * public fields before build.
     */
    public static class StyleBuilder {
        public boolean underlineLinks = true;

        public int linkColor;
        public int dividerColor;
        public int dividerWidth;
        public int cornerRadius;
        public Typeface textTypeface;

        public int headingColor;
        public int headingSize;
        public Typeface headingTypeface;
        public float[] headingScales;
        public int tableBorderColor;
        public Typeface emphasisTypeface;

        /**
         * -1 marks the width as unset; the border apply methods set a stroke width only for values
         * of 0 or more.
         */
        public int borderWidth = -1;
        public int borderColor;
        public int textColor;
        public int fillColor;
        public int textSize;
        /**
         * Same -1 unset marker as borderWidth, checked by applyTableBorderStyle.
         */
        public int tableBorderWidth = -1;
        public int blockMargin;
        public int size;
        public int gap;
        public int codeBlockColor;
        public int codeColor;

        public StyleBuilder() {
        }

        /**
         * These static accessors serve the MarkdownStyle constructor; each returns its field
         * unchanged.
         */
        public static int getLinkColor(StyleBuilder builder) {
            return builder.linkColor;
        }

        public static boolean isUnderlineLinks(StyleBuilder builder) {
            return builder.underlineLinks;
        }

        public static int getCodeColor(StyleBuilder builder) {
            return builder.codeColor;
        }

        public static int getCodeBlockColor(StyleBuilder builder) {
            return builder.codeBlockColor;
        }

        public static int getBlockMargin(StyleBuilder builder) {
            return builder.blockMargin;
        }

        public static Typeface getTextTypeface(StyleBuilder builder) {
            return builder.textTypeface;
        }

        public static Typeface getHeadingTypeface(StyleBuilder builder) {
            return builder.headingTypeface;
        }

        public static int getTextSize(StyleBuilder builder) {
            return builder.textSize;
        }

        public static int getHeadingSize(StyleBuilder builder) {
            return builder.headingSize;
        }

        public static int getBorderWidth(StyleBuilder builder) {
            return builder.borderWidth;
        }

        public static int getBorderColor(StyleBuilder builder) {
            return builder.borderColor;
        }

        public static Typeface getEmphasisTypeface(StyleBuilder builder) {
            return builder.emphasisTypeface;
        }

        public static int getSize(StyleBuilder builder) {
            return builder.size;
        }

        public static float[] getHeadingScales(StyleBuilder builder) {
            return builder.headingScales;
        }

        public static int getTableBorderColor(StyleBuilder builder) {
            return builder.tableBorderColor;
        }

        public static int getTableBorderWidth(StyleBuilder builder) {
            return builder.tableBorderWidth;
        }

        public static int getGap(StyleBuilder builder) {
            return builder.gap;
        }

        public static int getFillColor(StyleBuilder builder) {
            return builder.fillColor;
        }

        public static int getDividerColor(StyleBuilder builder) {
            return builder.dividerColor;
        }

        public static int getDividerWidth(StyleBuilder builder) {
            return builder.dividerWidth;
        }

        public static int getCornerRadius(StyleBuilder builder) {
            return builder.cornerRadius;
        }

        public static int getTextColor(StyleBuilder builder) {
            return builder.textColor;
        }

        public static int getHeadingColor(StyleBuilder builder) {
            return builder.headingColor;
        }

        public StyleBuilder setDividerWidth(final int value) {
            this.dividerWidth = value;
            return this;
        }

        public StyleBuilder setCornerRadius(final int value) {
            this.cornerRadius = value;
            return this;
        }

        public StyleBuilder setBlockMargin(final int value) {
            this.blockMargin = value;
            return this;
        }

        public StyleBuilder setBorderWidth(final int value) {
            this.borderWidth = value;
            return this;
        }

        public StyleBuilder setTableBorderWidth(final int value) {
            this.tableBorderWidth = value;
            return this;
        }

        public StyleBuilder setSize(final int value) {
            this.size = value;
            return this;
        }

        public StyleBuilder setGap(final int value) {
            this.gap = value;
            return this;
        }

        /**
         * Each call makes a new snapshot, so one builder can produce several styles, with field
         * changes in between.
         */
        public MarkdownStyle build() {
            return new MarkdownStyle(this);
        }
    }
}
