/*
 * Carries only a nullable smsCodeId; as a plain class it lacks data-class equality and copy.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class SmsCodeBean(
    val smsCodeId: String?,
)
