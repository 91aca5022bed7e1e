/*
 * One named group of trading products, read from either spelling of the group name key.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareProductGroupsData(
    @SerializedName(value = "groupName", alternate = ["groupname"])
    var groupName: String? = "",
    var symbolList: List<ShareProductData>? = ArrayList(),
)
