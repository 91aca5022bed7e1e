/*
 * Builds the content for the app's share popups and then shows them, for chart, screen, order,
 * copy-trading, strategy and invite shares. Each public share method hands prepareDataAndShow a
 * share type and a suspend block that fills a ShareContentData. prepareDataAndShow runs in the
 * activity's lifecycleScope: it resolves invite data (the fixed QR image for non-live accounts,
 * otherwise an account list plus normal or IB invite info, cached in SpManager where allowed),
 * runs the block, and hands the result to SharePopup.show. The loading flag and sharePopup are
 * state that all of these calls share on one helper instance.
 */
package cn.com.torrovo.common.view.share

import android.app.Activity
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.ib.InvitationsObj
import cn.com.torrovo.flutter.VauFlutterBoostActivity
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityStack
import unnamed.BitmapCaptureUtils
import unnamed.DateUtils
import unnamed.ImageLoader2
import unnamed.Logger8
import unnamed.ShareContentData
import unnamed.UserSession
import unnamed.formatAmount
import unnamed.formatDecimal
import unnamed.formatMoney
import unnamed.formatPercent
import unnamed.formatPercentText
import unnamed.ifNull
import unnamed.mathCompTo
import unnamed.mathMul
import unnamed.orDefault
import unnamed.toDoubleCatching
import unnamed.toLongCatching

abstract class BaseShareHelper {

    /**
     * This is a color resource id, not a resolved ARGB value, so callers still need to resolve it
     * against a Context.
     */
    val shareBgColor: Int by lazy {
        R.color.cebffffff
    }

    /**
     * Holds the popup returned by the most recent prepareDataAndShow run; each new share replaces
     * it.
     */
    var sharePopup: SharePopup? = null
    /**
     * Set to true when prepareDataAndShow starts; while it is true, any further share request
     * returns at once without doing anything.
     */
    var loading: Boolean = false

    fun shareKLine(
        activity: AppCompatActivity,
        bitmap: Bitmap?,
        baseSymbol: String?,
        dismissCallback: (() -> Unit)?
    ) {
        // The chart bitmap and symbol are only attached after the invite data has been resolved,
        // because the config block runs last, just before the popup is shown.
        prepareDataAndShow(activity, 4097, dismissCallback = dismissCallback) { shareData, _ ->
            shareData.kLineBitmap = bitmap
            shareData.baseSymbol = baseSymbol
        }
    }

    fun shareScreen(activity: AppCompatActivity) {
        // 4104 is the same type that shareCurrentScreen uses; for this type fetchAccountList
        // returns null, so no account list is loaded and the plain invite path is used.
        prepareDataAndShow(activity, 4104) { shareData, _ ->
            val bitmap = withContext(Dispatchers.Main) {
                // The decor view is captured on the main thread, and the result is assigned back
                // on the calling context.
                BitmapCaptureUtils.captureView(activity.window.decorView)
            }
            // Because the capture runs inside the config block, the screenshot is taken after any
            // loading dialog has been shown by the invite lookups.
            shareData.screenBitmap = bitmap
        }
    }

    fun shareClosedOrder(
        activity: AppCompatActivity,
        baseSymbol: String?,
        entryPrice: String?,
        currentPrice: String?,
        profit: String?,
        margin: String?,
        cmd: String?,
        closeTime: String?
    ) {
        prepareDataAndShow(activity, 4100) { shareData, _ ->
            shareData.baseSymbol = baseSymbol
            shareData.entryPrice = entryPrice
            shareData.currentPrice = currentPrice
            // The return rate is profit over margin as a percentage, forced to 0.0 when either
            // value compares equal to zero so there is no division by zero. Example: profit "50",
            // margin "200" gives 50 / 200 * 100 = 25.0, shown as "+" plus the formatted 25.0 and
            // "%".
            val papp = if (profit.mathCompTo("0") == 0 || margin.mathCompTo("0") == 0) {
                0.0
            } else {
                profit.toDoubleCatching() / (margin?.toDoubleOrNull() ?: 0.0) * 100
            }
            // Only a strictly positive profit gets the "+" prefix on both the amount and the rate;
            // zero keeps the positive color but has no sign, and a negative value already carries
            // its own minus sign.
            if (profit.mathCompTo("0") == 1) {// 大于
                shareData.profit = "+${profit.formatAmount()}"
                shareData.profitRate = "+${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else if (profit.mathCompTo("0") == 0) {
                shareData.profit = profit.formatAmount()
                shareData.profitRate = "${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else {
                shareData.profit = profit.formatAmount()
                shareData.profitRate = "${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.cf44040)
            }
            // The title adds the session's currency type in parentheses after the localized
            // profit/loss label.
            shareData.profitTitle = "${activity.getString(R.string.profit_loss)} (${UserSession.getCurrencyType()})"
            shareData.cmd = cmd
            // closeTime arrives as a numeric string, is parsed to a Long and is formatted as
            // yyyy/MM/dd inside the localized "closed on" sentence.
            shareData.closeDate = activity.getString(
                R.string.order_was_closed_on_x,
                DateUtils.formatDate(closeTime.toLongCatching(), "yyyy/MM/dd")
            )
        }
    }

