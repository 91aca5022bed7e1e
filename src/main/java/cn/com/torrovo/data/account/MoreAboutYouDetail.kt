/*
 * One selectable option whose label comes from displayName.
 */
package cn.com.torrovo.data.account

import android.content.Context
import androidx.annotation.Keep
import unnamed.LabelProvider

@Keep
class MoreAboutYouDetail(
    var valueName: String? = null,
    var id: Int? = null,
    var displayName: String? = null
) : LabelProvider {

    /**
     * Returns an empty string rather than null when displayName is unset.
     */
    override fun getShowItemValue(): String {
        return displayName ?: ""
    }

}
