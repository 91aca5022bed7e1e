package unnamed

/** The saved cards screen as its presenter sees it: the list was loaded again. */
interface CreditManagerView : BaseView {
    fun refreshCreditList()
}
