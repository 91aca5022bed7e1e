/*
 * Shows the candlestick screen for one product symbol: a tabbed ViewPager2 with chart, analysis,
 * an orders page for logged-in users and info, plus a landscape chart container laid over it.
 * initParam resolves the intent's symbol in the shared product list and finishes early if it is
 * missing. initView then binds the tabs and delegates. KLineViewModel holds the product, favourite
 * flag and title visibility, while the chart and one-tap ViewModels come from this Activity's
 * ViewModelProvider. onCallback repaints the title price, EventBus messages refresh the favourite
 * state, and switchLayout moves between portrait and landscape by swapping fragment lifecycles and
 * window flags.
 */
package cn.com.torrovo.trade.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.AttchKLineSymbolPopup
import cn.com.torrovo.common.view.popup.BottomKLineNewGuideDialog
import cn.com.torrovo.data.WsEvent
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.setting.activity.LandKlineChartNewFragment
import cn.com.torrovo.page.setting.activity.LandKlineChartNewFragmentMain
import cn.com.torrovo.page.setting.viewmodel.KLineChartNewViewModel
import cn.com.torrovo.page.setting.viewmodel.KLineOneTapOrderViewModel
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.dialog.BottomSymbolSearchDialog
import cn.com.torrovo.trade.fragment.kchart.KLineAnalysisFragment
import cn.com.torrovo.trade.fragment.kchart.KLineChartNewFragment
import cn.com.torrovo.trade.fragment.kchart.KLineChartNewFragmentMain
import cn.com.torrovo.trade.fragment.kchart.KLineCopyFragment
import cn.com.torrovo.trade.fragment.kchart.KLineInfoFragmentMain
import cn.com.torrovo.trade.fragment.kchart.KLineOrdersFragment
import cn.com.torrovo.trade.model.KLineViewModel
import cn.com.torrovo.util.KeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.ActivityKlineBinding
import unnamed.AnalyticsHelper
import com.lxj.xpopup.enums.PopupAnimation
import unnamed.AppInfo
import unnamed.BitmapCaptureUtils
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.IndicatorType
import unnamed.KLineChartDelegate
import unnamed.CardAdapter
import unnamed.KLineSoftInputAdjust
import unnamed.LoginGate
import unnamed.MmkvStores
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import unnamed.formatRose
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ShareManager
import unnamed.StatusBarHelper
import unnamed.StringUtils
import unnamed.TabLayoutPagerBinder
import unnamed.wrapBidiIsolate
import unnamed.TradeModeHelper
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.asValueSimple

/**
 * Registered with EventBusHelper as an AccountCallback in initParam and removed in onDestroy;
 * onCallback is the method that callback path invokes.
 */
class KLineActivity : BaseMvvmActivity<ActivityKlineBinding, KLineViewModel>(), AccountCallback {

    /**
     * Mirrors the last showTitleLiveData value so refreshTitlePrice can skip building the title
     * text while it is hidden.
     */
    var isShowTitle: Boolean = false
    /**
     * Lets the back callback close an open search dialog instead of finishing;
     * showSymbolSearchDialog replaces it on each call.
     */
    private var searchSymbolDialog: BottomSymbolSearchDialog? = null

    // 缓存资源值，避免重复getColor
    val red: Int by lazy {
        // refreshTitlePrice paints the price red when diff is negative and green otherwise,
        // including when diff is zero.
        ContextCompat.getColor(this, R.color.cf44040)
    }
    val green: Int by lazy {
        ContextCompat.getColor(this, R.color.c00c79c)
    }

    // viewModel初始化 - Activity级别
    val chartViewModel by lazy { ViewModelProvider(this)[KLineChartNewViewModel::class.java] }
    /**
     * onWsEvent cancels this ViewModel's refreshJob; initKLineData feeds it the product.
     */
    val oneTapViewModel by lazy { ViewModelProvider(this)[KLineOneTapOrderViewModel::class.java] }

