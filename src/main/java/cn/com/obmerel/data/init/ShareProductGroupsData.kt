/*
 * Groups product entries under a name, and the no-arg constructor fills in empty defaults.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class ShareProductGroupsData(
    var groupname: String?,
    var symbolList: List<ShareProductData>?,
    var currentTime: String?
) {
    constructor() : this("", arrayListOf(),"")
}
