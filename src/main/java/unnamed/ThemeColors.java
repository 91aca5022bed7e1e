/*
 * Supplies color ints for named design attributes, read from the theme of whatever context
 * ActivityTracker reports as current. Each public getter hands one R.attr id to resolveColor.
 * resolveColor builds a one-element TypedArray from that context's theme, reads the color and
 * recycles the array, using fallbackColor's fixed value whenever the read comes up empty or any
 * step throws. fallbackColor is a plain chain of id comparisons with a catch-all value at its end.
 * Nothing is cached between calls, so every result depends on the context and theme in effect at
 * the moment of the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.torrovo.ui.R;

// Theme-aware color resolution via ?attr/ lookups; each getter resolves a theme attribute
// and falls back to a fixed color when the lookup fails
public final class ThemeColors {

    /**
     * Holds no state, because every getter and helper is static and is reached through the class
     * name. The class declares no constructor, so Java supplies an implicit public one and further
     * instances can still be created alongside this one.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();

    // region Text
    public static int getTextPrimary() { return resolveColor(R.attr.textPrimary); }
    /**
     * Each getter in this region passes its id straight to resolveColor and returns the int
     * unchanged. There is no caching, so two calls can return different values if the current
     * context or its theme changes between them. For example, getTextPrimaryOnBrand yields the
     * theme's value when one is set and opaque white, 0xFFFFFFFF, otherwise.
     */
    public static int getTextPrimaryOnBrand() { return resolveColor(R.attr.textPrimaryOnBrand); }
    public static int getTextSecondary() { return resolveColor(R.attr.textSecondary); }
    /**
     * The fallback for textWhite is written 0xFFffffff. Hex digits are case-insensitive in Java,
     * so this is the same int as 0xFFFFFFFF.
     */
    public static int getTextWhite() { return resolveColor(R.attr.textWhite); }
    /**
     * textDisabled shares one comparison in fallbackColor with textPlaceholder, so both fall back
     * to 0xFF717680.
     */
    public static int getTextDisabled() { return resolveColor(R.attr.textDisabled); }
    public static int getTextPlaceholderSubtle() { return resolveColor(R.attr.textPlaceholderSubtle); }
    /**
     * textBrandTertiary is tested together with textBrandTertiaryAlt, so either id falls back to
     * 0xFFD54221.
     */
    public static int getTextBrandTertiary() { return resolveColor(R.attr.textBrandTertiary); }
    public static int getTextErrorPrimary() { return resolveColor(R.attr.textErrorPrimary); }
    // endregion

    // region Border
    public static int getBorderBrand() { return resolveColor(R.attr.borderBrand); }
    /**
     * Border getters behave like the text getters. Their fallbacks come from the border block of
     * fallbackColor, where several ids share a value. For example, borderDisabledSubtle and
     * borderSecondary both give 0xFFE9EAEB, so the two are indistinguishable when the theme
     * defines neither.
     */
    public static int getBorderDisabledSubtle() { return resolveColor(R.attr.borderDisabledSubtle); }
    public static int getBorderErrorSubtle() { return resolveColor(R.attr.borderErrorSubtle); }
    public static int getBorderPrimary() { return resolveColor(R.attr.borderPrimary); }
    /**
     * When the theme lacks borderPrimary900, it falls back to 0xFF181D27, the same int as
     * textPrimary and fgPrimary.
     */
    public static int getBorderPrimary900() { return resolveColor(R.attr.borderPrimary900); }
    public static int getBorderSecondary() { return resolveColor(R.attr.borderSecondary); }
    public static int getBorderTertiary() { return resolveColor(R.attr.borderTertiary); }
    // endregion

    // region Foreground
    public static int getFgPrimary() { return resolveColor(R.attr.fgPrimary); }
    /**
     * Foreground getters follow the same path through resolveColor. Their fallbacks are spread
     * over two places in fallbackColor: the fg block and the later block of component attributes.
     */
    public static int getFgSecondary() { return resolveColor(R.attr.fgSecondary); }
    public static int getFgTertiary() { return resolveColor(R.attr.fgTertiary); }
    public static int getFgDisabled() { return resolveColor(R.attr.fgDisabled); }
    public static int getFgInverse() { return resolveColor(R.attr.fgInverse); }
    public static int getFgErrorPrimary() { return resolveColor(R.attr.fgErrorPrimary); }
    public static int getFgBrandPrimary() { return resolveColor(R.attr.fgBrandPrimary); }
    public static int getFgDisabledSubtle() { return resolveColor(R.attr.fgDisabledSubtle); }
    /**
     * The fallback test for fgWhiteSame sits in the later component block rather than among the
     * other fg tests. Its position in the chain only changes how many comparisons run before the
     * match, not the value returned.
     */
    public static int getFgWhiteSame() { return resolveColor(R.attr.fgWhiteSame); }
    public static int getFgSuccessPrimary() { return resolveColor(R.attr.fgSuccessPrimary); }
    /**
     * functionGainGreen is grouped here with the foreground getters. In fallbackColor it shares a
     * test with functionGainGreenAlpha, so both fall back to 0xFF15B374.
     */
    public static int getFunctionGainGreen() { return resolveColor(R.attr.functionGainGreen); }
    // endregion

    // region Background
    public static int getBgBrandPrimary() { return resolveColor(R.attr.bgBrandPrimary); }
    /**
     * Background getters resolve the same way. Several bg ids are paired in a single fallback test
     * with their Alt variants.
     */
    public static int getBgBrandSolid() { return resolveColor(R.attr.bgBrandSolid); }
    public static int getBgDisabled() { return resolveColor(R.attr.bgDisabled); }
    public static int getBgErrorSolid() { return resolveColor(R.attr.bgErrorSolid); }
    public static int getBgErrorPrimary() { return resolveColor(R.attr.bgErrorPrimary); }
    public static int getBgPrimary() { return resolveColor(R.attr.bgPrimary); }
    /**
     * bgPrimaryAlt is tested in the same condition as bgPrimary, so both fall back to opaque
     * white, 0xFFFFFFFF.
     */
    public static int getBgPrimaryAlt() { return resolveColor(R.attr.bgPrimaryAlt); }
    public static int getBgPrimarySolid() { return resolveColor(R.attr.bgPrimarySolid); }
    public static int getBgQuaternary() { return resolveColor(R.attr.bgQuaternary); }
    public static int getBgSecondary() { return resolveColor(R.attr.bgSecondary); }
    public static int getBgTertiary() { return resolveColor(R.attr.bgTertiary); }
    public static int getBgSuccessSolid() { return resolveColor(R.attr.bgSuccessSolid); }
    // endregion

    // region Utility Colors
    public static int getUtilityBrand500() { return resolveColor(R.attr.utilityBrand500); }
    /**
     * Only eight utility attributes have getters in this region. Every other utility entry in
     * fallbackColor is reached only by passing its R.attr id to resolveColor or fallbackColor
     * directly, both of which are public.
     */
    public static int getUtilityGreen200() { return resolveColor(R.attr.utilityGreen200); }
    public static int getUtilityGreen500() { return resolveColor(R.attr.utilityGreen500); }
    public static int getUtilityGray200() { return resolveColor(R.attr.utilityGray200); }
    public static int getUtilityGray300() { return resolveColor(R.attr.utilityGray300); }
    public static int getUtilityGray400() { return resolveColor(R.attr.utilityGray400); }
    public static int getUtilityGray800() { return resolveColor(R.attr.utilityGray800); }
    public static int getUtilityBlue500() { return resolveColor(R.attr.utilityBlue500); }
    // endregion

    // region Fallback — fixed colors used when attribute resolution fails
    public static int fallbackColor(int attr) {
        // Maps an attribute id to a fixed color by testing it against R.attr constants in sequence
        // and returning at the first match. Lookup cost therefore grows with the id's position in
        // the chain, and an id listed twice would only ever get its earlier value. The values are
        // ARGB ints with alpha in the top byte, where 0xFF means fully opaque. Literals above
        // 0x7FFFFFFF are legal int literals that come out negative; for example, 0xFFFFFFFF equals
        // -1. They must be compared as ints, not as unsigned numbers.
        if (attr == R.attr.textPrimary) return 0xFF181D27;
        if (attr == R.attr.textPrimaryOnBrand) return 0xFFFFFFFF;
        if (attr == R.attr.textSecondary) return 0xFF414651;
        if (attr == R.attr.textSecondaryHover) return 0xFF252B37;
        if (attr == R.attr.textSecondaryOnBrand) return 0xFFF6CBB2;
        if (attr == R.attr.textTertiary) return 0xFF535862;
        if (attr == R.attr.textTertiaryHover) return 0xFF414651;
        if (attr == R.attr.textTertiaryOnBrand) return 0xFFF6CBB2;
        if (attr == R.attr.textQuaternary) return 0xFF717680;
        if (attr == R.attr.textQuaternaryOnBrand) return 0xFFF0A881;
        if (attr == R.attr.textWhite) return 0xFFffffff;
        // A single test covers two ids joined with ||. A match on either one returns the shared
        // value, here 0xFF717680.
        if (attr == R.attr.textDisabled || attr == R.attr.textPlaceholder) return 0xFF717680;
        if (attr == R.attr.textPlaceholderSubtle) return 0xFFD5D7DA;
        if (attr == R.attr.textBrandPrimary) return 0xFF391004;
        if (attr == R.attr.textBrandSecondary) return 0xFFB1311D;
        if (attr == R.attr.textBrandSecondaryHover) return 0xFF8D291F;
        if (attr == R.attr.textBrandTertiary || attr == R.attr.textBrandTertiaryAlt) return 0xFFD54221;
        if (attr == R.attr.textErrorPrimary) return 0xFFD92D20;
        if (attr == R.attr.textWarningPrimary) return 0xFFDC6803;
        if (attr == R.attr.textSuccessPrimary) return 0xFF079455;
        if (attr == R.attr.textInverse) return 0xFFFFFFFF;
        if (attr == R.attr.textErrorPrimaryHover) return 0xFFB42318;
        // The border block starts here. borderSecondaryAlt is the one entry in this block with a
        // pure black value, 0xFF000000.
        if (attr == R.attr.borderPrimary) return 0xFFD5D7DA;
        if (attr == R.attr.borderSecondary) return 0xFFE9EAEB;
        if (attr == R.attr.borderSecondaryAlt) return 0xFF000000;
        if (attr == R.attr.borderTertiary) return 0xFFF5F5F5;
        if (attr == R.attr.borderDisabled) return 0xFFD5D7DA;
        if (attr == R.attr.borderDisabledSubtle) return 0xFFE9EAEB;
        if (attr == R.attr.borderBrand) return 0xFFE35728;
        if (attr == R.attr.borderBrandAlt) return 0xFFD54221;
        if (attr == R.attr.borderError) return 0xFFF04438;
        if (attr == R.attr.borderErrorSubtle) return 0xFFFDA29B;
        if (attr == R.attr.borderPrimary900) return 0xFF181D27;
        if (attr == R.attr.borderInverse) return 0xFFFFFFFF;
        // The fg block reuses values from the text block. For example, fgPrimary and textPrimary
        // both give 0xFF181D27, and fgSecondary and textSecondary both give 0xFF414651.
        if (attr == R.attr.fgPrimary) return 0xFF181D27;
        if (attr == R.attr.fgSecondary) return 0xFF414651;
        if (attr == R.attr.fgSecondaryHover) return 0xFF252B37;
        if (attr == R.attr.fgTertiary) return 0xFF535862;
        if (attr == R.attr.fgTertiaryHover) return 0xFF414651;
        if (attr == R.attr.fgQuaternary) return 0xFFA4A7AE;
        if (attr == R.attr.fgQuaternaryHover) return 0xFF717680;
        if (attr == R.attr.fgDisabled) return 0xFFA4A7AE;
        if (attr == R.attr.fgDisabledSubtle) return 0xFFD5D7DA;
        if (attr == R.attr.fgBrandPrimary || attr == R.attr.fgBrandPrimaryAlt) return 0xFFD54221;
        if (attr == R.attr.fgBrandSecondary || attr == R.attr.fgBrandSecondaryAlt) return 0xFFE35728;
        if (attr == R.attr.fgErrorPrimary) return 0xFFD92D20;
        if (attr == R.attr.fgErrorSecondary) return 0xFFF04438;
        if (attr == R.attr.fgWarningPrimary) return 0xFFDC6803;
        if (attr == R.attr.fgWarningSecondary) return 0xFFF79009;
        if (attr == R.attr.fgSuccessPrimary) return 0xFF079455;
        if (attr == R.attr.fgSuccessSecondary) return 0xFF17B26A;
        if (attr == R.attr.fgWhite) return 0xFFFFFFFF;
        if (attr == R.attr.fgBrandSecondaryHover) return 0xFFD54221;
        // The bg block starts here. Several tests cover a base id and its Alt together, such as
        // bgPrimary with bgPrimaryAlt and bgSecondary with bgSecondaryAlt.
        if (attr == R.attr.bgPrimary || attr == R.attr.bgPrimaryAlt) return 0xFFFFFFFF;
        if (attr == R.attr.bgPrimaryHover) return 0xFFFAFAFA;
        if (attr == R.attr.bgPrimarySolid) return 0xFF0A0D12;
        if (attr == R.attr.bgSecondary || attr == R.attr.bgSecondaryAlt) return 0xFFFAFAFA;
        if (attr == R.attr.bgSecondaryHover) return 0xFFF5F5F5;
        if (attr == R.attr.bgSecondarySubtle) return 0xFFFDFDFD;
        if (attr == R.attr.bgSecondarySolid) return 0xFF535862;
        if (attr == R.attr.bgTertiary) return 0xFFF5F5F5;
        if (attr == R.attr.bgQuaternary) return 0xFFE9EAEB;
        if (attr == R.attr.bgActive) return 0xFFFAFAFA;
        if (attr == R.attr.bgDisabled) return 0xFFF5F5F5;
        if (attr == R.attr.bgDisabledSubtle) return 0xFFFAFAFA;
        if (attr == R.attr.bgOverlay) return 0xFF0A0D12;
        if (attr == R.attr.bgBrandPrimary || attr == R.attr.bgBrandPrimaryAlt) return 0xFFFDF5EF;
        if (attr == R.attr.bgBrandSecondary) return 0xFFFBE7D9;
        if (attr == R.attr.bgBrandSolid) return 0xFFD54221;
        if (attr == R.attr.bgBrandSolidHover) return 0xFFB1311D;
        if (attr == R.attr.bgBrandSection) return 0xFF8D291F;
        if (attr == R.attr.bgBrandSectionSubtle) return 0xFFB1311D;
        if (attr == R.attr.bgErrorPrimary) return 0xFFFEF3F2;
        if (attr == R.attr.bgErrorSecondary) return 0xFFFEE4E2;
        if (attr == R.attr.bgErrorSolid) return 0xFFD92D20;
        if (attr == R.attr.bgWarningPrimary) return 0xFFFFFAEB;
        if (attr == R.attr.bgWarningSecondary) return 0xFFFEF0C7;
        if (attr == R.attr.bgWarningSolid) return 0xFFDC6803;
        if (attr == R.attr.bgSuccessPrimary) return 0xFFECFDF3;
        if (attr == R.attr.bgSuccessSecondary) return 0xFFDCFAE6;
        if (attr == R.attr.bgSuccessSolid) return 0xFF079455;
        if (attr == R.attr.bgPrimary900) return 0xFF181D27;
        // Utility scales run from 50 to 900 for gray and brand, and from 50 to 700 for the other
        // palettes. The gray values repeat those used by text, fg and border entries, such as
        // utilityGray900 and textPrimary, both 0xFF181D27.
        if (attr == R.attr.utilityGray50) return 0xFFFAFAFA;
        if (attr == R.attr.utilityGray100) return 0xFFF5F5F5;
        if (attr == R.attr.utilityGray200) return 0xFFE9EAEB;
        if (attr == R.attr.utilityGray300) return 0xFFD5D7DA;
        if (attr == R.attr.utilityGray400) return 0xFFA4A7AE;
        if (attr == R.attr.utilityGray500) return 0xFF717680;
        if (attr == R.attr.utilityGray600) return 0xFF535862;
        if (attr == R.attr.utilityGray700) return 0xFF414651;
        if (attr == R.attr.utilityGray800) return 0xFF252B37;
        if (attr == R.attr.utilityGray900) return 0xFF181D27;
        if (attr == R.attr.utilityBrand50) return 0xFFFDF5EF;
        if (attr == R.attr.utilityBrand100) return 0xFFFBE7D9;
        if (attr == R.attr.utilityBrand200) return 0xFFF6CBB2;
        if (attr == R.attr.utilityBrand300) return 0xFFF0A881;
        if (attr == R.attr.utilityBrand400) return 0xFFE97B4E;
        if (attr == R.attr.utilityBrand500) return 0xFFE35728;
        if (attr == R.attr.utilityBrand600) return 0xFFD54221;
        if (attr == R.attr.utilityBrand700) return 0xFFB1311D;
        if (attr == R.attr.utilityBrand800) return 0xFF8D291F;
        if (attr == R.attr.utilityBrand900) return 0xFF391004;
        // Each utilityBrand…Alt entry returns exactly the same int as its non-Alt counterpart. For
        // example, utilityBrand500Alt and utilityBrand500 both give 0xFFE35728.
        if (attr == R.attr.utilityBrand50Alt) return 0xFFFDF5EF;
        if (attr == R.attr.utilityBrand100Alt) return 0xFFFBE7D9;
        if (attr == R.attr.utilityBrand200Alt) return 0xFFF6CBB2;
        if (attr == R.attr.utilityBrand300Alt) return 0xFFF0A881;
        if (attr == R.attr.utilityBrand400Alt) return 0xFFE97B4E;
        if (attr == R.attr.utilityBrand500Alt) return 0xFFE35728;
        if (attr == R.attr.utilityBrand600Alt) return 0xFFD54221;
        if (attr == R.attr.utilityBrand700Alt) return 0xFFB1311D;
        if (attr == R.attr.utilityBrand800Alt) return 0xFF8D291F;
        if (attr == R.attr.utilityBrand900Alt) return 0xFF391004;
        if (attr == R.attr.utilityError50) return 0xFFFEF3F2;
        if (attr == R.attr.utilityError100) return 0xFFFEE4E2;
        if (attr == R.attr.utilityError200) return 0xFFFECDCA;
        if (attr == R.attr.utilityError300) return 0xFFFDA29B;
        if (attr == R.attr.utilityError400) return 0xFFF97066;
        if (attr == R.attr.utilityError500) return 0xFFF04438;
        if (attr == R.attr.utilityError600) return 0xFFD92D20;
        if (attr == R.attr.utilityError700) return 0xFFB42318;
        if (attr == R.attr.utilitySuccess50) return 0xFFECFDF3;
        if (attr == R.attr.utilitySuccess100) return 0xFFDCFAE6;
        if (attr == R.attr.utilitySuccess200) return 0xFFABEFC6;
        if (attr == R.attr.utilitySuccess300) return 0xFF75E0A7;
        if (attr == R.attr.utilitySuccess400) return 0xFF47CD89;
        if (attr == R.attr.utilitySuccess500) return 0xFF17B26A;
        if (attr == R.attr.utilitySuccess600) return 0xFF079455;
        if (attr == R.attr.utilitySuccess700) return 0xFF067647;
        if (attr == R.attr.utilityWarning50) return 0xFFFFFAEB;
        if (attr == R.attr.utilityWarning100) return 0xFFFEF0C7;
        if (attr == R.attr.utilityWarning200) return 0xFFFEDF89;
        if (attr == R.attr.utilityWarning300) return 0xFFFEC84B;
        if (attr == R.attr.utilityWarning400) return 0xFFFDB022;
        if (attr == R.attr.utilityWarning500) return 0xFFF79009;
        if (attr == R.attr.utilityWarning600) return 0xFFDC6803;
        if (attr == R.attr.utilityWarning700) return 0xFFB54708;
        if (attr == R.attr.utilityBlue50) return 0xFFEFF8FF;
        if (attr == R.attr.utilityBlue100) return 0xFFD1E9FF;
        if (attr == R.attr.utilityBlue200) return 0xFFB2DDFF;
        if (attr == R.attr.utilityBlue300) return 0xFF84CAFF;
        if (attr == R.attr.utilityBlue400) return 0xFF53B1FD;
        if (attr == R.attr.utilityBlue500) return 0xFF2E90FA;
        if (attr == R.attr.utilityBlue600) return 0xFF1570EF;
        if (attr == R.attr.utilityBlue700) return 0xFF175CD3;
        if (attr == R.attr.utilityBlueLight50) return 0xFFF0F9FF;
        if (attr == R.attr.utilityBlueLight100) return 0xFFE0F2FE;
        if (attr == R.attr.utilityBlueLight200) return 0xFFB9E6FE;
        if (attr == R.attr.utilityBlueLight300) return 0xFF7CD4FD;
        if (attr == R.attr.utilityBlueLight400) return 0xFF36BFFA;
        if (attr == R.attr.utilityBlueLight500) return 0xFF0BA5EC;
        if (attr == R.attr.utilityBlueLight600) return 0xFF0086C9;
        if (attr == R.attr.utilityBlueLight700) return 0xFF026AA2;
        if (attr == R.attr.utilityBlueDark50) return 0xFFEFF4FF;
        if (attr == R.attr.utilityBlueDark100) return 0xFFD1E0FF;
        if (attr == R.attr.utilityBlueDark200) return 0xFFB2CCFF;
        if (attr == R.attr.utilityBlueDark300) return 0xFF84ADFF;
        if (attr == R.attr.utilityBlueDark400) return 0xFF528BFF;
        if (attr == R.attr.utilityBlueDark500) return 0xFF2970FF;
        if (attr == R.attr.utilityBlueDark600) return 0xFF155EEF;
        if (attr == R.attr.utilityBlueDark700) return 0xFF004EEB;
        if (attr == R.attr.utilityGreen50) return 0xFFEDFCF2;
        if (attr == R.attr.utilityGreen100) return 0xFFD3F8DF;
        if (attr == R.attr.utilityGreen200) return 0xFFAAF0C4;
        if (attr == R.attr.utilityGreen300) return 0xFF73E2A3;
        if (attr == R.attr.utilityGreen400) return 0xFF3CCB7F;
        if (attr == R.attr.utilityGreen500) return 0xFF16B364;
        if (attr == R.attr.utilityGreen600) return 0xFF099250;
        if (attr == R.attr.utilityGreen700) return 0xFF087443;
        if (attr == R.attr.utilityOrange50) return 0xFFFEF6EE;
        if (attr == R.attr.utilityOrange100) return 0xFFFDEAD7;
        if (attr == R.attr.utilityOrange200) return 0xFFF9DBAF;
        if (attr == R.attr.utilityOrange300) return 0xFFF7B27A;
        if (attr == R.attr.utilityOrange400) return 0xFFF38744;
        if (attr == R.attr.utilityOrange500) return 0xFFEF6820;
        if (attr == R.attr.utilityOrange600) return 0xFFE04F16;
        if (attr == R.attr.utilityOrange700) return 0xFFB93815;
        if (attr == R.attr.utilityOrangeDark50) return 0xFFFFF4ED;
        if (attr == R.attr.utilityOrangeDark100) return 0xFFFFE6D5;
        if (attr == R.attr.utilityOrangeDark200) return 0xFFFFD6AE;
        if (attr == R.attr.utilityOrangeDark300) return 0xFFFF9C66;
        if (attr == R.attr.utilityOrangeDark400) return 0xFFFF692E;
        if (attr == R.attr.utilityOrangeDark500) return 0xFFFF4405;
        if (attr == R.attr.utilityOrangeDark600) return 0xFFE62E05;
        if (attr == R.attr.utilityOrangeDark700) return 0xFFBC1B06;
        if (attr == R.attr.utilityPink50) return 0xFFFDF2FA;
        if (attr == R.attr.utilityPink100) return 0xFFFCE7F6;
        if (attr == R.attr.utilityPink200) return 0xFFFCCEEE;
        if (attr == R.attr.utilityPink300) return 0xFFFAA7E0;
        if (attr == R.attr.utilityPink400) return 0xFFF670C7;
        if (attr == R.attr.utilityPink500) return 0xFFEE46BC;
        if (attr == R.attr.utilityPink600) return 0xFFDD2590;
        if (attr == R.attr.utilityPink700) return 0xFFC11574;
        if (attr == R.attr.utilityPurple50) return 0xFFF4F3FF;
        if (attr == R.attr.utilityPurple100) return 0xFFEBE9FE;
        if (attr == R.attr.utilityPurple200) return 0xFFD9D6FE;
        if (attr == R.attr.utilityPurple300) return 0xFFBDB4FE;
        if (attr == R.attr.utilityPurple400) return 0xFF9B8AFB;
        if (attr == R.attr.utilityPurple500) return 0xFF7A5AF8;
        if (attr == R.attr.utilityPurple600) return 0xFF6938EF;
        if (attr == R.attr.utilityPurple700) return 0xFF5925DC;
        if (attr == R.attr.utilityIndigo50) return 0xFFEEF4FF;
        if (attr == R.attr.utilityIndigo100) return 0xFFE0EAFF;
        if (attr == R.attr.utilityIndigo200) return 0xFFC7D7FE;
        if (attr == R.attr.utilityIndigo300) return 0xFFA4BCFD;
        if (attr == R.attr.utilityIndigo400) return 0xFF8098F9;
        if (attr == R.attr.utilityIndigo500) return 0xFF6172F3;
        if (attr == R.attr.utilityIndigo600) return 0xFF444CE7;
        if (attr == R.attr.utilityIndigo700) return 0xFF3538CD;
        if (attr == R.attr.utilityFuchsia50) return 0xFFFDF4FF;
        if (attr == R.attr.utilityFuchsia100) return 0xFFFBE8FF;
        if (attr == R.attr.utilityFuchsia200) return 0xFFF6D0FE;
        if (attr == R.attr.utilityFuchsia300) return 0xFFEEAAFD;
        if (attr == R.attr.utilityFuchsia400) return 0xFFE478FA;
        if (attr == R.attr.utilityFuchsia500) return 0xFFD444F1;
        if (attr == R.attr.utilityFuchsia600) return 0xFFBA24D5;
        if (attr == R.attr.utilityFuchsia700) return 0xFF9F1AB1;
        if (attr == R.attr.utilityGrayBlue50) return 0xFFF8F9FC;
        if (attr == R.attr.utilityGrayBlue100) return 0xFFEAECF5;
        if (attr == R.attr.utilityGrayBlue200) return 0xFFD5D9EB;
        if (attr == R.attr.utilityGrayBlue300) return 0xFFB3B8DB;
        if (attr == R.attr.utilityGrayBlue400) return 0xFF717BBC;
        if (attr == R.attr.utilityGrayBlue500) return 0xFF4E5BA6;
        if (attr == R.attr.utilityGrayBlue600) return 0xFF3E4784;
        if (attr == R.attr.utilityGrayBlue700) return 0xFF363F72;
        if (attr == R.attr.utilityYellow50) return 0xFFFEFBE8;
        if (attr == R.attr.utilityYellow100) return 0xFFFEF7C3;
        if (attr == R.attr.utilityYellow200) return 0xFFFEEE95;
        if (attr == R.attr.utilityYellow300) return 0xFFFDE272;
        if (attr == R.attr.utilityYellow400) return 0xFFFAC515;
        if (attr == R.attr.utilityYellow500) return 0xFFEAAA08;
        if (attr == R.attr.utilityYellow600) return 0xFFCA8504;
        if (attr == R.attr.utilityYellow700) return 0xFFA15C07;
        // Alpha entries keep the RGB at black and vary only the top byte. 0x1A is 26, and 26/255 ≈
        // 10%. 0x33 is 51, about 20%. 0x80 is 128, about 50.2%. 0xE6 is 230, about 90.2%.
        // alphaBlack100 is fully opaque black.
        if (attr == R.attr.alphaBlack10) return 0x1A000000;
        if (attr == R.attr.alphaBlack20) return 0x33000000;
        if (attr == R.attr.alphaBlack30) return 0x4D000000;
        if (attr == R.attr.alphaBlack40) return 0x66000000;
        if (attr == R.attr.alphaBlack50) return 0x80000000;
        if (attr == R.attr.alphaBlack60) return 0x99000000;
        if (attr == R.attr.alphaBlack70) return 0xB3000000;
        if (attr == R.attr.alphaBlack80) return 0xCC000000;
        if (attr == R.attr.alphaBlack90) return 0xE6000000;
        if (attr == R.attr.alphaBlack100) return 0xFF000000;
        // White alpha entries use the same alpha bytes as the black ones with RGB 0xFFFFFF. For
        // example, alphaWhite50 is 0x80FFFFFF.
        if (attr == R.attr.alphaWhite10) return 0x1AFFFFFF;
        if (attr == R.attr.alphaWhite20) return 0x33FFFFFF;
        if (attr == R.attr.alphaWhite30) return 0x4DFFFFFF;
        if (attr == R.attr.alphaWhite40) return 0x66FFFFFF;
        if (attr == R.attr.alphaWhite50) return 0x80FFFFFF;
        if (attr == R.attr.alphaWhite60) return 0x99FFFFFF;
        if (attr == R.attr.alphaWhite70) return 0xB3FFFFFF;
        if (attr == R.attr.alphaWhite80) return 0xCCFFFFFF;
        if (attr == R.attr.alphaWhite90) return 0xE6FFFFFF;
        if (attr == R.attr.alphaWhite100) return 0xFFFFFFFF;
        // This block holds component-level attributes plus a few ids whose names belong to earlier
        // families, such as fgInverse, fgWhiteSame and textBrandQuaternary. Because each test
        // returns on a match, their placement here gives the same values they would have higher
        // up.
        if (attr == R.attr.appStoreBadgeBorder) return 0xFFA4A7AE;
        if (attr == R.attr.avatarStylesBgNeutral) return 0xFFE5E5E5;
        if (attr == R.attr.bgOverlayFullSheet || attr == R.attr.bgPureBlackSame) return 0xFF000000;
        if (attr == R.attr.buttonDestructivePrimaryIcon) return 0xFFFDA29B;
        if (attr == R.attr.buttonDestructivePrimaryIconHover) return 0xFFFECDCA;
        if (attr == R.attr.buttonPrimaryIcon) return 0xFFF6CBB2;
        if (attr == R.attr.buttonPrimaryIconHover) return 0xFFFBE7D9;
        if (attr == R.attr.featuredIconLightFgBrand) return 0xFFD54221;
        if (attr == R.attr.featuredIconLightFgError) return 0xFFD92D20;
        if (attr == R.attr.featuredIconLightFgGray) return 0xFF717680;
        if (attr == R.attr.featuredIconLightFgSuccess) return 0xFF079455;
        if (attr == R.attr.featuredIconLightFgWarning) return 0xFFDC6803;
        if (attr == R.attr.fgInverse) return 0xFFFFFFFF;
        if (attr == R.attr.fgQuaternary500) return 0xFF717680;
        if (attr == R.attr.fgWhiteSame) return 0xFFFFFFFF;
        if (attr == R.attr.focusRing) return 0xFFE35728;
        if (attr == R.attr.focusRingError) return 0xFFF04438;
        if (attr == R.attr.footerButtonFg) return 0xFFF6CBB2;
        if (attr == R.attr.footerButtonFgHover) return 0xFFFFFFFF;
        // Each function color is tested with its Alpha variant in one condition. Both ids
        // therefore return the same fully opaque int, for example 0xFFF44040 for functionLossRed
        // and functionLossRedAlpha.
        if (attr == R.attr.functionGainGreen || attr == R.attr.functionGainGreenAlpha) return 0xFF15B374;
        if (attr == R.attr.functionLossRed || attr == R.attr.functionLossRedAlpha) return 0xFFF44040;
        if (attr == R.attr.functionUnchanged) return 0xFFA4A7AE;
        if (attr == R.attr.iconFgBrandOnBrand) return 0xFFF6CBB2;
        if (attr == R.attr.screenMockupBorder) return 0xFF181D27;
        // Every shadow attribute listed here falls back to one shared opaque value, 0xFF0A0D12.
        // That is the same int as bgPrimarySolid and bgOverlay.
        if (attr == R.attr.shadow2Xl01 || attr == R.attr.shadow2Xl02 || attr == R.attr.shadow3Xl01 || attr == R.attr.shadow3Xl02 || attr == R.attr.shadowGridMd || attr == R.attr.shadowLg01 || attr == R.attr.shadowLg02 || attr == R.attr.shadowLg03 || attr == R.attr.shadowMainCentreLg || attr == R.attr.shadowMainCentreMd || attr == R.attr.shadowMd01 || attr == R.attr.shadowMd02 || attr == R.attr.shadowOverlayLg || attr == R.attr.shadowSkeumorphicInner || attr == R.attr.shadowSkeumorphicInnerBorder || attr == R.attr.shadowSm01 || attr == R.attr.shadowSm02 || attr == R.attr.shadowXl01 || attr == R.attr.shadowXl02 || attr == R.attr.shadowXl03 || attr == R.attr.shadowXs) return 0xFF0A0D12;
        if (attr == R.attr.sliderHandleBg) return 0xFFFFFFFF;
        if (attr == R.attr.sliderHandleBorder) return 0xFFD54221;
        if (attr == R.attr.textBrandQuaternary || attr == R.attr.textBrandQuaternaryAlt) return 0xFFE35728;
        if (attr == R.attr.textEditorIconFg) return 0xFFA4A7AE;
        if (attr == R.attr.textEditorIconFgActive) return 0xFF717680;
        if (attr == R.attr.toggleBorder) return 0xFFD5D7DA;
        if (attr == R.attr.toggleButtonFgDisabled) return 0xFFFAFAFA;
        if (attr == R.attr.toggleSlimBorderPressed) return 0xFFD54221;
        if (attr == R.attr.toggleSlimBorderPressedHover) return 0xFFB1311D;
        if (attr == R.attr.tooltipSupportingText) return 0xFFD5D7DA;
        // The …Same gray entries return exactly the same ints as utilityGray50 through
        // utilityGray900 above.
        if (attr == R.attr.utilityGray50Same) return 0xFFFAFAFA;
        if (attr == R.attr.utilityGray100Same) return 0xFFF5F5F5;
        if (attr == R.attr.utilityGray200Same) return 0xFFE9EAEB;
        if (attr == R.attr.utilityGray300Same) return 0xFFD5D7DA;
        if (attr == R.attr.utilityGray400Same) return 0xFFA4A7AE;
        if (attr == R.attr.utilityGray500Same) return 0xFF717680;
        if (attr == R.attr.utilityGray600Same) return 0xFF535862;
        if (attr == R.attr.utilityGray700Same) return 0xFF414651;
        if (attr == R.attr.utilityGray800Same) return 0xFF252B37;
        if (attr == R.attr.utilityGray900Same) return 0xFF181D27;
        // Any id not matched above gets 0xFFEAAA08, which is the same int as utilityYellow500. The
        // returned value alone therefore cannot show whether the id was unlisted or was
        // utilityYellow500.
        return 0xFFEAAA08;
    }
    // endregion

    public static int resolveColor(int attrResId) {
        // Reads one theme attribute as a color for the current context. The inner try/finally
        // recycles the TypedArray after getColor, whether getColor returns or throws. The color is
        // stored in result before the finally runs, because a recycled array must not be read
        // again. Any exception from the whole sequence lands in the outer catch and yields
        // fallbackColor(attrResId). That includes a NullPointerException if getCurrentContext
        // returns null, since context is then dereferenced.
        int result;
        try {
            // The context is fetched on every call, so the theme used is whichever one belongs to
            // the context ActivityTracker reports at that moment.
            Context context = ActivityTracker.INSTANCE.getCurrentContext();
            // A one-element array, so index 0 in the getColor call below refers to attrResId
            // itself.
            int[] attrs = new int[]{attrResId};
            // The one-argument obtainStyledAttributes reads the attribute from the theme alone,
            // with no AttributeSet or explicit style involved. If this call throws, no array
            // exists yet and control goes straight to the catch.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
            // If the theme does not define the attribute, getColor returns the default, which is
            // the fixed color from fallbackColor, without throwing. If the attribute resolves to a
            // value that cannot be read as a color, getColor throws, and that case also reaches
            // the fallback.
            try {
                // Java evaluates arguments before the call, so fallbackColor walks its comparison
                // chain every time, even when the theme supplies the color and the default goes
                // unused.
                result = ta.getColor(0, fallbackColor(attrResId));
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            // If getColor threw, the finally has already recycled the array before this line runs.
            // The same fallback int is produced as in the undefined-attribute path, so callers
            // cannot tell the two cases apart.
            result = fallbackColor(attrResId);
        }
        // The result is always a color int. No path through this method leaves result unassigned
        // or lets an Exception escape.
        return result;
    }

}
