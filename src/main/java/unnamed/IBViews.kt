package unnamed

import cn.com.torrovo.data.ib.CommissionData
import cn.com.torrovo.data.ib.IBCommissionDetailsObjResultList
import cn.com.torrovo.data.ib.IBLevelObj

/*
 * The IB screens' lists as their presenters drive them. showList's second argument is the query
 * kind: 0 the first load, 1 a refresh; appendList adds the next page.
 */

/** The completed commissions list. */
interface IBCommissionCompletedView : BaseView {
    fun showList(list: List<CommissionData.CommissionBean>?, type: Int)

    fun appendList(list: List<CommissionData.CommissionBean>?)
}

/** The commissions in progress. */
interface IBCommissionInProgressView : BaseView {
    fun showList(list: List<CommissionData.CommissionBean>?, type: Int)

    fun appendList(list: List<CommissionData.CommissionBean>?)
}

/** The commissions not yet applied for; [onApplySuccess] after an application went through. */
interface IBCommissionIncompleteView : BaseView {
    fun showList(list: List<CommissionData.CommissionBean>?, type: Int)

    fun appendList(list: List<CommissionData.CommissionBean>?)

    fun onApplySuccess()
}

/** The IB's clients of one level. */
interface IBLevelClientsView : BaseView {
    fun showList(list: List<IBLevelObj>?, type: Int)

    fun appendList(list: List<IBLevelObj>?)
}

/** The rebates of the IB's level users. */
interface IBLevelRebatesView : BaseView {
    fun showIBLevelUsers(list: List<IBLevelObj>?, type: Int)

    fun appendIBLevelUsers(list: List<IBLevelObj>?)
}

/** The commission details of one IB account. */
interface IBCommissionDetailsView : BaseView {
    fun showList(list: List<IBCommissionDetailsObjResultList>?, type: Int)

    fun appendData(list: List<IBCommissionDetailsObjResultList>?)
}
