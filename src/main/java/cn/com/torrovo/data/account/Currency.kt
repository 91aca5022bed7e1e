/*
 * A currency entry whose display label is its name, or an empty string when the name is null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import unnamed.LabelProvider

@Keep
data class Currency(
    val currencyName: String?,
    val listImage: List<ImageX>?
): LabelProvider {

    override fun getShowItemValue(): String {
        return currencyName ?: ""
    }
}
