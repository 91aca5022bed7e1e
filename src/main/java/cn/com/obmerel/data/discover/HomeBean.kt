/*
 * BaseBean response nesting HomeDataBean, which in turn wraps HomeObjData, with each level
 * nullable.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class HomeBean(val data: HomeDataBean?) : BaseBean()
