/*
 * Stores typography choices in a map that the caller supplies. Each of the six setters writes a
 * non-null SNSThemeFont under its own SNSTypographyElement key. A null argument leaves any earlier
 * entry in place, so the caller reads the collected fonts from the same map.
 */
package com.ixrevan.sns.core.theme

import java.util.HashMap

public class FontsScopeImpl(private val map: HashMap<SNSTypographyElement, SNSThemeFont>) : FontsScope {

    override fun setBody(font: SNSThemeFont?) {
        font?.let { map[SNSTypographyElement.BODY] = it }
    }

    override fun setCaption(font: SNSThemeFont?) {
        font?.let { map[SNSTypographyElement.CAPTION] = it }
    }

    override fun setHeadline1(font: SNSThemeFont?) {
        font?.let { map[SNSTypographyElement.HEADLINE1] = it }
    }

    override fun setHeadline2(font: SNSThemeFont?) {
        font?.let { map[SNSTypographyElement.HEADLINE2] = it }
    }

    override fun setSubtitle1(font: SNSThemeFont?) {
        font?.let { map[SNSTypographyElement.SUBTITLE1] = it }
    }

    override fun setSubtitle2(font: SNSThemeFont?) {
        font?.let { map[SNSTypographyElement.SUBTITLE2] = it }
    }
}
