/*
 * Holds a nullable, mutable list of PasskeyBean entries, null until assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class PasskeyBeanList {
    var obj: ArrayList<PasskeyBean>? = null
}