    /**
     * The orders title appears only if the user is logged in when the list is first read, so a
     * guest gets three titles (chart, analysis, info) and a logged-in user four; it must stay
     * index-aligned with fragmentList.
     */
    val titleList: List<String> by lazy {
        mutableListOf(getString(R.string.chart), getString(R.string.analysis)).apply {
            if (UserSession.isLogin()) add(getString(R.string.orders))
            add(getString(R.string.info))
        }
    }

    /**
     * Uses the same login check as titleList so each title matches the page at the same index;
     * kLineFragment is always at index 0, which getChartFragment relies on.
     */
    val fragmentList: List<Fragment> by lazy {
        mutableListOf<Fragment>(kLineFragment, KLineAnalysisFragment.newInstance()).apply {
            if (UserSession.isLogin()) add(KLineOrdersFragment.newInstance())
            add(KLineInfoFragmentMain.newInstance())
        }
    }

    /**
     * Returns the page at index 0 cast to the chart type, or null if the list is empty or the cast
     * fails.
     */
    fun getChartFragment(): KLineChartNewFragment? {
        return fragmentList.getOrNull(0) as? KLineChartNewFragment
    }

    // 不伴随生命周期的懒加载
    val kLineFragment: KLineChartNewFragment by lazy { KLineChartNewFragmentMain.newInstance() }
    /**
     * switchToLandscape and onResume place this in flLandKLineContainer, and switchToPortrait
     * removes it by popping the LANDSCAPE_TAG back-stack entry.
     */
    val landKLineFragment: LandKlineChartNewFragment by lazy { LandKlineChartNewFragmentMain.newInstance() }

    val delegateManager: CardAdapter by lazy { CardAdapter(this) }
    val loginGate: LoginGate by lazy { LoginGate(this) }
    /**
     * Bound to the portrait chart fragment; addDelegates registers it only for accounts that are
     * not restricted.
     */
    val qTabPagerDelegate: KLineChartDelegate by lazy {
        KLineChartDelegate(this, kLineFragment)
    }

    /**
     * Observers use this Activity as lifecycle owner, so they receive values only while it is
     * active and are removed on destroy.
     */
    override fun createObserver() {
        super.createObserver()
        //详情部分数据返回后取消页面loading状态
        mViewModel.recommendRequestLiveData.observe(this) {
            // Any value from the recommend request hides the loading overlay, whatever its
            // content.
            mBinding.loadingView.visibility = View.GONE
        }

        //根据是否显示标题控制标题价格的显示
        mViewModel.showTitleLiveData.observe(this) {
            isShowTitle = it
            mBinding.tvTitlePrice.visibility = if (it) View.VISIBLE else View.GONE
        }

        //根据当前账号是否有交易员显示copy tab
        mViewModel.recommendLiveData.observe(this) {
            if (it) {
                // Inserts the copy page at index 1, right after the chart; removal finds it again
                // by the same localized title string.
                TabLayoutPagerBinder.addPage(mBinding.viewPager2, KLineCopyFragment.newInstance(), getString(R.string.copy), 1)
            } else {
                TabLayoutPagerBinder.removePage(mBinding.viewPager2, getString(R.string.copy))
            }
        }

        //切换横屏后显示新手引导dialog
        chartViewModel.screenChangeNewGuideLiveData.observe(this) {
            // A new guide dialog is built and shown on every emission.
            BottomKLineNewGuideDialog.Builder(this)
                .dialog
                .show()
        }
    }
    /**
     * KLine图表触摸事件分发处理
     *
     * 横屏容器未显示时，通过 KeyboardUtil 处理触摸事件，
     * 点击以下区域之外时收起键盘：
     * flLandKLineContainer、recyclerView、tvDragTip、tvLots、tvDone、
     * tvSwitchOrderStyle、ivSub、ivAdd、groupOneTap
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While the landscape chart is visible, the event passes straight through without the
        // keyboard handling below.
        if (mBinding.flLandKLineContainer.visibility == View.VISIBLE)
            return super.dispatchTouchEvent(ev)
        // Touches inside the listed views leave the keyboard open; a touch anywhere else in clRoot
        // hides it.
        KeyboardUtil.hideSoftInputOnTouchOutside(
            this, mBinding.clRoot, ev,
            R.id.flLandKLineContainer, R.id.recyclerView, R.id.tvDragTip,
                R.id.tvLots, R.id.tvDone, R.id.tvSwitchOrderStyle, R.id.ivSub, R.id.ivAdd,
                R.id.groupOneTap, null
        )
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Picks the favourite icon from isAddOptional; every path that changes that flag calls this
     * afterwards to keep the icon in step.
     */
    fun initEditProdBg() {
        mBinding.ivFavorite.setImageDrawable(
            ContextCompat.getDrawable(
                this@KLineActivity, if (mViewModel.isAddOptional) {
                    R.drawable.bitmap1_favorite_cf44040
                } else {
                    R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff
                }
            ))
    }
    /**
     * Most click handlers follow the same order: guests go to LoginActivity, then loginGate is
     * asked and may take over, later running the action itself through the passed lambda.
     */
    override fun initListener() {
        super.initListener()
        // 注册ViewModel的生命周期观察
        lifecycle.addObserver(chartViewModel)

        // 返回按钮
        mBinding.ivBack.setOnClickListener {
            finish()
        }

        // 切换产品
        ViewUtils2.clickNoRepeat(mBinding.tvSymbol, action = {
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@clickNoRepeat
            }
            chartViewModel.resetLineLiveData.postValue(false)
            showSymbolSearchDialog()
        })

