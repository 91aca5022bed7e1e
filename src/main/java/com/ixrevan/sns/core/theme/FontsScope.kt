package com.ixrevan.sns.core.theme

/**
 * Scope for setting theme fonts of typography elements.
 */
public interface FontsScope {
    /**
     * Each setter assigns a font to the typography element it names.
     */
    public fun setBody(font: SNSThemeFont?)

    public fun setCaption(font: SNSThemeFont?)

    public fun setHeadline1(font: SNSThemeFont?)

    public fun setHeadline2(font: SNSThemeFont?)

    public fun setSubtitle1(font: SNSThemeFont?)

    public fun setSubtitle2(font: SNSThemeFont?)
}
