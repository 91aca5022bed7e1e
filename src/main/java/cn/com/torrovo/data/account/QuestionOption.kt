/*
 * Holds an option's id, desc and priority and shows it through LabelProvider, where desc is the
 * displayed value.
 */
package cn.com.torrovo.data.account

import android.content.Context
import androidx.annotation.Keep
import unnamed.LabelProvider

@Keep
data class QuestionOption(
    var id: Int?,
    var desc: String?,
    var priority: String?
) : LabelProvider {
    /**
     * A null desc is shown as an empty string, never null.
     */
    override fun getShowItemValue() = desc ?: ""
    /**
     * This and the two overrides below only call the LabelProvider defaults.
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
}
