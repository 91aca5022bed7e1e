/*
 * Collects theme colours into a map that the caller supplies. Each of the 26 setters writes its
 * argument under its own SNSColorElement key, and the caller reads the result from the same map
 * object it passed in. No setter reads the map, and no value is validated.
 */
package com.ixrevan.sns.core.theme

import java.util.HashMap

/**
 * Implementation of the [ColorsScope] interface that stores each non-null
 * [SNSThemeColor] in a map under the corresponding [SNSColorElement] key.
 *
 * @param map A mutable map that stores key-value pairs of colors associated with
 *            specific UI elements. These key-value pairs are updated based on
 *            the method calls in this implementation.
 */
public class ColorsScopeImpl(
    private val map: HashMap<SNSColorElement, SNSThemeColor>
) : ColorsScope {

    /**
     * A null colour skips the write, so setBackgroundCommon(null) after setBackgroundCommon(c)
     * still leaves c stored. A second non-null call replaces the first.
     */
    override fun setBackgroundCommon(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.BACKGROUND_COMMON] = it }
    }

    override fun setBackgroundCritical(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.BACKGROUND_CRITICAL] = it }
    }

    override fun setBackgroundNeutral(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.BACKGROUND_NEUTRAL] = it }
    }

    override fun setBackgroundWarning(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.BACKGROUND_WARNING] = it }
    }

    override fun setBottomSheetBackground(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.BOTTOM_SHEET_BACKGROUND] = it }
    }

    override fun setCardPlainBackground(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.CARD_PLAIN_BACKGROUND] = it }
    }

    /**
     * One SNSThemeColor instance may be stored under several keys. Nothing checks for values
     * repeated across roles.
     */
    override fun setContentLink(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.CONTENT_LINK] = it }
    }

    override fun setContentNeutral(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.CONTENT_NEUTRAL] = it }
    }

    override fun setContentStrong(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.CONTENT_STRONG] = it }
    }

    override fun setContentWarning(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.CONTENT_WARNING] = it }
    }

    /**
     * Call order among different setters does not matter, because each one writes a distinct key.
     */
    override fun setContentWeak(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.CONTENT_WEAK] = it }
    }

    override fun setFieldBackground(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.FIELD_BACKGROUND] = it }
    }

    override fun setFieldContent(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.FIELD_CONTENT] = it }
    }

    override fun setFieldPlaceholder(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.FIELD_PLACEHOLDER] = it }
    }

    override fun setNavigationBarItem(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.NAVIGATION_BAR_ITEM] = it }
    }

    override fun setPrimaryButtonBackground(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.PRIMARY_BUTTON_BACKGROUND] = it }
    }

    /**
     * The disabled and highlighted variants are separate keys. Setting the normal primary
     * background does not fill them in.
     */
    override fun setPrimaryButtonBackgroundDisabled(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.PRIMARY_BUTTON_BACKGROUND_DISABLED] = it }
    }

    override fun setPrimaryButtonBackgroundHighlighted(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.PRIMARY_BUTTON_BACKGROUND_HIGHLIGHTED] = it }
    }

    override fun setPrimaryButtonContent(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.PRIMARY_BUTTON_CONTENT] = it }
    }

    override fun setPrimaryButtonContentDisabled(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.PRIMARY_BUTTON_CONTENT_DISABLED] = it }
    }

    override fun setPrimaryButtonContentHighlighted(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.PRIMARY_BUTTON_CONTENT_HIGHLIGHTED] = it }
    }

    override fun setSecondaryButtonBackground(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.SECONDARY_BUTTON_BACKGROUND] = it }
    }

    override fun setSecondaryButtonContent(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.SECONDARY_BUTTON_CONTENT] = it }
    }

    override fun setSecondaryButtonContentDisabled(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.SECONDARY_BUTTON_CONTENT_DISABLED] = it }
    }

    override fun setSecondaryButtonContentHighlighted(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.SECONDARY_BUTTON_CONTENT_HIGHLIGHTED] = it }
    }

    /**
     * The status bar colour is stored like every other role, with its light and dark values
     * travelling together in one SNSThemeColor.
     */
    override fun setStatusBarColor(color: SNSThemeColor?) {
        color?.let { map[SNSColorElement.STATUS_BAR_COLOR] = it }
    }
}
