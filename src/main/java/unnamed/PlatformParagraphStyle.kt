/*
 * Holds two platform paragraph settings, font padding and emoji matching, as an immutable value
 * with structural equality. Constructors fill any omitted setting with a default, and merge lets a
 * non-null style replace this one whole.
 */
package unnamed

import androidx.compose.ui.text.EmojiSupportMatch

class PlatformParagraphStyle {
    val includeFontPadding: Boolean
    val emojiSupportMatch: EmojiSupportMatch

    /**
     * Without an explicit match, the emoji setting falls back to EmojiSupportMatch.Default.
     */
    constructor(includeFontPadding: Boolean) {
        this.includeFontPadding = includeFontPadding
        this.emojiSupportMatch = EmojiSupportMatch.Default
    }

    constructor(emojiSupportMatch: EmojiSupportMatch, includeFontPadding: Boolean) {
        this.includeFontPadding = includeFontPadding
        this.emojiSupportMatch = emojiSupportMatch
    }

    /**
     * The no-argument form, used by Default, turns font padding off and uses the default emoji
     * match.
     */
    constructor() : this(EmojiSupportMatch.Default, false)

    companion object {
        val Default = PlatformParagraphStyle()
    }

    /**
     * Nothing is merged field by field. A non-null other wins entirely, so merging a style with
     * padding true into one with padding false yields padding true and other's emoji setting.
     */
    fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle {
        if (other == null) return this
        return other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false
        if (includeFontPadding != other.includeFontPadding) return false
        if (emojiSupportMatch != other.emojiSupportMatch) return false
        return true
    }

    override fun hashCode(): Int {
        // Both fields that equals compares feed the hash, so equal styles hash alike.
        return includeFontPadding.hashCode() * 31 + emojiSupportMatch.hashCode()
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding, emojiSupportMatch=$emojiSupportMatch)"
    }
}
