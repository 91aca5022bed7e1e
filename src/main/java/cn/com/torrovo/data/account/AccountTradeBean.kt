/*
 * Describes one trading account for list display, picking its adapter view type from
 * accountDealType and using acountCd as both title and label. Its status and detail fields are
 * mutable, starting at defaults such as "-1", false and an empty StAccMarginBean.Data.
 */
package cn.com.torrovo.data.account

import android.content.Context
import androidx.annotation.Keep
import unnamed.AccountItem2
import unnamed.LabelProvider
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.ifNull

@Keep
class AccountTradeBean: AccountItem2, LabelProvider, MultiItemEntity {
    var isUL: String? = null
    var acountCd: String? = null
    var accountType: String? = null
    var accountDealType: String? = null
    var platform: String? = null
    var accountServer: String? = null
    var virtualId: String? = null
    var state: String? = null
    var isArchive: Boolean? = null
    var accountRegion: String? = null
    var mtsAccount: String? = null
    var nickName: String? = null

    var secondSuccess = "-1"
    var equitySuccess = "-1"
    var showAccountInfo = false // 是否显示详情
    var detailData: AccountTradeSecondDetail? = null
    var stDetailData = StAccMarginBean.Data()

    companion object {
        // 正常
        const val TYPE_NORMAL = 1
        // 申请中
        const val TYPE_APPLYING = 2
        // 体验金
        const val TYPE_VIRTUAL = 3
    }

    /**
     * Maps accountDealType to a view type: "0" gives TYPE_APPLYING, "6" gives TYPE_VIRTUAL, and
     * any other value, including null, gives TYPE_NORMAL.
     */
    override val itemType: Int get() {
        return when (accountDealType) {
            "0" -> TYPE_APPLYING
            "6" -> TYPE_VIRTUAL
            else -> TYPE_NORMAL
        }
    }

    /**
     * The title and the label shown below both pass acountCd through ifNull.
     */
    override fun getTitle(): String = acountCd.ifNull()

    override fun getShowItemValue(): String = acountCd.ifNull()
}
