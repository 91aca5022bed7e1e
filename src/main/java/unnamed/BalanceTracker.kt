package unnamed

import android.view.View
import cn.com.torrovo.page.html.NewHtmlActivity

/**
 * The wallet header's entries (deposit, withdraw, transfer, convert): a tap opens the entry's
 * web page and hands the entry's name to the caller's tracking.
 */
object BalanceTracker {

    fun bindTraceClick(binding: CardEntranceBinding, onClick: (String) -> Unit) {
        bindEntries(
            binding.viewDepositEntry,
            binding.viewWithdrawEntry,
            binding.viewTransitionEntry,
            binding.viewConvertEntry,
            onClick
        )
    }

    fun bindEntries(deposit: View, withdraw: View, transfer: View, convert: View, onClick: (String) -> Unit) {
        bindEntry(deposit, "Deposit", onClick) { WebUrls.getDepositUrl() }
        bindEntry(withdraw, "Withdraw", onClick) { WebUrls.withdrawUrl(null) }
        bindEntry(transfer, "Transfer", onClick) { WebUrls.transferUrl() }
        bindEntry(convert, "Convert", onClick) { WebUrls.convertPageUrl(null) }
    }

    private fun bindEntry(view: View, name: String, onClick: (String) -> Unit, url: () -> String) {
        ViewUtils2.clickNoRepeat(view) {
            NewHtmlActivity.startPage(it.context, url())
            onClick(name)
        }
    }
}
