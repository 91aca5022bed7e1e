/*
 * Read-only holder for one optional SmsCodeBean, fixed at construction.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class ObjBean(
    val obj: SmsCodeBean?
)
