/*
 * Holds one selectable option whose shown text comes from displayName.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import unnamed.j80

@Keep
class MoreAboutYouDetail(
    var valueName: String? = null,
    var id: Int? = null,
    var displayName: String? = null
): j80 {

    override fun getShowItemValue(): String {
        // A null label yields an empty string, never null.
        return displayName ?: ""
    }
}
