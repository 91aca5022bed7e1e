/*
 * Wraps a possibly null SmsCodeBean under the field name obj.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class ObjBean(val obj: SmsCodeBean?)
