/*
 * Wraps one selectable option with a title, an optional id and a selectable flag, and offers it
 * through LabelProvider so the title is what gets shown.
 */
package cn.com.torrovo.profile.adapter

import android.content.Context
import androidx.annotation.Keep
import unnamed.LabelProvider

@Keep
data class SelectBean(val title: String, val id: String? = null, var isCanSelect: Boolean = true) : LabelProvider {
    /**
     * The label getters only call the interface defaults, so this bean adds no label of its own.
     */
    override fun getLabelStr(context: Context): String? {
        return super.getLabelStr(context)
    }

    override fun getLabelBgRes(context: Context): Int? {
        return super.getLabelBgRes(context)
    }

    override fun getLabelStrColor(context: Context): Int? {
        return super.getLabelStrColor(context)
    }

    override fun getShowItemValue(): String {
        return title
    }
}
