package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.common.view.share.BaseShareHelper

/**
 * Shares on the share popup's card through [shareHelper]: a strategy, a copy, an order or a chart, each with the figures
 * the helper works out, or the page on screen; the popup hands the card's picture to the system share sheet ([shareImage]).
 */
object ShareManager {

    /** The share popup's helper (its card for each kind of share), as the strategy order screen calls it. */
    @JvmStatic
    val shareHelper: BaseShareHelper = object : BaseShareHelper() {}

    /** The page on screen, as a picture. */
    fun share(activity: AppCompatActivity) = shareHelper.shareScreen(activity)

    fun shareStrategy(activity: AppCompatActivity, strategyId: String?, avatar: String?, name: String?, strategyNo: String?) =
        shareHelper.shareStrategyDetail(activity, strategyId, avatar, name, strategyNo)

    /** A copied strategy with its result so far. */
    fun shareStrategy(
        activity: AppCompatActivity, avatar: String?, name: String?, nickname: String?, strategyNo: String?,
        strategyId: String?, profit: Double, investment: String?,
    ) = shareHelper.shareStrategyProfit(activity, avatar, name, nickname, strategyNo, strategyId, profit, investment)

    /** A finished copy: its result, return and dates. */
    fun shareStrategyHistory(
        activity: AppCompatActivity, avatar: String?, name: String?, strategyNo: String?, strategyId: String?,
        pnl: String?, roi: String?, copyDate: String?, stopDate: String?,
    ) = shareHelper.shareCopyRecord(activity, avatar, name, strategyNo, strategyId, pnl, roi, copyDate, stopDate)

    /** A closed order: symbol, prices, result on its margin ([estimate]), direction and close time. */
    fun showShare(
        activity: AppCompatActivity, symbol: String?, openPrice: String?, closePrice: String?, profit: Any?, estimate: String?,
        direction: String?, closeTime: String?,
    ) = shareHelper.shareClosedOrder(activity, symbol, openPrice, closePrice, profit?.toString(), estimate, direction, closeTime)

    /** An open position: symbol, open and current price at the symbol's digits, result on its margin and direction. */
    fun sharePosition(
        activity: AppCompatActivity, symbol: String?, openPrice: String?, currentPrice: String?, profit: Any?, margin: String?,
        direction: String?, digits: Int,
    ) = shareHelper.shareOpenOrder(activity, symbol, openPrice, currentPrice, profit?.toString(), margin, direction, digits)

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
}
