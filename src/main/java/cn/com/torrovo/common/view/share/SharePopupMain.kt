package cn.com.torrovo.common.view.share

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountTradeBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import unnamed.BitmapCaptureUtils
import unnamed.ImageLoader2
import unnamed.PopupShareBinding
import unnamed.ShareContentData
import unnamed.ShareManager
import unnamed.TradeTypeHelper

/**
 * The share popup along the bottom: the card of [shareData] (its picture, title, numbers and the invitation's QR
 * picture, code and link), under the account of the invitation when [isIB] (an IB account of [accountList]), and the
 * action that hands the card's picture to the system share sheet.
 */
@SuppressLint("ViewConstructor")
open class SharePopupMain(
    activity: Activity,
    shareType: Int,
    viewModel: ShareViewModel,
    signalId: String?,
    val shareData: ShareContentData,
    val isIB: Boolean,
    accountList: MutableList<AccountTradeBean>?,
) : BottomPopupView(activity) {

    lateinit var mContentBinding: PopupShareBinding

    /** Runs once the popup is gone (the caller's dismiss callback). */
    var onDismissed: (() -> Unit)? = null

    override fun getImplLayoutId() = R.layout.popup_share

    override fun onCreate() {
        super.onCreate()
        mContentBinding = PopupShareBinding.bind(popupImplView)
        setContentView()
    }

    open fun setContentView() {
        val data = shareData
        mContentBinding.tvAccountType.visibility = if (isIB) View.VISIBLE else View.GONE
        mContentBinding.tvAccountType.text = data.accountCd
        val picture = data.kLineBitmap ?: data.screenBitmap
        mContentBinding.ivPicture.visibility = if (picture != null) View.VISIBLE else View.GONE
        mContentBinding.ivPicture.setImageBitmap(picture)
        mContentBinding.tvTitle.text = data.strategyName ?: data.baseSymbol
        mContentBinding.tvProfit.text = data.profit
        mContentBinding.tvProfit.setTextColor(data.profitColor)
        mContentBinding.tvProfitRate.text = data.profitRate ?: data.returnRate
        mContentBinding.tvProfitRate.setTextColor(if (data.profitRate != null) data.profitColor else data.returnRateColor)
        mContentBinding.tvDetails.text = listOf(
            data.profitTitle, data.nickname, data.strategyNo?.let { "#$it" }, data.cmd?.let(TradeTypeHelper::getCmdText),
            data.entryPrice?.let { "$it -> ${data.currentPrice.orEmpty()}" }, data.closeDate, data.copyDate,
            data.totalCopiers, data.currentCopiers, data.returnYtd, data.maxMonthlyReturn, data.totalTrades, data.winRate,
            data.productList?.joinToString("  ") { "${it.first} ${it.second}" }, data.slogan,
        ).filterNot { it.isNullOrBlank() }.joinToString("\n")
        ImageLoader2.load(context, data.qrCodeUrl, mContentBinding.ivQrCode)
        mContentBinding.tvInvite.text = listOfNotNull(data.inviteCode, data.refereeUrl).joinToString("\n")
        mContentBinding.tvShare.setOnClickListener {
            val text = listOfNotNull(mContentBinding.tvTitle.text?.toString(), data.refereeUrl).joinToString("\n")
            ShareManager.shareImage(activity, BitmapCaptureUtils.captureView(mContentBinding.clS3Top), text)
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The helper takes the next share once this one is closed.
        ShareManager.shareHelper.loading = false
        onDismissed?.invoke()
    }

    companion object {
        internal fun createSharePopup(
            activity: Activity,
            shareType: Int,
            signalId: String?,
            viewModel: ShareViewModel,
            shareData: ShareContentData?,
            isAssResStrategy: Boolean,
            rebateAccount: MutableList<AccountTradeBean>?,
            isScreenShot: () -> Unit,
        ): SharePopup = SharePopup(
            activity, shareType, viewModel, signalId, shareData ?: ShareContentData(shareType), isAssResStrategy, rebateAccount,
        ).apply { onDismissed = isScreenShot }
    }
}

/** Makes the popup for [shareData] and puts it over [activity]; [dismissCallback] runs when it closes. */
internal fun SharePopup.Companion.show(
    activity: Activity,
    shareType: Int,
    signalId: String?,
    viewModel: ShareViewModel,
    shareData: ShareContentData,
    isIB: Boolean,
    accountList: List<AccountTradeBean>?,
    dismissCallback: (() -> Unit)?,
): SharePopup = create(activity, shareType, signalId, viewModel, shareData, isIB, accountList?.toMutableList()) {
    dismissCallback?.invoke()
}.also { XPopup.Builder(activity).asCustom(it).show() }
