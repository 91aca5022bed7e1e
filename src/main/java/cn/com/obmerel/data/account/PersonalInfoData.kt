/*
 * Middle layer that holds PersonalInfoObj under obj; it starts as null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class PersonalInfoData {
    var obj: PersonalInfoObj? = null
}