        // 分享
        ViewUtils2.clickNoRepeat(mBinding.ivShare, action = {
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@clickNoRepeat
            }
            chartViewModel.resetLineLiveData.postValue(false)
            fun share() {
                // clRoot is captured when share runs, so the image matches the screen at that
                // moment; the completion lambda resets shareLiveData to false after it was set
                // true below.
                ShareManager.shareKLine(this, BitmapCaptureUtils.captureView(mBinding.clRoot), mViewModel.data?.baseSymbol) {
                    mViewModel.shareLiveData.setValue(false)
                }
                mViewModel.shareLiveData.setValue(true)

                // 分享按钮点击埋点
                val bundle = Bundle().apply {
                    putString("Position", "K-line")
                }
                AnalyticsHelper.logEvent("general_share_button_click", bundle)
            }
            // 被拦截时由回调继续分享
            if (loginGate.requestPermission { share() }) {
                // True means the gate took over and will call share itself, so calling it here as
                // well would share twice.
                return@clickNoRepeat
            } else {
                share()
            }
        })

        // 价格提醒
        ViewUtils2.clickNoRepeat(mBinding.ivPriceAlert, action = {
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@clickNoRepeat
            }
            fun openPriceAlert() {
                val bundle = Bundle().apply {
                    // Passes the current symbol under the same key this screen reads in initParam.
                    putString("param_product_name", mViewModel.symbol)
                }
                openActivity(PriceAlterListActivity::class.java, bundle)
            }
            // 被拦截时由回调继续跳转
            if (loginGate.requestPermission { openPriceAlert() }) {
                return@clickNoRepeat
            } else {
                openPriceAlert()
            }
        })

        // 添加/移除自选
        mBinding.ivFavorite.setOnClickListener {
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            fun toggleOptional() {
                // Sends 0 to remove or 1 to add based on the state before the toggle, then flips
                // isAddOptional locally without waiting for the request.
                if (mViewModel.isAddOptional) {
                    mViewModel.updOptionalProd(0)
                } else {
                    mViewModel.updOptionalProd(1)
                }
                mViewModel.isAddOptional = (!mViewModel.isAddOptional)
                // optional数据更改
                initEditProdBg()
                // Tracked after the flip, so is_optional in the event reports the new state.
                sensorsTrack(true, "Wishlist")
            }
            // 被拦截时由回调继续操作
            if (loginGate.requestPermission { toggleOptional() }) {
                return@setOnClickListener
            } else {
                toggleOptional()
            }
        }

        // Tied to this Activity's lifecycle; an open search dialog is dismissed first, otherwise
        // back finishes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (searchSymbolDialog != null && searchSymbolDialog!!.isShowDialog()) {
                    dismissSearchDialog()
                } else {
                    finish()
                }
            }
        })


    }
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Missing extras fall back to empty strings and false.
        mViewModel.symbol = (intent.extras?.getString("param_product_name", "") ?: "")
        mViewModel.selectedOrderNo = (intent.extras?.getString("param_order_number", "") ?: "")
        mViewModel.isFcm = (intent.extras?.getBoolean("is_fcm", false) ?: false)
        mViewModel.typeFrom = (intent.extras?.getString("is_from", "") ?: "")
        // Exact symbol match; an empty or unknown symbol leaves data null, and the screen finishes
        // below before any callback or EventBus registration.
        mViewModel.data = (ShareDataManager.getShareProductList().find { it.symbol == mViewModel.symbol })

        if (mViewModel.data == null) {
            finish()
            return
        }

        // 如果是从 FCM 推送进入，检查产品是否已禁用，已禁用则关闭页面
        if (mViewModel.isFcm) {
            val data = mViewModel.data
            // Only launches from FCM check enable; the string "0" closes the page.
            if ("0" == data?.enable) {
                finish()
                return
            }
        }
        // 注册回调
        EventBusHelper.getInstance().addCallback(this)

        // 是否在optional list中
        mViewModel.isAddOptional = (ShareDataManager.getOptionalList()?.any {
            it.symbol == mViewModel.symbol
        } == true)

        // EventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, hence the isRegistered
            // check.
            EventBus.getDefault().register(this)
        }

    }
    override fun initView() {
        mBinding.tvSymbol.text = StringUtils.ifNullText(mViewModel.data?.baseSymbol)
        TabLayoutPagerBinder.bindFragments(
            mBinding.viewPager2,
            fragmentList,
            titleList,
            supportFragmentManager,
            this
        )
        // Keeps every page alive offscreen, so switching tabs does not destroy and recreate
        // fragments; the limit uses the page count at bind time.
        mBinding.viewPager2.setOffscreenPageLimit(fragmentList.size)
        TabLayoutPagerBinder.bindTabLayout(
            mBinding.tabLayout,
            mBinding.viewPager2,
            titleList,
            IndicatorType.LINE_INDICATOR,
            onTabSelected = { position ->
                if (position != 0) {
                    // Any tab other than the chart always shows the title price; the chart tab
                    // shows it only if the chart fragment reports its title as scrolled.
                    mViewModel.showTitleLiveData.setValue(true)
                } else {
                    mViewModel.showTitleLiveData.setValue(StringUtils.ifNullBoolean(getChartFragment()?.isTitleScrolled))
                }
                //神策数据埋点 页面tab点击
                val tabName = mBinding.tabLayout.getChildAt(position)?.findViewById<TextView>(R.id.tvTab)?.text.let {
                    when (it) {
                        getString(R.string.chart) -> "Chart"
                        getString(R.string.copy) -> "Copy"
                        getString(R.string.analysis) -> "Analysis"
                        getString(R.string.orders) -> "Orders"
                        getString(R.string.info) -> "Info"
                        else -> ""
                    }
                }
                val data = JSONObject().apply {
                    put("tab_name", tabName)
                }
                SensorsTracker.track("CandlestickchartPage_PageTab_Click", data)
            })

        // Runs after initParam has set isAddOptional, so the first icon is correct.
        initEditProdBg()
        addDelegates()
        mViewModel.getTopTraderData()


        showSymbolGuidePopup()
    }

    /**
     * loginGate is always registered; restricted accounts return before the chart delegate is
     * added.
     */
    fun addDelegates() {
        delegateManager.add(loginGate)
        if (UserSession.isRestrictedAccount()) {
            return
        }
        delegateManager.add(qTabPagerDelegate)
    }

    fun dismissSearchDialog() {
        searchSymbolDialog?.dismissDialog()
    }

    /**
     * Repaints the title and sets refreshCallBack to true so its observers can refresh as well.
     */
    override fun onCallback() {
        refreshTitlePrice()
        mViewModel.refreshCallBack.setValue(true)
    }
    // 刷新标题中的价格和涨跌幅
    fun refreshTitlePrice() {
        // Example: rose 1.25 and diff -0.3 give the bid text followed by "+" and the formatRose
        // text with "%", all in red; the sign comes from rose while the colour comes from diff.
        mViewModel.data?.let { shareProductData ->
            if (isShowTitle) {
                val change = if (shareProductData.rose > 0) "+" else ""
                val priceColor = if (shareProductData.diff < 0) red else green
                val spannableString = SpannableStringBuilder().apply {
                    val priceStartIndex = length
                    append(
                        if (shareProductData.bidUI == "-") {
                            "--"
                        } else {
                            // A "-" bidUI becomes "--"; an empty bidUI falls back to formatting
                            // the raw bid with the product's digits, passing "--" as the fallback
                            // text.
                            shareProductData.bidUI.ifEmpty { shareProductData.bid.asValueSimple(shareProductData.digits, true, "--") }
                        }
                    )
                    append(" " + "$change${shareProductData.formatRose()}%".wrapBidiIsolate())
                    // The span runs from priceStartIndex (0 on a fresh builder) to the end, so
                    // price and change share one colour.
                    setSpan(ForegroundColorSpan(priceColor), priceStartIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Copied into an immutable SpannedString before being shown.
                mBinding.tvTitlePrice.text = SpannedString(spannableString)
            }
        }
    }

    // 神策数据埋点
    fun sensorsTrack(isClickBtnTrack: Boolean, buttonName: String?) {
        // Builds the shared product properties, then sends a click event with the button fields
        // when isClickBtnTrack is true, or a view event otherwise; any exception is printed and
        // swallowed.
        try {
            JSONObject().apply {
                put("trade_type", TradeModeHelper.getTradeType())
                put("is_optional", if (mViewModel.isAddOptional) 1 else 0) // 产品是否被添加到optional当中
                put("product_group", "")
                put("product_symbol", mViewModel.data?.symbol)
            }.also {
                if (isClickBtnTrack) {
                    it.put("button_name", buttonName) // 被点击按钮名
                    it.put("module_id", "")
                    it.put("module_name", "")
                    it.put("mkt_id", "")
                    it.put("mkt_name", "")
                    it.put("mkt_rank", "")
                    it.put("target_url", "")
                    SensorsTracker.track("ProductDetailPage_Click", it)
                } else {
                    SensorsTracker.track("ProductDetailPage_View", it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Undoes the registrations made in initParam and initListener and resets
     * KLineSoftInputAdjust's shared fields, so the next chart screen starts with the keyboard
     * state cleared.
     */
    override fun onDestroy() {
        // 移除ViewModel的生命周期观察
        lifecycle.removeObserver(chartViewModel)
        // 取消回调注册
        EventBusHelper.getInstance().removeCallback(this)

        // 重置静态状态
        KLineSoftInputAdjust.isKeyboardShowing = false
        KLineSoftInputAdjust.isAdjusted = false
        KLineSoftInputAdjust.isLandscapeAdjusted = false
        KLineSoftInputAdjust.keyboardHeight = "0"

        // 清除ViewPager适配器引用
        mBinding.viewPager2.adapter = null

        // EventBus注销
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Delivered on the main thread, so it can touch views directly; only the favourite-list
     * refresh message is handled and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(msg: String) {
        when (msg) {
            "refresh_add_symbols_list" -> {
                //更新optional
                mViewModel.isAddOptional = (ShareDataManager.getOptionalList()?.any {
                    it.symbol == mViewModel.symbol
                } == true)
                initEditProdBg()
            }
        }
    }
    /**
     * Called when the system delivers a new intent to this existing instance; isSwitching is
     * raised before the product check and cleared again when the product is unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        chartViewModel.isSwitching = true
        val newSymbol = intent?.extras?.getString("param_product_name", "") ?: ""
        mViewModel.selectedOrderNo = (intent?.extras?.getString("param_order_number", "") ?: "")
        mViewModel.isFcm = (intent?.extras?.getBoolean("is_fcm", false) ?: false)
        
        // An unknown symbol returns here and leaves the current product on screen.
        val newData = ShareDataManager.getShareProductList().find { it.symbol == newSymbol } ?: return

        // Compared with ==, so equal product data counts as no switch.
        if (mViewModel.data == newData) {
            chartViewModel.isSwitching = false
            return
        }

        mViewModel.data = (newData)
        mViewModel.symbol = (newSymbol)
        
        // switchSymbol checks the optional list against mViewModel.symbol, not against data,
        // so it must come after setSymbol.
        switchSymbol(newData)
        
        // 重新初始化KChart数据
        initKLineData()
        
        // Posted after the chart data is reset, so subscribers react to the new product.
        EventBus.getDefault().post("event_kline_switch_product")
    }
    override fun onPause() {
        super.onPause()

        // 页面onPause时保存配置
        chartViewModel.updateAndSaveKLineSettingData()
    }
    /**
     * Refreshes the favourite icon in case the optional list changed while another screen was on
     * top; errors are printed and ignored.
     */
    override fun onRestart() {
        super.onRestart()
        try {
            //更新optional
            mViewModel.isAddOptional = (ShareDataManager.getOptionalList()?.any {
                it.symbol == mViewModel.symbol
            } == true)
            initEditProdBg()
        }catch (exception: Exception){
            exception.printStackTrace()
        }
    }
    override fun onResume() {
        super.onResume()
        MmkvStores.ensureInit()

        // 是否保持屏幕常亮
        val keepScreenOn = SpManager.get("chart_setting_keep_screen_on", false) as Boolean
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }


        // 当处于横屏跳转回Activity时重新设置为横屏
        if (mViewModel.isLandscape) {
            // Repeats switchToLandscape's steps without its isScreenPortrait and isStateSaved
            // checks, rebuilding landscape mode when the screen returns with isLandscape set.
            setLandTheme()
            chartViewModel.isScreenPortrait = false
            mBinding.flLandKLineContainer.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction().replace(R.id.flLandKLineContainer, landKLineFragment)
                .addToBackStack("LANDSCAPE_TAG").commit()
            // The portrait chart is capped at STARTED while the landscape chart covers it.
            if (kLineFragment.isAdded && kLineFragment.isResumed) {
                supportFragmentManager.beginTransaction().setMaxLifecycle(kLineFragment, Lifecycle.State.STARTED).commit()
            }
        }
    }

    // 收到指定 ws 事件时取消一键下单的刷新任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWsEvent(event: WsEvent) {
        // Only the three listed tags cancel the one-tap refresh job; the safe call skips a null
        // job.
        when (event.tag) {
            "2001", "2003", "2106" -> oneTapViewModel.refreshJob?.cancel()
        }
    }

    /**
     * 显示产品搜索弹窗
     */
    fun showSymbolSearchDialog() {

        // Outside touches do not dismiss it; back is handled by the callback set up in
        // initListener.
        searchSymbolDialog = BottomSymbolSearchDialog.Builder(this)
            .setDismissOnTouchOutside(false)
            .setFullScreen(true)
            .setMoveUpToKeyboard(true)
            .setFrom(0)
            .setOnSymbolSelectListener { shareProductData ->
                //产品选中事件,跳转到K线页
                lifecycleScope.launch {
                    // Waits 500 ms before launching; the isDestroyed check drops the launch if the
                    // screen went away in the meantime.
                    delay(500)
                    if (isDestroyed) return@launch
                    val bundle = Bundle()
                    bundle.putString("param_product_name", shareProductData.symbol)
                    // Opens KLineActivity again with the chosen symbol under the key read in
                    // initParam and onNewIntent.
                    openActivity(KLineActivity::class.java, bundle)
                }
            }
            .setOnSearchListener { _, _ ->
            }
            .build()
        searchSymbolDialog?.showDialog()
    }
    /**
     * 横屏切换
     */
    fun switchLayout(isLandscape: Boolean) {
        // Runs in lifecycleScope because getFoldingFeature suspends until the first window layout
        // arrives.
        lifecycleScope.launch {
            // 获取折叠屏的折叠特征
            val foldingFeature = getFoldingFeature(this@KLineActivity)
            if (foldingFeature != null) {
                when (foldingFeature.state) {
                    FoldingFeature.State.FLAT -> {
                    }
                    FoldingFeature.State.HALF_OPENED -> {
                    }
                }
            } else {
                // Only windows without a folding feature get a forced orientation; on foldables
                // the layout is switched without changing requestedOrientation.
                requestedOrientation = if (isLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            if (isLandscape) {
                switchToLandscape()
            } else {
                switchToPortrait()
            }
        }
    }

    /**
     * 切换产品
     */
    fun switchSymbol(data: ShareProductData) {
        // Updates the symbol label and favourite icon for the new product and fetches the top
        // trader data again.
        mBinding.tvSymbol.text = StringUtils.ifNullText(data.baseSymbol)
        mViewModel.isAddOptional = (ShareDataManager.getOptionalList()?.any {
            it.symbol == mViewModel.symbol
        } == true)
        initEditProdBg()

        mViewModel.getTopTraderData()
    }

    /**
     * 初始化KChart数据
     */
    fun initKLineData() {
        // 根据 Activity 中的数据初始化 KChart 数据
        chartViewModel.initKlineProductData(mViewModel.data, mViewModel.symbol)
        // Both chart ViewModels get the product before settings and drawing data are rebuilt, then
        // resetRequest reloads with both product and period marked as switched.
        oneTapViewModel.initKlineProductData(mViewModel.data)

        // 初始化配置和绘图数据
        chartViewModel.initKLineSettingData()
        chartViewModel.initDrawData()

        // 请求图表数据
        chartViewModel.resetRequest(switchProd = true, switchPeriod = true)
    }

    /**
     * 切换到横屏布局
     */
    private fun switchToLandscape() {
        // 已经是横屏，无需切换
        if (!chartViewModel.isScreenPortrait) return

        val fm = supportFragmentManager
        // Committing a fragment transaction after state is saved throws, so the switch is skipped
        // instead.
        if (fm.isStateSaved) return

        // 设置横屏主题和状态
        setLandTheme()
        // isScreenPortrait is the guard both switch methods check, so a second call with the same
        // direction does nothing.
        chartViewModel.isScreenPortrait = false

        // 显示横屏容器并添加 Fragment
        mBinding.flLandKLineContainer.visibility = View.VISIBLE
        // Added to the back stack under LANDSCAPE_TAG so switchToPortrait can pop it by name.
        fm.beginTransaction().replace(R.id.flLandKLineContainer, landKLineFragment)
            .addToBackStack("LANDSCAPE_TAG")
            .commit()

        if (kLineFragment.isAdded && kLineFragment.isResumed) {
            fm.beginTransaction().setMaxLifecycle(kLineFragment, Lifecycle.State.STARTED).commit()
        }
    }

    /**
     * 切换到竖屏布局
     */
    private fun switchToPortrait() {
        // 已经是竖屏，无需切换
        if (chartViewModel.isScreenPortrait) return

        val fm = supportFragmentManager
        // Same saved-state guard as in switchToLandscape.
        if (fm.isStateSaved) return

        // 设置竖屏主题和状态
        setPortraitTheme()
        chartViewModel.isScreenPortrait = true

        // 隐藏横屏容器并移除 Fragment
        mBinding.flLandKLineContainer.visibility = View.GONE
        // POP_BACK_STACK_INCLUSIVE also pops the LANDSCAPE_TAG entry itself, which takes the
        // landscape fragment out.
        fm.popBackStack("LANDSCAPE_TAG", FragmentManager.POP_BACK_STACK_INCLUSIVE)

        if (kLineFragment.isAdded) {
            // Lifts the portrait chart back to RESUMED after switchToLandscape capped it at
            // STARTED.
            fm.beginTransaction().setMaxLifecycle(kLineFragment, Lifecycle.State.RESUMED).commit()
        }
    }

    // 获取当前窗口的折叠特征，非折叠屏返回 null
    private suspend fun getFoldingFeature(activity: Activity): FoldingFeature? {
        // Takes only the first emitted layout, so the result reflects the posture at call time;
        // the first folding feature found is used.
        val windowLayoutInfo = WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity).first()
        return windowLayoutInfo.displayFeatures
            .filterIsInstance<FoldingFeature>()
            .firstOrNull()
    }

    /**
     * 显示产品切换引导弹窗
     */
    private fun showSymbolGuidePopup() {
        // Shown only while SpManager reports the guide as not yet shown and the app's version name
        // equals the fixed string.
        if (!SpManager.isKLineSymbolGuideShown() && AppInfo.getVersionName() == "2.16.0") {
            XPopup.Builder(this)
                .isDestroyOnDismiss(false)
                .atView(mBinding.tvSymbol)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .borderRadius(DimensionUtils.dp2px(8f).toFloat())
                .asCustom(AttchKLineSymbolPopup(this))
                .show()
        }
    }

    // 切换到横屏主题
    fun setLandTheme() {
        val window = window
        // On API 30 and above the insets controller hides the status bar and lets a swipe show it
        // briefly; older versions use the deprecated fullscreen UI flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11+使用WindowInsetsController
            window.setDecorFitsSystemWindows(true)
            window.insetsController?.let { controller ->
                controller.hide(android.view.WindowInsets.Type.statusBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Android 11以下使用旧API
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        // 刘海屏 (Android 9.0+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val lp = window.attributes
            // SHORT_EDGES lets the window draw into the cutout area in landscape; the changed
            // attributes only apply once they are assigned back to the window.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        StatusBarHelper.setNavigationBarDark(window, AppInfo.isNightMode())
        // FLAG_FULLSCREEN is set here and cleared again in setPortraitTheme.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
    // 切换到竖屏主题
    fun setPortraitTheme() {
        // Reverses setLandTheme: shows the status bar, restores default bar behaviour and cutout
        // mode, and picks status bar icon contrast from night mode.
        val window = window
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11+使用WindowInsetsController
            window.setDecorFitsSystemWindows(true)
            window.insetsController?.let { controller ->
                controller.show(android.view.WindowInsets.Type.statusBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
            }
        } else {
            // Android 11以下使用旧API
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // 刘海屏 (Android 9.0+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            window.attributes = lp
        }

        StatusBarHelper.setLightStatusBar(window, !AppInfo.isNightMode())
        StatusBarHelper.setNavigationBarDark(window, AppInfo.isNightMode())
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }


    override fun useEventBus(): Boolean = true

    companion object {
        /**
         * 神策 pointAccountType 属性
         */
        @JvmStatic
        fun getPointAccountType(): String {
            // Returns "Demo" or "Live" for logged-in users and "-" for guests.
            if (UserSession.isLogin()) {
                return if (UserSession.isDemo()) "Demo" else "Live"
            }
            return "-"
        }
    }
}
