package unnamed

/** What the account manager's MVP presenter asks of its screen. */
interface AccountManagerView : BaseView {
    fun showNeedAuthTip()
    fun updateEquity()
    fun onAccountSwitched()
    fun showOpenAccountGuide()
    fun onGroupUpgraded(upgraded: Boolean, position: Int)
    fun setDemoAccountNum(num: Int)
    fun setEmptyState(empty: Boolean)
    fun updateAccountList()
    fun onCopyImageChanged()
    fun refreshTabOne(position: Int)
    fun refreshTabTwo(position: Int)
    fun refreshTabThree(position: Int)
    fun refreshDemoList()
}
