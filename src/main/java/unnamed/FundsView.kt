package unnamed

import cn.com.torrovo.data.depositcoupon.ManageFundsObj

/** The funds overview as its presenter sees it: the loading state and the loaded totals and records. */
interface FundsView : BaseView {
    fun dismissLoading()

    fun showManageFunds(obj: ManageFundsObj?)
}