    fun shareOpenOrder(
        activity: AppCompatActivity,
        baseSymbol: String?,
        entryPrice: String?,
        currentPrice: String?,
        profit: String?,
        margin: String?,
        cmd: String?,
        digits: Int?
    ) {
        prepareDataAndShow(activity, 4099) { shareData, _ ->
            shareData.baseSymbol = baseSymbol
            shareData.entryPrice = entryPrice
            Logger8.logWithTag("orderShare", "margin = $margin")
            // Unlike the closed-order share, the current price is re-formatted to the symbol's
            // digits count, with ifNull supplying the value when digits is null.
            shareData.currentPrice = currentPrice.formatDecimal(digits.ifNull(), false)

            // Same rate formula as shareClosedOrder: profit divided by margin, times 100, and 0.0
            // when profit or margin compares equal to zero.
            val papp = if (profit.mathCompTo("0") == 0 || margin.mathCompTo("0") == 0) {
                0.0
            } else {
                profit.toDoubleCatching() / (margin?.toDoubleOrNull() ?: 0.0) * 100
            }

            if (profit.mathCompTo("0") == 1) {
                shareData.profit = "+${profit.formatAmount()}"
                shareData.profitRate = "+${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else if (profit.mathCompTo("0") == 0) {
                shareData.profit = profit.formatAmount()
                shareData.profitRate = "${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else {
                shareData.profit = profit.formatAmount()
                shareData.profitRate = "${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.cf44040)
            }
            shareData.cmd = cmd
        }
    }

    fun shareInviteFriends(activity: AppCompatActivity) {
        // No config block is passed, so the popup shows only the invite data; 4101 also makes
        // canUseCache return false and makes fetchAccountList skip the account list.
        prepareDataAndShow(activity, 4101)
    }

