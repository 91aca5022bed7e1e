/*
 * Describes one account type within a platform group, exposing its name to LabelProvider as
 * display text, empty when null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import unnamed.LabelProvider

@Keep
data class PlatFormAccountType(
    val accountTypeName: String?,
    val accountTypeNum: Int?,
    val listCurrency: List<Currency>?,
    val listImage: List<ImageXX?>?
) : LabelProvider {
    override fun getShowItemValue(): String =
            accountTypeName ?: ""
}
