/*
 * Describes one trading account for list display: identifiers, server, platform, state and detail
 * data, with both interface values derived from acountCd.
 */
package cn.com.obmerel.data.account

import android.content.Context
import androidx.annotation.Keep
import cn.com.obmerel.data.init.StAccMarginBean
import unnamed.DetailData
import unnamed.LabelItem
import unnamed.TitledItem
import unnamed.ifNull

@Keep
class AccountTradeBean: TitledItem, LabelItem {
    var acountCd: String? = null
    var nickName: String? = null
    var isArchive: Boolean? = null
    var accountType: String? = null
    var accountServer: String? = null
    var mtsAccount: String? = null
    var platform: String? = null
    var state: String? = null
    var detailData: DetailData? = null
    var showAccountInfo: Boolean = false
    var accountDealType: String? = null
    /**
     * A non-null string defaulting to "-1", unlike the nullable fields above; equitySuccess takes
     * the same default.
     */
    var secondSuccess: String = "-1"
    var equitySuccess : String = "-1"
    var stDetailData = StAccMarginBean.Data()

    /**
     * Title and shown item value both pass acountCd through ifNull, so the two always match.
     */
    override fun getTitle(): String {
        return acountCd.ifNull()
    }

    override fun getShowItemValue(): String {
        return acountCd.ifNull()
    }
}
