package unnamed

/** The voucher screen as its presenter sees it: the accounts arrived, the voucher's value in the chosen account's currency arrived. */
interface CouponUseView : BaseView {
    fun refreshAccountView()

    fun updateCouponMoney()
}

/** The same view under the name the voucher screen implements it by. */
typealias ViewClickListener = CouponUseView
