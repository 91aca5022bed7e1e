/*
 * Holds a time string and product groups; both are nullable, reassignable vars.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class ProductsData(
    var currentTime: String?,
    var productList: ArrayList<ShareProductGroupsData>?,
)
