/*
 * Wraps an optional PersonalInfoObj under obj, defaulting to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class PersonalInfoData(
    var obj: PersonalInfoObj? = null,
)
