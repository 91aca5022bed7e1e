/*
 * Extends BaseBean with a reassignable, nullable ReutersData under data.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class ReutersBean(var data: ReutersData?): BaseBean()
