package unnamed

import android.content.Context

/**
 * An item that a bottom list shows by [getShowItemValue], with an optional tag beside it: the
 * tag's text, background and text colour. An item without a tag keeps the [Defaults] (none).
 */
interface LabelProvider {

    fun getShowItemValue(): String

    fun getLabelStr(context: Context): String? = Defaults.labelStr(this, context)

    fun getLabelBgRes(context: Context): Int? = Defaults.labelBgRes(this, context)

    fun getLabelStrColor(context: Context): Int? = Defaults.labelStrColor(this, context)

    /** The tag of an item that has none of its own: no text, no background, no colour. */
    object Defaults {
        @JvmStatic fun labelStr(item: LabelProvider, context: Context): String? = null
        @JvmStatic fun labelBgRes(item: LabelProvider, context: Context): Int? = null
        @JvmStatic fun labelStrColor(item: LabelProvider, context: Context): Int? = null
    }
}
