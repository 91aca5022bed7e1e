/*
 * Extends BaseBean with a nullable, reassignable DemoAccountData payload named data.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class DemoAccountBean(
    var data: DemoAccountData?,
) : BaseBean()
