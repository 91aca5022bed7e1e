/*
 * Holds integer identifiers for the bundled Inter Tight font files in every weight and italic,
 * plus one family resource. Fonts are loaded by passing an id to the resource or compat font APIs.
 */
package com.torrovo.ui;

public final class R$font {
    public static int intertight_black = 2131296261;
    public static int intertight_blackitalic = 2131296262;
    public static int intertight_bold = 2131296263;
    public static int intertight_bolditalic = 2131296264;
    public static int intertight_extrabold = 2131296265;
    public static int intertight_extrabolditalic = 2131296266;
    public static int intertight_extralight = 2131296267;
    public static int intertight_extralightitalic = 2131296268;
    /**
     * The family id sits among the single-weight files in name order. Use it when the weight
     * should come from the text style rather than a fixed file.
     */
    public static int intertight_font_family = 2131296269;
    public static int intertight_italic = 2131296270;
    public static int intertight_light = 2131296271;
    public static int intertight_lightitalic = 2131296272;
    public static int intertight_medium = 2131296273;
    public static int intertight_mediumitalic = 2131296274;
    public static int intertight_regular = 2131296275;
    public static int intertight_semibold = 2131296276;
    public static int intertight_semibolditalic = 2131296277;
    public static int intertight_thin = 2131296278;
    public static int intertight_thinitalic = 2131296279;

    private R$font() {
    }
}
