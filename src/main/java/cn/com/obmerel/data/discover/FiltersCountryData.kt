/*
 * Holds a nullable list whose country entries may each be null.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class FiltersCountryData {
    @JvmField
    var obj: List<FiltersCountryObj?>? = null
}