    fun shareCopyRecord(
        activity: AppCompatActivity,
        userAvatarUrl: String?,
        strategyName: String?,
        strategyNo: String?,
        storeType: String?,
        copyProfit: String?,
        copyRateOfReturn: String?,
        startCopyDate: String?,
        stopCopyDate: String?
    ) {
        // storeType is passed through as the signalId, so any non-blank value disables the invite
        // cache and is forwarded to the referee request and to SharePopup.
        prepareDataAndShow(activity, 4103, storeType) { shareData, _ ->
            shareData.avatarUrl = userAvatarUrl
            shareData.strategyName = strategyName
            shareData.strategyNo = strategyNo
            // Both copy dates are parsed as Longs and formatted as dd/MM/yyyy, giving the copied
            // label followed by "start - stop".
            shareData.copyDate = "${activity.getString(R.string.copied)} ${
                DateUtils.formatDate(startCopyDate.toLongCatching(), "dd/MM/yyyy")
            } - ${DateUtils.formatDate(stopCopyDate.toLongCatching(), "dd/MM/yyyy")}"
            // The rate of return comes in as a fraction and is scaled to a percentage first.
            // Example: "0.1234" times 100 gives 12.34, formatted to two decimals.
            val roiValue = copyRateOfReturn.mathMul("100").formatDecimal(2)
            if (copyProfit.mathCompTo("0") == 1) {
                shareData.profit = "+${copyProfit.formatAmount()}"
                shareData.profitRate = "+${roiValue.formatPercentText(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else if (copyProfit.mathCompTo("0") == 0) {
                shareData.profit = copyProfit.formatAmount()
                shareData.profitRate = "${roiValue.formatPercentText(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else {
                shareData.profit = copyProfit.formatAmount()
                shareData.profitRate = "${roiValue.formatPercentText(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.cf44040)
            }
        }
    }

    fun shareStrategyProfit(
        activity: AppCompatActivity,
        userAvatarUrl: String?,
        strategyName: String?,
        stUserNickname: String?,
        strategyNo: String?,
        storeType: String?,
        totalProfit: Double,
        totalInvestment: String?
    ) {
        // As with shareCopyRecord, storeType travels as the signalId, which controls cache use and
        // is forwarded to the invite request.
        prepareDataAndShow(activity, 4102, storeType) { shareData, _ ->
            shareData.avatarUrl = userAvatarUrl
            shareData.strategyName = strategyName
            shareData.nickname = stUserNickname
            shareData.strategyNo = strategyNo

            // totalProfit is already a Double, so it is compared directly; only the investment
            // goes through mathCompTo. Example: profit 30.0 and investment "600" give 30 / 600 *
            // 100 = 5.0 before formatting.
            val papp =
                if (totalProfit == 0.0 || totalInvestment.mathCompTo("0") == 0) {
                    0.0
                } else {
                    (totalProfit /
                        (totalInvestment?.toDoubleOrNull() ?: 0.0) * 100)
                }

            // The sign and color choice mirrors the order shares, but the amount is formatted with
            // formatMoney instead of formatAmount.
            if (totalProfit > 0.0) {
                shareData.profit = "+${totalProfit.formatMoney()}"
                shareData.profitRate = "+${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else if (totalProfit == 0.0) {
                shareData.profit = totalProfit.formatMoney()
                shareData.profitRate = "${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.c00c79c)
            } else {
                shareData.profit = totalProfit.formatMoney()
                shareData.profitRate = "${papp.formatPercent(2, true)}%"
                shareData.profitColor = ContextCompat.getColor(activity, R.color.cf44040)
            }
        }
    }

    fun shareStrategyDetail(
        activity: AppCompatActivity,
        strategyId: String?,
        userAvatarUrl: String?,
        strategyName: String?,
        strategyNo: String?
    ) {
        // The strategy id is used both as the signalId for the invite lookup and as the key for
        // the four strategy requests below.
        prepareDataAndShow(activity, 4098, strategyId) { shareData, viewModel ->
            showLoadDialog(activity)
            shareData.avatarUrl = userAvatarUrl
            shareData.strategyName = strategyName
            shareData.strategyNo = strategyNo

            val strategyResponse =
                viewModel.strategySharePostertByStrategyIdApi(strategyId)
            // If the poster request returns null, the return-rate and copier fields are left unset
            // rather than filled with defaults.
            if (strategyResponse != null) {
                // The "+" prefix appears only for a strictly positive rate; the value is scaled by
                // 100 and given two decimals, so "0.05" becomes "+5.00%".
                shareData.returnRate =
                    "${if (strategyResponse.returnRate.mathCompTo("0") == 1) "+" else ""}" +
                        "${
                            strategyResponse.returnRate.mathMul("100").formatDecimal(2)
                        }%"
                // Red is used only when the rate is strictly negative; zero and positive rates
                // share the green color.
                shareData.returnRateColor = ContextCompat.getColor(
                    activity,
                    if (strategyResponse.returnRate.mathCompTo("0") == -1) R.color.cf44040 else R.color.c00c79c
                )
                // Missing copier counts are shown as "0" through orDefault.
                shareData.totalCopiers = strategyResponse.totalCopiersCount.orDefault("0")
                shareData.currentCopiers = strategyResponse.currentCopiersCount.orDefault("0")
            }
            // The YTD and best-month figures use the same scaling, sign and color rules as the
            // overall return rate.
            val monthlyReturnRate = viewModel.getMonthlyReturnRate(strategyId)
            monthlyReturnRate?.also {
                shareData.returnYtd = "${if (it.returnYTD.mathCompTo("0") == 1) "+" else ""}${
                    it.returnYTD.mathMul("100").formatDecimal(2)
                }%"
                shareData.returnYtdColor = ContextCompat.getColor(
                    activity,
                    if (it.returnYTD.mathCompTo("0") == -1) R.color.cf44040 else R.color.c00c79c
                )
                shareData.maxMonthlyReturn = "${if (it.maxMonthlyReturn.mathCompTo("0") == 1) "+" else ""}${
                    it.maxMonthlyReturn.mathMul("100").formatDecimal(2)
                }%"
                shareData.maxMonthlyReturnColor = ContextCompat.getColor(
                    activity,
                    if (it.maxMonthlyReturn.mathCompTo("0") == -1) R.color.cf44040 else R.color.c00c79c
                )
            }
            val categoryObj = viewModel.getCategoryObj(activity, strategyId)
            categoryObj?.also {
                // The win rate is coloured green for any value of zero or more and uses a third
                // color only when it parses as negative.
                shareData.totalTrades = it.totalTrades.ifNull().toString()
                shareData.winRate = "${it.profitableTradesPercent.formatPercentText(2, true)}%"
                shareData.winRateColor =
                    if (it.profitableTradesPercent.toDoubleCatching() >= 0.0) ContextCompat.getColor(
                        activity,
                        R.color.c00c79c
                    )
                    else ContextCompat.getColor(
                        activity,
                        R.color.ce35728
                    )
            }
            // Only the first three products are kept, each as a triple of product name, formatted
            // win percentage and base symbol.
            val productList = viewModel.getProductList(strategyId)
            productList?.also { list ->
                shareData.productList = list.asSequence()
                    .take(3)
                    .map {
                        Triple(
                            it.product.ifNull(),
                            "${it.profitableTradesPercent.formatPercent(2, true)}%",
                            it.baseSymbol.ifNull()
                        )
                    }
                    .toMutableList()
                // Short lists are filled up with placeholder rows so the poster always gets three
                // product rows.
                shareData.productList?.apply {
                    padRowsToThree(this)
                }
            }

            // The slogan inserts the app's own name into the localized sentence.
            shareData.slogan =
                activity.getString(R.string.replicate_the_success_on_x_app, activity.getString(R.string.app_name))
        }
    }

    fun shareCurrentScreen() {
        // The share target is whichever activity is on top of ActivityStack; an activity that is
        // neither a Flutter boost activity nor an AppCompatActivity is ignored.
        val currentActivity = ActivityStack.getInstance().currentActivity()
        if (currentActivity is VauFlutterBoostActivity) {
            // Flutter pages render outside the decor view, so their bitmap comes from the
            // activity's own callback and prepareDataAndShow runs only once that bitmap arrives.
            currentActivity.getFlutterBitmap { bitmap ->
                prepareDataAndShow(currentActivity, 4104) { shareData, _ ->
                    shareData.screenBitmap = bitmap
                }
            }
        } else if (currentActivity is AppCompatActivity) {
            shareScreen(currentActivity)
        }
    }

    /**
     * Prefetches the general invite info into SpManager so that a later cacheable share can skip
     * the network request.
     */
    fun loadShareData(activity: AppCompatActivity) {
        val viewModel = ViewModelProvider(activity)[ShareViewModel::class.java]

        activity.lifecycleScope.launch(
            CoroutineExceptionHandler { coroutineContext, throwable ->
                hideLoadDialog(activity)
                Logger8.log("分享接口请求异常：" + throwable.message)
                // Failures are only logged; the dialog is hidden and the coroutine is cancelled,
                // so nothing is cached.
                coroutineContext.cancel()
            }) {
            // Once invite info has been cached, nothing is requested again.
            if (SpManager.getInviteInfo() != null) {
                return@launch
            }
            // Unlike loadInviteCode, this request passes no signal id or share type.
            val inviteCodeResponse = viewModel.getRefereeInfo()
            inviteCodeResponse?.obj?.let { response ->
                SpManager.saveInviteInfo(GsonUtil.toJson(response))
            }
        }
    }

    /**
     * The single path behind every share: it builds a ShareContentData for shareType, resolves
     * invite data, applies configData, and shows SharePopup. dismissCallback is passed straight to
     * the popup.
     */
    fun prepareDataAndShow(
        activity: Activity,
        shareType: Int,
        signalId: String? = "",
        dismissCallback: (() -> Unit)? = null,
        configData: (suspend (ShareContentData, ShareViewModel) -> Unit)? = null
    ) {
        // This guard drops repeated taps while a share is being prepared.
        if (loading) {
            return
        }
        loading = true

        // AppCompatActivity callers get the activity-scoped ViewModel, so repeated shares reuse
        // one instance; other activities get a fresh one each time.
        val shareViewModel = if (activity is AppCompatActivity) {
            ViewModelProvider(activity)[ShareViewModel::class.java]
        } else {
            ShareViewModel()
        }

        // All the work, including showing the popup, happens only inside the activity's
        // lifecycleScope.
        if (activity is LifecycleOwner) {
            activity.lifecycleScope.launch(
                CoroutineExceptionHandler { coroutineContext, throwable ->
                    hideLoadDialog(activity)
                    // The handler clears loading so that another share can be attempted after a
                    // failure.
                    loading = false
                    Logger8.log("分享接口请求异常：" + throwable.message)
                    coroutineContext.cancel()
                },
            ) {
                val shareContentData = ShareContentData(shareType)
                val isLogin = UserSession.isLogin()
                var accountList: List<AccountTradeBean>? = null
                // Non-live sessions skip every account and invite request and use a fixed QR
                // image, which also leaves accountList null so the account spinner is hidden.
                if (!UserSession.isLiveAccount()) {
                    shareContentData.qrCodeUrl = "https://assets.example/images/share_qr_code.png"
                } else {
                    accountList = fetchAccountList(shareType, isLogin, activity, shareContentData, shareViewModel)
                    // IB invite data is used only when a logged-in user has at least one account
                    // and the type is neither 4101 nor 4104; all other cases use the general
                    // invite info.
                    if (shareType != 4101 && shareType != 4104 && isLogin && !accountList.isNullOrEmpty()) {
                        loadInviteCodeIB(signalId, activity, shareViewModel, shareType, shareContentData)
                    } else {
                        loadInviteCode(signalId, activity, shareViewModel, shareType, shareContentData)
                    }
                }
                // configData runs after the invite fields are set, so a block can overwrite them,
                // and any exception it throws reaches the handler above.
                configData?.invoke(shareContentData, shareViewModel)
                hideLoadDialog(activity)
                // The popup offers account switching only when there is a non-empty list to choose
                // from.
                val showAccountSpinner = isLogin && !accountList.isNullOrEmpty()
                sharePopup = SharePopup.show(
                    activity,
                    shareType,
                    signalId,
                    shareViewModel,
                    shareContentData,
                    showAccountSpinner,
                    accountList,
                    dismissCallback
                )
            }
        }
    }

    private suspend fun fetchAccountList(
        shareType: Int,
        isLogin: Boolean,
        activity: Activity,
        shareContentData: ShareContentData,
        shareViewModel: ShareViewModel
    ): List<AccountTradeBean>? {
        // Types 4101 and 4104, and logged-out users, get no account list, which later sends them
        // to loadInviteCode.
        if (shareType == 4101 || shareType == 4104 || !isLogin) return null
        showLoadDialog(activity)
        // The stored invitation account is preselected before the request, so it is still set even
        // when the list request returns null.
        shareContentData.accountCd = SpManager.getInvitationAccount()
        val accountList = shareViewModel.getAccountListApi() ?: return null
        // If no account is stored yet, the first account in the list is chosen and saved, so later
        // shares start with the same selection.
        if (SpManager.getInvitationAccount().isBlank()) {
            val accountCode = accountList.firstOrNull()?.acountCd ?: ""
            shareContentData.accountCd = accountCode
            SpManager.setInvitationAccount(accountCode)
        }
        return accountList
    }

    private suspend fun loadInviteCode(
        signalId: String?,
        activity: Activity,
        viewModel: ShareViewModel,
        shareType: Int,
        shareData: ShareContentData
    ) {
        // The cached info is read only for cacheable shares; otherwise the loading dialog is shown
        // and the referee request is made with the signal id and type.
        val response: InvitationsObj? = if (canUseCache(shareType, signalId) && SpManager.getInviteInfo() != null) {
            SpManager.getInviteInfo()
        } else {
            showLoadDialog(activity)
            viewModel.getRefereeInfo(signalId, shareType)?.obj
        }
        if (response == null) {
            return
        }
        // Cacheable results are written back to the cache, including results that were just read
        // from it.
        if (canUseCache(shareType, signalId)) {
            SpManager.saveInviteInfo(GsonUtil.toJson(response))
        }

        shareData.qrCodeUrl = response.qrcodeUrl
        // The QR image is preloaded so the popup can show it without waiting on the download.
        ImageLoader2.preload(shareData.qrCodeUrl)
        shareData.inviteCode = response.inviteCode
        shareData.refereeUrl = response.refereeUrl
        // Only the first activity picture is used, and only when the list is present and
        // non-empty.
        response.listActivityPic?.takeIf { it.isNotEmpty() }?.first()?.let { activityUrl ->
            shareData.activityPic = activityUrl
        }
    }

    private suspend fun loadInviteCodeIB(
        signalId: String?,
        activity: Activity,
        viewModel: ShareViewModel,
        shareType: Int,
        shareData: ShareContentData
    ) {
        // With no invitation account stored, no IB invite data is loaded, and the share keeps
        // whatever fields configData sets.
        if (SpManager.getInvitationAccount().isBlank()) {
            return
        }

        // IB invite info has its own cache entry, separate from the general one used by
        // loadInviteCode.
        val response: InvitationsObj? = if (canUseCache(shareType, signalId) && SpManager.getInviteInfoIb() != null) {
            SpManager.getInviteInfoIb()
        } else {
            showLoadDialog(activity)
            viewModel.getRefereeInfoIB(signalId, shareType)?.obj
        }
        if (response == null) {
            return
        }
        if (canUseCache(shareType, signalId)) {
            SpManager.saveInviteInfoIb(GsonUtil.toJson(response))
        }

        ImageLoader2.preload(response.qrcodeUrl)
        shareData.qrCodeUrl = response.qrcodeUrl
        shareData.inviteCode = response.inviteCode
        shareData.refereeUrl = response.refereeUrl
        response.listActivityPic?.takeIf { it.isNotEmpty() }?.first()?.let { activityUrl ->
            shareData.activityPic = activityUrl
        }
    }

    // Invite info is cached only for shares without a signal id, except invite-friends shares
    private fun canUseCache(shareType: Int, signalId: String?): Boolean {
        // Example: type 4103 with a blank signalId can use the cache, while type 4102 with
        // storeType "1" cannot.
        return shareType != 4101 && signalId.isNullOrBlank()
    }

    /**
     * Adds one placeholder row per call and recurses until there are three rows. Example: a
     * one-item list gets two rows of "--" added; lists of three or more are left unchanged.
     */
    private fun padRowsToThree(list: MutableList<Triple<String, String, String>>) {
        if (list.size.ifNull() < 3) {
            list.add(Triple("--", "--", "--"))
            padRowsToThree(list)
        }
    }

    private fun hideLoadDialog(context: Activity) {
        // Dispatches on the activity's base class; the first matching branch wins, and
        // BaseActivity uses its net dialog instead. Any other activity type gets no call.
        when (context) {
            is BaseMvvmBindingActivity<*> -> {
                context.hideLoadDialog()
            }
            is BaseDataBindingActivity<*> -> {
                context.hideLoadDialog()
            }
            is BaseActivity -> {
                context.hideNetDialog()
            }
            is VauFlutterBoostActivity -> {
                context.hideLoadDialog()
            }
        }
    }

    private fun showLoadDialog(context: Activity) {
        // Mirrors hideLoadDialog, so an activity type only shows a dialog here if hideLoadDialog
        // can also hide it.
        when (context) {
            is BaseMvvmBindingActivity<*> -> {
                context.showLoadDialog()
            }
            is BaseDataBindingActivity<*> -> {
                context.showLoadDialog()
            }
            is BaseActivity -> {
                context.showNetDialog()
            }
            is VauFlutterBoostActivity -> {
                context.showLoadDialog()
            }
        }
    }
}
