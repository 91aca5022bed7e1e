/*
 * Adds BaseBean's members and nests the payload as data, then obj, then ProductItemObjData.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ProductItemInfoData(
    val data : ProductItemDataBean
) : BaseBean()
