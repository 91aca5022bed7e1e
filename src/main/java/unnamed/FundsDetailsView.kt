package unnamed

/** A funds record's details screen as its presenter sees it: the detail loaded, a cancel's result. */
interface FundsDetailsView : BaseView {
    fun onDepositDetailsLoaded()

    fun onCancelResult(success: Boolean, msg: String?)
}
