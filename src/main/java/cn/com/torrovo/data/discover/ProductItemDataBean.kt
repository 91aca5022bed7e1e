/*
 * Wraps exactly one non-null ProductItemObjData under obj.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ProductItemDataBean(
    val obj: ProductItemObjData
)
