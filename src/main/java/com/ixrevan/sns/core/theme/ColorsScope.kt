/*
 * Declares one setter per themable colour role. The roles cover backgrounds, content text, input
 * fields, primary and secondary buttons with their state variants, the navigation bar item, bottom
 * sheet, plain card and status bar.
 */
package com.ixrevan.sns.core.theme

/**
 * Scope for setting theme colors of UI elements.
 */
public interface ColorsScope {
    /**
     * Every setter accepts null. ColorsScopeImpl treats null as "no change" and keeps any colour
     * already stored for that role.
     */
    public fun setBackgroundCommon(color: SNSThemeColor?)

    public fun setBackgroundCritical(color: SNSThemeColor?)

    public fun setBackgroundNeutral(color: SNSThemeColor?)

    public fun setBackgroundWarning(color: SNSThemeColor?)

    public fun setBottomSheetBackground(color: SNSThemeColor?)

    public fun setCardPlainBackground(color: SNSThemeColor?)

    public fun setContentLink(color: SNSThemeColor?)

    public fun setContentNeutral(color: SNSThemeColor?)

    public fun setContentStrong(color: SNSThemeColor?)

    public fun setContentWarning(color: SNSThemeColor?)

    public fun setContentWeak(color: SNSThemeColor?)

    public fun setFieldBackground(color: SNSThemeColor?)

    public fun setFieldContent(color: SNSThemeColor?)

    public fun setFieldPlaceholder(color: SNSThemeColor?)

    public fun setNavigationBarItem(color: SNSThemeColor?)

    /**
     * The primary button has background and content setters for the normal, disabled and
     * highlighted states. The secondary button has disabled and highlighted setters for content
     * only, not for background.
     */
    public fun setPrimaryButtonBackground(color: SNSThemeColor?)

    public fun setPrimaryButtonBackgroundDisabled(color: SNSThemeColor?)

    public fun setPrimaryButtonBackgroundHighlighted(color: SNSThemeColor?)

    public fun setPrimaryButtonContent(color: SNSThemeColor?)

    public fun setPrimaryButtonContentDisabled(color: SNSThemeColor?)

    public fun setPrimaryButtonContentHighlighted(color: SNSThemeColor?)

    public fun setSecondaryButtonBackground(color: SNSThemeColor?)

    public fun setSecondaryButtonContent(color: SNSThemeColor?)

    public fun setSecondaryButtonContentDisabled(color: SNSThemeColor?)

    public fun setSecondaryButtonContentHighlighted(color: SNSThemeColor?)

    public fun setStatusBarColor(color: SNSThemeColor?)
}
