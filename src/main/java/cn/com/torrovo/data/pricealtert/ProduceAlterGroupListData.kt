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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupName)
        dest.writeString(count)
        // A leading 0 marks a null list. Otherwise 1 is followed by the size and then each item,
        // so an empty list writes 1 then 0.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list!!.size)
            for (value in list!!) {
                // Each item writes itself inline, with no per-item null flag.
                value.writeToParcel(dest, flags)
            }
        }
    }

}
