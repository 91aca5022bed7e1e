/*
 * Extends BaseBean with a nullable, mutable list of SelectCountryNumberObj groups.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class SelectCountryNumberBean(
    var data:MutableList<SelectCountryNumberObj>? = null
):BaseBean()
