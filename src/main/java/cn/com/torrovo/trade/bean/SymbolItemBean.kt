/*
 * Parcelable entry pairing a product with selection state and a search key; deepCopy returns a
 * copy whose product is the result of product.deepCopy().
 */
package cn.com.torrovo.trade.bean

import android.os.Parcelable
import androidx.annotation.Keep
import cn.com.torrovo.data.init.ShareProductData
import kotlinx.parcelize.Parcelize
import unnamed.deepCopy

@Keep
@Parcelize
data class SymbolItemBean(
    var product: ShareProductData,
    var isSelected: Boolean,
    var searchKey: String = ""
) : Parcelable {

    fun deepCopy(): SymbolItemBean {
        return copy(product = product.deepCopy(), isSelected = isSelected, searchKey = searchKey)
    }
}
