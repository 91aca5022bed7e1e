/*
 * Compares the previous card state with a new one and returns the field groups whose raw values
 * differ, so only those groups need their display text rebuilt. With no previous state it returns
 * AccountAmountType.allTypes.
 */
package cn.com.torrovo.trade.data

/**
 * 用来比对当前Ui对应的Bean和新值是否有变化
 */
class AccountInfoChangeDetector {

    fun findChangedFields(old: AccountInfoCardBean?, new: AccountInfoCardBean) =
        if (old == null) {
            AccountAmountType.allTypes
        } else {
            mutableSetOf<AccountAmountType>().also { set ->
                if (old.equity != new.equity) set.add(AccountAmountType.Equity)
                if (old.profit != new.profit) set.add(AccountAmountType.FloatingPnL)
                // Margin level, margin call and stop-out all map to the single MarginLevel group,
                // so a change in any one of them marks that group.
                if (
                    (old.marginLevel != new.marginLevel) ||
                    (old.marginCall != new.marginCall) ||
                    (old.marginStopOut != new.marginStopOut)
                ) {
                    set.add(AccountAmountType.MarginLevel)
                }
                if (old.credit != new.credit) set.add(AccountAmountType.Credit)
                // Margin and free margin share one group, so a change in either marks both for
                // reformatting.
                if ((old.margin != new.margin) || (old.freeMargin != new.freeMargin)) {
                    set.add(AccountAmountType.MarginAndFreeMargin)
                }
                if (old.balance != new.balance) set.add(AccountAmountType.Balance)
            }
        }
}
