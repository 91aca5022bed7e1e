/*
 * Extends BaseBean, adding a non-null data field holding ProductItemDataBean.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class ProductItemInfoBean(
    val data: ProductItemDataBean
): BaseBean()
