/*
 * Response wrapper that adds a nullable CategoryObj payload to the inherited BaseBean fields.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class StSignalBeanCategoryItemBean:BaseBean() {
    var data: CategoryObj? = null
}
