/*
 * Holds integer identifiers for the ui module's dimension resources: display sizes, corner radii,
 * spacing, text sizes and widths. Code passes an id to Resources, for example
 * getDimensionPixelSize, to get the real size for the current configuration. The fields are static
 * but not final, so they are not compile-time constants. Callers read them at runtime and cannot
 * use them as switch case labels.
 */
package com.torrovo.ui;

public final class R$dimen {
    /**
     * Each group of tokens shares a name prefix, and ids within a group increase in name sort
     * order.
     */
    public static int display_2xl = 2131165389;
    public static int display_lg = 2131165390;
    public static int display_md = 2131165391;
    public static int display_sm = 2131165392;
    public static int display_xl = 2131165393;
    public static int display_xs = 2131165394;
    /**
     * Radius ids follow alphabetical order, not size order. radius_full sits between radius_5xl
     * and radius_lg, so the id value says nothing about which radius is larger.
     */
    public static int radius_2xl = 2131166131;
    public static int radius_3xl = 2131166132;
    public static int radius_4xl = 2131166133;
    public static int radius_5xl = 2131166134;
    public static int radius_full = 2131166135;
    public static int radius_lg = 2131166136;
    public static int radius_md = 2131166137;
    public static int radius_none = 2131166138;
    public static int radius_sm = 2131166139;
    public static int radius_xl = 2131166140;
    public static int radius_xs = 2131166141;
    public static int radius_xxs = 2131166142;
    /**
     * Spacing names mix numeric and size-word suffixes and are sorted as strings. spacing_10
     * (…199) comes right after spacing_1 (…198) and before spacing_10xl (…200). Compare spacing by
     * resolved dimension, never by id.
     */
    public static int spacing_0 = 2131166196;
    public static int spacing_0_5 = 2131166197;
    public static int spacing_1 = 2131166198;
    public static int spacing_10 = 2131166199;
    public static int spacing_10xl = 2131166200;
    public static int spacing_11xl = 2131166201;
    public static int spacing_12 = 2131166202;
    public static int spacing_120 = 2131166203;
    public static int spacing_140 = 2131166204;
    public static int spacing_16 = 2131166205;
    public static int spacing_160 = 2131166206;
    public static int spacing_180 = 2131166207;
    public static int spacing_192 = 2131166208;
    public static int spacing_1_5 = 2131166209;
    public static int spacing_2 = 2131166210;
    public static int spacing_20 = 2131166211;
    public static int spacing_24 = 2131166212;
    public static int spacing_256 = 2131166213;
    public static int spacing_2_5 = 2131166214;
    public static int spacing_2xl = 2131166215;
    public static int spacing_3 = 2131166216;
    public static int spacing_32 = 2131166217;
    public static int spacing_320 = 2131166218;
    public static int spacing_360 = 2131166219;
    public static int spacing_3xl = 2131166220;
    public static int spacing_4 = 2131166221;
    public static int spacing_40 = 2131166222;
    public static int spacing_400 = 2131166223;
    public static int spacing_48 = 2131166224;
    public static int spacing_480 = 2131166225;
    public static int spacing_4xl = 2131166226;
    public static int spacing_5 = 2131166227;
    public static int spacing_56 = 2131166228;
    public static int spacing_5xl = 2131166229;
    public static int spacing_6 = 2131166230;
    public static int spacing_64 = 2131166231;
    public static int spacing_6xl = 2131166232;
    public static int spacing_7 = 2131166233;
    public static int spacing_7xl = 2131166234;
    public static int spacing_8 = 2131166235;
    public static int spacing_80 = 2131166236;
    public static int spacing_8xl = 2131166237;
    public static int spacing_96 = 2131166238;
    public static int spacing_9xl = 2131166239;
    public static int spacing_lg = 2131166240;
    public static int spacing_max = 2131166241;
    public static int spacing_md = 2131166242;
    public static int spacing_none = 2131166243;
    public static int spacing_sm = 2131166244;
    public static int spacing_xl = 2131166245;
    public static int spacing_xs = 2131166246;
    public static int spacing_xxs = 2131166247;
    /**
     * Text size tokens, where the numbered prefixes 2xs and 3xs sort ahead of the word sizes.
     */
    public static int text_2xs = 2131166253;
    public static int text_3xs = 2131166254;
    public static int text_lg = 2131166255;
    public static int text_md = 2131166256;
    public static int text_sm = 2131166257;
    public static int text_xl = 2131166258;
    public static int text_xs = 2131166259;
    /**
     * Width tokens. The ids run without gaps from width_2xl to width_xxs.
     */
    public static int width_2xl = 2131166280;
    public static int width_3xl = 2131166281;
    public static int width_4xl = 2131166282;
    public static int width_5xl = 2131166283;
    public static int width_6xl = 2131166284;
    public static int width_lg = 2131166285;
    public static int width_md = 2131166286;
    public static int width_sm = 2131166287;
    public static int width_xl = 2131166288;
    public static int width_xs = 2131166289;
    public static int width_xxs = 2131166290;

    /**
     * The private constructor means the class only holds ids and is never instantiated.
     */
    private R$dimen() {
    }
}
