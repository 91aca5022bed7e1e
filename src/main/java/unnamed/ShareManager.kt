package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.common.view.share.BaseShareHelper

/**
 * Shares through the system share sheet: a strategy or an order, each as the lines a reader needs (names, numbers,
 * results), or the page on screen; [shareHelper] shares on the share popup's card.
 */
object ShareManager {

    /** The share popup's helper (its card for a strategy's profit, a copy record, a K-line picture), as the strategy order screen calls it. */
    @JvmStatic
    val shareHelper: BaseShareHelper = object : BaseShareHelper() {}

    /** The web page on screen (NewHtmlActivity's or HtmlActivity's address extra) with its title. */
    fun share(activity: Activity) {
        val url = activity.intent?.getStringExtra("vau_html_url") ?: activity.intent?.getStringExtra("url")
        shareText(activity, activity.title, url)
    }

    fun shareStrategy(activity: Activity, strategyId: String?, avatar: String?, name: String?, strategyNo: String?) =
        shareText(activity, name, "#$strategyNo".takeIf { strategyNo != null }, strategyId?.let { "ID $it" })

    /** A copied strategy with its result so far. */
    fun shareStrategy(
        activity: Activity, avatar: String?, name: String?, nickname: String?, strategyNo: String?,
        strategyId: String?, profit: Any?, investment: Any?,
    ) = shareStrategyProfit(activity, avatar, name, nickname, strategyNo, strategyId, profit, investment)

    fun shareStrategyProfit(
        activity: Activity, avatar: String?, name: String?, nickname: String?, strategyNo: String?,
        strategyId: String?, profit: Any?, investment: Any?,
    ) = shareText(activity, name, nickname, "#$strategyNo".takeIf { strategyNo != null }, "P/L $profit", "Investment $investment")

    fun shareStrategyHistory(
        activity: Activity, avatar: String?, name: String?, strategyNo: String?, strategyId: String?,
        pnl: Any?, roi: Any?, copyDate: Any?, stopDate: Any?,
    ) = shareText(activity, name, "#$strategyNo".takeIf { strategyNo != null }, "P/L $pnl", "ROI $roi", "$copyDate - $stopDate")

    /** A closed order: symbol, direction ("1" sell), prices and result. */
    fun showShare(
        activity: Activity, symbol: String?, openPrice: Any?, closePrice: Any?, profit: Any?, estimate: Any?,
        direction: String?, closeTime: String?,
    ) = shareText(activity, symbol, if (direction == "1") "Sell" else "Buy", "$openPrice -> $closePrice", "P/L $profit", estimate?.toString(), closeTime)

    /** An open position: symbol, direction ("1" sell), open and current price at the symbol's digits, result and margin. */
    fun sharePosition(
        activity: Activity, symbol: String?, openPrice: String?, currentPrice: String?, profit: Any?, margin: Any?,
        direction: String?, digits: Int,
    ) = shareText(
        activity, symbol, if (direction == "1") "Sell" else "Buy",
        "${openPrice.formatDecimal(digits)} -> ${currentPrice.formatDecimal(digits)}", "P/L $profit", margin?.let { "Margin $it" },
    )

    /** A picture of the chart of [symbol] on the share popup's card; [onDone] runs once the popup is closed. */
    fun shareKLine(activity: AppCompatActivity, bitmap: Bitmap, symbol: String?, onDone: () -> Unit) =
        shareHelper.shareKLine(activity, bitmap, symbol, onDone)

    /** A picture (the share popup's card) through the system share sheet, with [text]. */
    fun shareImage(activity: Activity, bitmap: Bitmap, text: String?) {
        val path = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, text ?: "share", text)
        val intent = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_TEXT, text)
            .apply { path?.let { putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(it)) } }
        activity.startActivity(Intent.createChooser(intent, text))
    }

    private fun shareText(activity: Activity, vararg lines: CharSequence?) {
        val text = lines.filterNot { it.isNullOrBlank() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
