/*
 * Bundles symbol entries under one group name, and @Parcelize builds the parcel code from the
 * three constructor properties, so count and list travel with the group.
 */
package cn.com.torrovo.data.pricealtert

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.CollectionUtils

@Keep
@Parcelize
data class ProduceAlterGroupListData(

    val groupName: String?="", //当前分组名称
    var count : String?="", // 每个分组选中的产品个数
    var list :  MutableList<ProduceAlterSymbolListData>? = CollectionUtils.emptyList(), //当前分组产品

) : Parcelable {


}
