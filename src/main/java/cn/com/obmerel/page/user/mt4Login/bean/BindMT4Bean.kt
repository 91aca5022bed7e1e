/*
 * Response bean that adds a nullable BindMT4Data payload to BaseBean, with @Keep protecting it
 * from code shrinking.
 */
package cn.com.obmerel.page.user.mt4Login.bean

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class BindMT4Bean(var data: BindMT4Data?) : BaseBean()
