/*
 * Hosts five lazily inflated account panels for the trade page and shows exactly one of them,
 * chosen by login state, account flags and opening-guide data. initView inflates the layout and
 * hooks each ViewStub, so that when a stub first becomes visible the inflated panel is stored and
 * handed whatever callback is held at that moment. setAccountState is the entry point: it hides
 * the other stubs, makes the chosen one visible (which inflates it on first use) and then pushes
 * data through the matching refresh method. The refresh and background methods act only on panels
 * that are currently visible, so callbacks should be registered before the first setAccountState
 * call.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import cn.com.torrovo.data.enums.EnumLoginStatus
import cn.com.torrovo.data.init.ShareAccountInfoData
import unnamed.ContextColorUtils

/**
 * 交易页账户引导视图：按登录状态切换各 ViewStub 对应的面板
 */
class TradeGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?  = null,
    defStyleAttr: Int     = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // ── ViewStub 按需拼 ──
    private var notLoginStub     : ViewStub? = null
    /**
     * Each stub stays a placeholder until its visibility is first set to VISIBLE, which inflates
     * it, while setting GONE on a never-inflated stub inflates nothing. After inflation, ViewStub
     * forwards visibility set on this stub reference to the inflated panel.
     */
    private var accountGuideStub : ViewStub? = null
    private var notDepositStub   : ViewStub? = null
    private var loggedInStub     : ViewStub? = null
    private var virtualStub      : ViewStub? = null

    // ── callback ──
    private var registerCallback     : (() -> Unit)? = null
    private var loginCallback        : (() -> Unit)? = null
    private var goLiveCallback       : (() -> Unit)? = null
    private var depositCallback      : (() -> Unit)? = null
    private var marginLevelCallback  : (() -> Unit)? = null
    private var setupCallback        : (() -> Unit)? = null

    // ── child view ──
    private var notLoginView      : AccountNotLoginView?    = null
    /**
     * These panel fields stay null until their stub inflates. The as? casts in initView also leave
     * them null if the layout inflates a different type, and then every ?. call on them does
     * nothing.
     */
    private var accountGuideView  : AccountGuideView?       = null
    private var notDepositView    : AccountNotDepositView?  = null
    private var loggedInView      : AccountLoggedInView?    = null
    private var virtualMt5View    : AccountVirtualMT5View?  = null

    /* 盈亏颜色 */
    private val lossColor    by lazy { resolveLossColor(context) }      //  ce35728
    /**
     * Each colour is resolved on first use from this view's context and then cached for the life
     * of the view.
     */
    private val profitColor  by lazy { resolveProfitColor(context) }     //  c00c79c
    private val neutralColor by lazy { resolveNeutralColor(context) }   //  无盈亏

    /**
     * Runs after the property initializers above, so initView can assign the stub fields and read
     * the callback fields.
     */
    init { initView() }

    /* ------------------------------------------------------------------ */
    /* 1. 视图 Stub 钩子                                                    */
    /* ------------------------------------------------------------------ */
    private fun initView() {
        // Attaches the layout's children directly to this ConstraintLayout, and the stubs looked
        // up below come from it.
        inflate(context, R.layout.layout_trade_guide, this)

        // The lookups must run before any stub inflates, because an inflated ViewStub removes
        // itself from the hierarchy and findViewById would no longer find it.
        notLoginStub     = findViewById(R.id.viewStubNotLogin)
        accountGuideStub = findViewById(R.id.viewStubAccountGuide)
        notDepositStub   = findViewById(R.id.viewStubNotDeposit)
        loggedInStub     = findViewById(R.id.viewStubLoggedInAccount)
        virtualStub      = findViewById(R.id.viewStubVirtual)

        // 逐套挂 inflate 监听，持有自己的个性 view 引用
        notLoginStub?.setOnInflateListener { _, view ->
            notLoginView = view as? AccountNotLoginView
            // The callback fields are read only here, at inflate time, so a callback stored after
            // this panel has inflated never reaches it.
            notLoginView?.onRegisterCallback = registerCallback
            notLoginView?.onLoginCallback = loginCallback
        }
        accountGuideStub?.setOnInflateListener { _, view ->
            accountGuideView = view as? AccountGuideView
            accountGuideView?.onGoLiveCallback = goLiveCallback
        }
        notDepositStub?.setOnInflateListener { _, view ->
            notDepositView = view as? AccountNotDepositView
            notDepositView?.onDepositCallback = depositCallback
        }
        loggedInStub?.setOnInflateListener { _, view ->
            loggedInView = view as? AccountLoggedInView
            loggedInView?.setOnMarginLevelClick(marginLevelCallback)
        }
        virtualStub?.setOnInflateListener { _, view ->
            virtualMt5View = view as? AccountVirtualMT5View
            virtualMt5View?.onVirtualSetupCallback = setupCallback
        }
    }

    /* ----------------------------- public api ----------------------------- */

    /*  1. 应用在后台超过 1 分钟后，通知可见的面板  */

    fun appInBackgroundMoreThan1m() {
        // Only these four panels are notified, each only while visible. The not-logged-in panel
        // never receives this call.
        if (loggedInView?.visibility == View.VISIBLE)   loggedInView?.appInBackgroundMoreThan1m()
        if (notDepositView?.visibility == View.VISIBLE) notDepositView?.appInBackgroundMoreThan1m()
        if (accountGuideView?.visibility == View.VISIBLE) accountGuideView?.appInBackgroundMoreThan1m()
        if (virtualMt5View?.visibility == View.VISIBLE) virtualMt5View?.appInBackgroundMoreThan1m()
    }

    /* ------------------------------------------------------ */
    /* 2. 按盈亏选择颜色                                      */
    /* ------------------------------------------------------ */

    private fun pickProfitColor(shareAccount: ShareAccountInfoData): Int = when {
        // Negative profit picks the loss colour, positive profit the profit colour and exactly
        // zero the neutral one. For example, profit -3.5 gives lossColor and 0 gives neutralColor.
        shareAccount.profit < 0 -> lossColor
        shareAccount.profit > 0 -> profitColor
        else                    -> neutralColor
    }

    /* ------------------------------------------------------ */
    /* 3. 各 Stub 刷新，仅在对应面板可见时执行                */
    /* ------------------------------------------------------ */

    /* 3.1 已登录看盘 */

    fun refreshLoggedInBoard(enableColorRes: Int, shareAccountBean: ShareAccountInfoData) {
        // This check also covers a panel that has never inflated, since a null view yields null
        // rather than VISIBLE.
        if (loggedInView?.visibility == View.VISIBLE) {
            loggedInView?.refreshLoggedInBoard(enableColorRes, shareAccountBean)
        }
    }

    /* 3.2 开户流程卡片 */

    fun refreshOpenGuideBoard(enableColorRes: Int, shareAccountBean: ShareAccountInfoData) {
        if (accountGuideView?.visibility == View.VISIBLE) {
            accountGuideView?.refreshOpenGuideBoard(enableColorRes, shareAccountBean)
        }
    }

    /* 3.3 待存款页 */

    fun refreshNotDepositEquity(shareAccountBean: ShareAccountInfoData) {
        if (notDepositView?.visibility == View.VISIBLE) {
            notDepositView?.refreshNotDepositEquity(shareAccountBean)
        }
    }

    /* 3.4 虚拟 MT5 页 */

    fun refreshVirtualBoard(shareAccountBean: ShareAccountInfoData) {
        if (virtualMt5View?.visibility == View.VISIBLE) {
            virtualMt5View?.refreshVirtualEquity(shareAccountBean)
        }
    }

    /* ------------------------------------------------------------------ */
    /* 4. 主入口：按登录状态切换显示的 Stub 并刷新对应面板                   */
    /* ------------------------------------------------------------------ */
    fun setAccountState(
        state: EnumLoginStatus?,
        guideObj: AccountOpeningGuideObj?,
        isDeposited: Boolean,
        shareAccountBean: ShareAccountInfoData,
        accountAuditStatus: String
    ) = this.apply {
        // Read once, so every branch of this call sees the same value.
        val isSpecialAccount = SpManager.isSpecialAccount()
        // A null state falls to the else branch and shows the not-logged-in panel.
        when (state) {
            /* 虚拟账户 */
            EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT -> {
                notLoginStub?.visibility = View.GONE
                accountGuideStub?.visibility = View.GONE
                notDepositStub?.visibility = View.GONE
                loggedInStub?.visibility = View.GONE
                virtualStub?.visibility = View.VISIBLE
                // Runs after the stub is made visible, and that change inflates it synchronously.
                // The listener has therefore already set virtualMt5View, and the visibility check
                // inside the refresh passes.
                refreshVirtualBoard(shareAccountBean)
            }

            /* Demo 账户 */
            EnumLoginStatus.LOGIN_DEMO -> {
                // Demo accounts ignore isDeposited, and the not-deposit panel always stays hidden
                // here.
                notLoginStub?.visibility = View.GONE
                virtualStub?.visibility = View.GONE
                notDepositStub?.visibility = View.GONE
                if (isSpecialAccount) {
                    // For special accounts only the audit status string chooses between the guide
                    // card and the logged-in board. guideObj is not consulted.
                    when (accountAuditStatus) {
                        "4", "-1", "9" -> {
                            loggedInStub?.visibility = View.GONE
                            accountGuideStub?.visibility = View.VISIBLE
                            // Called after the stub is shown so that accountGuideView exists.
                            // Before the first inflation, ?. would skip this call.
                            accountGuideView?.setKycDemoStatus()
                            refreshOpenGuideBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                        }
                        else -> {
                            loggedInStub?.visibility = View.VISIBLE
                            accountGuideStub?.visibility = View.GONE
                            refreshLoggedInBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                        }
                    }
                } else {
                    when {
                        // A null guideObj makes every comparison false, so it falls through to the
                        // logged-in board.
                        guideObj?.type == 1 || guideObj?.type == 3 || guideObj?.type == 4 -> {
                            loggedInStub?.visibility = View.GONE
                            accountGuideStub?.visibility = View.VISIBLE
                            accountGuideView?.setNormalDemoStatus(guideObj)
                            refreshOpenGuideBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                        }
                        // step.equals here is the nullable-receiver extension, so a null step
                        // compares unequal to "0" instead of throwing. For example, type 2 with
                        // step "0" shows the guide card, and type 2 with step "1" shows the
                        // logged-in board.
                        guideObj?.type == 2 && guideObj?.step.equals("0") -> {
                            loggedInStub?.visibility = View.GONE
                            accountGuideStub?.visibility = View.VISIBLE
                            accountGuideView?.setNormalDemoStatus(guideObj)
                            refreshOpenGuideBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                        }
                        else -> {
                            loggedInStub?.visibility = View.VISIBLE
                            accountGuideStub?.visibility = View.GONE
                            refreshLoggedInBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                        }
                    }
                }
            }

            /* 正式账户 */
            EnumLoginStatus.LOGIN_LIVE -> {
                // Unlike demo, a live account can land on the not-deposit panel, so every branch
                // below sets all three remaining stubs.
                notLoginStub?.visibility = View.GONE
                virtualStub?.visibility = View.GONE
                // Special live accounts ignore the guide data and choose by isDeposited alone.
                if (isSpecialAccount) {
                    if (!isDeposited) {
                        notDepositStub?.visibility = View.VISIBLE
                        loggedInStub?.visibility = View.GONE
                        accountGuideStub?.visibility = View.GONE
                        // The not-deposit panel is refreshed without a colour, unlike the guide
                        // card and the logged-in board.
                        refreshNotDepositEquity(shareAccountBean)
                    } else {
                        loggedInStub?.visibility = View.VISIBLE
                        notDepositStub?.visibility = View.GONE
                        accountGuideStub?.visibility = View.GONE
                        refreshLoggedInBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                    }
                } else {
                    // Uses the same guide conditions as the demo branch, but the card is set up
                    // with setLiveStatus.
                    when {
                        guideObj?.type == 1 || guideObj?.type == 3 || guideObj?.type == 4 -> {
                            loggedInStub?.visibility = View.GONE
                            notDepositStub?.visibility = View.GONE
                            accountGuideStub?.visibility = View.VISIBLE
                            accountGuideView?.setLiveStatus(guideObj)
                            refreshOpenGuideBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                        }
                        guideObj?.type == 2 && guideObj?.step.equals("0") -> {
                            loggedInStub?.visibility = View.GONE
                            notDepositStub?.visibility = View.GONE
                            accountGuideStub?.visibility = View.VISIBLE
                            accountGuideView?.setLiveStatus(guideObj)
                            refreshOpenGuideBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                        }
                        else -> {
                            // When no guide card applies, deposit state chooses between the
                            // not-deposit panel and the logged-in board.
                            if (!isDeposited) {
                                notDepositStub?.visibility = View.VISIBLE
                                loggedInStub?.visibility = View.GONE
                                accountGuideStub?.visibility = View.GONE
                                refreshNotDepositEquity(shareAccountBean)
                            } else {
                                loggedInStub?.visibility = View.VISIBLE
                                notDepositStub?.visibility = View.GONE
                                accountGuideStub?.visibility = View.GONE
                                refreshLoggedInBoard(pickProfitColor(shareAccountBean), shareAccountBean)
                            }
                        }
                    }
                }
            }

            /* 未登录（含状态为空） */
            else -> {
                // 1) 先翻纸牌
                notLoginStub?.visibility = View.VISIBLE
                accountGuideStub?.visibility = View.GONE
                notDepositStub?.visibility = View.GONE
                loggedInStub?.visibility = View.GONE
                virtualStub?.visibility = View.GONE
                // 2) 再改文字
                notLoginView?.setStatus(state)
            }
        }
    }

    /* ------------------------------------------------------------------ */
    /* 5. 回调设置                                                          */
    /* ------------------------------------------------------------------ */
    fun setOnRegisterCallback(callback: (() -> Unit)?) = this.apply { registerCallback = callback }

    /**
     * Like the other setters, this only stores the callback and returns this for chaining. It
     * reaches the panel only if called before that panel's stub inflates.
     */
    fun setOnLoginCallback(callback: (() -> Unit)?) = this.apply { loginCallback = callback }

    fun setOnGoLiveCallback(callback: (() -> Unit)?) = this.apply { goLiveCallback = callback }

    fun setOnDepositCallback(callback: (() -> Unit)?) = this.apply { depositCallback = callback }

    fun setOnMarginLevelClick(callback: (() -> Unit)?) = this.apply { marginLevelCallback = callback }

    fun setOnSetupCallback(callback: (() -> Unit)?) = this.apply { setupCallback = callback }

    /* ------------------------------------------------------------------ */
    /* 6. 已登录面板的 Banner 效果开关                                      */
    /* ------------------------------------------------------------------ */
    fun showBannerEffectLoggedInLayout(bannerVisible: Boolean) {
        // 只在可见时触发
        if (loggedInView?.visibility == View.VISIBLE) {
            // bannerVisible is passed straight through. Nothing happens while the logged-in board
            // is hidden or not yet inflated.
            loggedInView?.showBannerEffect(bannerVisible)
        }
    }

    /**
     * Colours are looked up on each call. resolveLossColor is private, while the profit and
     * neutral resolvers can be called from outside.
     */
    companion object {
        fun resolveProfitColor(context: Context) = ContextCompat.getColor(context, R.color.c00c79c)
        private fun resolveLossColor(context: Context)    = ContextCompat.getColor(context, R.color.ce35728)
        /**
         * The neutral colour comes from a theme attribute rather than a fixed colour resource, so
         * it follows the theme of the given context.
         */
        fun resolveNeutralColor(context: Context) = ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }
}
