package unnamed

import cn.com.torrovo.data.ib.CommissionManageObj

/** The IB commission management screen as its presenter drives it: the account's commission balance and its fund flows. */
interface CommissionManageView : BaseView {
    fun showCommissionManage(obj: CommissionManageObj)

    /** The presenter's list of fund flows changed. */
    fun refreshFundDetails()
}
