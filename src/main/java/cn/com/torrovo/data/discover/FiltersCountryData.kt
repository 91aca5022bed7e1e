/*
 * Holds a nullable FiltersCountryObj list that defaults to null.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class FiltersCountryData(
    var obj: List<FiltersCountryObj>? = null
)
