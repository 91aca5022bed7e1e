/*
 * Adds a nullable WebTVData payload to the fields inherited from BaseBean.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class WebTVBean(
    var data: WebTVData?
) : BaseBean()
