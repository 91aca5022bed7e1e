package com.ixrevan.sns.core.theme

import com.ixrevan.sns.core.MarkerAnnotation

/**
 * Represents a color theme configuration that supports both light and dark variants.
 *
 * @property light The integer representation of the color to be used in the light theme.
 * @property dark The integer representation of the color to be used in the dark theme. Defaults to the value of [light] if not explicitly provided.
 */
@MarkerAnnotation
class SNSThemeColor(
    /**
     * Light color
     */
    val light: Int,
    /**
     * Dark color
     */
    val dark: Int = light
) {

    /**
     * Two colors are equal only when both the light and the dark values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SNSThemeColor) return false

        if (light != other.light) return false
        if (dark != other.dark) return false

        return true
    }

    /**
     * Combines both values. For example, light = 1 and dark = 2 gives 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = light
        result = 31 * result + dark
        return result
    }

    override fun toString(): String {
        return "SNSThemeColor(light=$light, dark=$dark)"
    }
}
