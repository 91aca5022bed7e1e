/*
 * Connects a trade title view to OrderViewModel across the owner's lifecycle. onCreate fetches
 * ProductTitleViewModel, binds the view's click handlers and the view model's LiveData, and then
 * restores the last stored product. From then on, product LiveData drives the name shown, and
 * account-info LiveData drives the label, value, colour and margin-risk display. Picking a product
 * in the search dialog persists its symbol and pushes it into OrderViewModel. String bus messages
 * either reset the title after logout or account changes, or repeat the product restore once
 * account info arrives.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.annotation.SuppressLint
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.data.AccountAmountType
import cn.com.torrovo.trade.data.AccountInfoItemBean
import cn.com.torrovo.trade.dialog.BottomSymbolSearchDialog
import cn.com.torrovo.trade.perform.ProductTitleViewModel
import cn.com.torrovo.trade.view.TradeProductTitleView
import cn.com.torrovo.trade.view.TradeProductTitleViewMain
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the trade title bar in step with OrderViewModel. It is registered with EventBus.getDefault() from
 * onCreate until onDestroy, so onMsgEvent only receives messages while the owner is created.
 */
class TradeProductTitlePresenter(
    private val fragment: Fragment,
    private val orderViewModel: OrderViewModel,
    private val productTitleView: TradeProductTitleView,
    private val visibilityListener: ((Boolean) -> Unit)?
) : BaseController() {

    /** The order tab's title bar. */
    constructor(fragment: Fragment, orderViewModel: OrderViewModel, titleView: FragmentOrderThemeBinding,
        visibilityListener: ((Boolean) -> Unit)?) : this(fragment, orderViewModel, titleView.productTitleView, visibilityListener)

    /** The copy-trading manual trading page's title bar (there named [TradeVolumeController]). */
    constructor(fragment: Fragment, orderViewModel: OrderViewModel, titleView: FragmentStTradingBinding,
        visibilityListener: ((Boolean) -> Unit)?) : this(fragment, orderViewModel, titleView.productTitleView, visibilityListener)

    /**
     * Null until onCreate; refreshProductState reads it with ?., so a call before onCreate finds
     * no product and shows the placeholder.
     */
    private var productTitleViewModel: ProductTitleViewModel? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // ViewModelProvider(fragment) scopes the instance to the fragment, so presenters created
        // on the same fragment share it.
        productTitleViewModel = ViewModelProvider(fragment).get(ProductTitleViewModel::class.java)
        EventBus.getDefault().register(this)
        bindEvents()
        // Runs after the view model is assigned, so the stored-symbol lookup has something to
        // query.
        refreshProductState()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each call adds another pair of LiveData observers; they follow the fragment's lifecycle, not
     * its view lifecycle.
     */
    fun bindEvents() {
        productTitleView.setOnProductClick { handleProductClick() }
        productTitleView.setOnAccountInfoClick { state -> handleAccountInfoClick(state) }
        productTitleView.setOnKLineClick { handleKLineClick() }

        // Null product values are skipped, leaving the previous name on screen.
        orderViewModel.getProductDataChangeLieData().observe(fragment) { data ->
            data?.let { handleProductDataChange(it) }
        }

        orderViewModel.getAccountInfoItemLiveData().observe(fragment) { bean ->
            handleAccountInfoChange(bean)
        }
    }

    private fun handleProductClick() {
        showProductSearchDialog()
        // Reported on every click, after the dialog opens and whether or not anything is selected.
        orderViewModel.tradePageProductClick()
    }

    /**
     * Expanded reports true and Collapsed reports false to the optional listener; with no listener
     * nothing happens.
     */
    private fun handleAccountInfoClick(state: TradeProductTitleViewMain.ExpandState) {
        when (state) {
            TradeProductTitleViewMain.ExpandState.Expanded -> {
                visibilityListener?.invoke(true)
            }
            TradeProductTitleViewMain.ExpandState.Collapsed -> {
                visibilityListener?.invoke(false)
            }
        }
    }

    private fun handleKLineClick() {
        val product = orderViewModel.getProductData()
        // Without a product nothing opens, but tradePageKChartBtnClick is still reported;
        // logged-out users get LoginActivity instead of the chart, which receives the symbol under
        // param_product_name.
        if (product != null) {
            if (UserSession.isLogin()) {
                val intent = Intent(fragment.requireActivity(), KLineActivity::class.java).apply {
                    putExtra("param_product_name", product.symbol)
                }
                fragment.startActivity(intent)
            } else {
                fragment.startActivity(Intent(fragment.requireActivity(), LoginActivity::class.java))
            }
        }
        orderViewModel.tradePageKChartBtnClick()
    }

    private fun handleProductDataChange(data: ShareProductData) {
        updateProductName(data)
    }

    private fun handleAccountInfoChange(bean: AccountInfoItemBean) {
        updateAccountInfo(bean)
    }

    private fun updateAccountInfo(bean: AccountInfoItemBean) {
        // The label comes from the type and the value from the bean as given, while the colour is
        // derived from the shared account info rather than from bean.value.
        productTitleView.setAccountInfoTitle(getAccountInfoTitle(bean.type))
        productTitleView.setAccountInfoValue(bean.value)
        val tradeInfoFormat = AccountInfoFormatter.toCardBean(ShareDataManager.instance.accountInfo)
        val accountInfoValueColor = AccountInfoFormatter.getValueColor(bean.type, fragment.requireActivity(), tradeInfoFormat)
        productTitleView.setAccountInfoValueColor(accountInfoValueColor)
        // The risk indicator shows only for MarginLevel; for other types updateMarginRiskLevel
        // leaves the last level set but hidden.
        productTitleView.setRiskVisible(bean.type == AccountAmountType.MarginLevel)
        updateMarginRiskLevel(bean.type)
    }

    private fun updateProductName(data: ShareProductData) {
        productTitleView.setProductName(data.baseSymbol)
    }

    private fun showProductSearchDialog() {
        // Built non-cancelable, and only a selection reaches handleProductSelected.
        val bottomDialog = BottomSymbolSearchDialog.Builder(fragment.requireActivity())
            .setCancelable(false)
            .setShowSearch(true)
            .setShowFollow(true)
            .setFrom(2)
            .setOnSelectItem { data ->
                handleProductSelected(data)
            }
            .build()
        bottomDialog.showDialog()
    }

    private fun handleProductSelected(data: ShareProductData) {
        // The symbol is stored first so a later refreshProductState restores this product; then
        // the data and the state mapped from it are pushed to OrderViewModel.
        SpManager.addTradeProductSymbol(data.symbol)
        orderViewModel.setProduceData(data)
        orderViewModel.changeProductState(ProductStateMapper.from(data))
    }

    // Restores the last selected product; the product state is updated even when none is found.
    fun refreshProductState() {
        // Looks up the stored symbol; a found product's symbol is saved again and its data pushed,
        // and only the not-found branch sets the name directly.
        val product = productTitleViewModel?.findProduct(SpManager.getTradeProductSymbol())
        if (product != null) {
            SpManager.addTradeProductSymbol(product.symbol)
            orderViewModel.setProduceData(product)
        } else {
            productTitleView.setProductName("--")
        }
        orderViewModel.changeProductState(ProductStateMapper.from(product))
    }

    private fun getAccountInfoTitle(type: AccountAmountType): String {
        // Every type except MarginLevel appends the currency in parentheses. For example, Equity
        // with currency USD builds "<equity label> (USD)", passes it through formatBySeparator
        // with a space, and turns a null result into an empty string; MarginAndFreeMargin first
        // joins two labels with a slash.
        return when (type) {
            AccountAmountType.Equity -> StringUtils.defaultIfNull(
                ClipboardUtil.formatBySeparator(
                    fragment.getString(R.string.equity) + " (" + UserSession.getCurrencyType() + ")", " "
                ), ""
            )
            AccountAmountType.FloatingPnL -> StringUtils.defaultIfNull(
                ClipboardUtil.formatBySeparator(
                    fragment.getString(R.string.floating_pnl) + " (" + UserSession.getCurrencyType() + ")", " "
                ), ""
            )
            // MarginLevel shows its bare label, with no currency.
            AccountAmountType.MarginLevel -> fragment.getString(R.string.margin_level)
            AccountAmountType.Credit -> StringUtils.defaultIfNull(
                ClipboardUtil.formatBySeparator(
                    fragment.getString(R.string.credit) + " (" + UserSession.getCurrencyType() + ")", " "
                ), ""
            )
            AccountAmountType.MarginAndFreeMargin -> StringUtils.defaultIfNull(
                ClipboardUtil.formatBySeparator(
                    fragment.getString(R.string.margin) + "/" + fragment.getString(R.string.free_margin) + " (" + UserSession.getCurrencyType() + ")", " "
                ), ""
            )
            AccountAmountType.Balance -> StringUtils.defaultIfNull(
                ClipboardUtil.formatBySeparator(
                    fragment.getString(R.string.balance) + " (" + UserSession.getCurrencyType() + ")", " "
                ), ""
            )
        }
    }

    private fun updateMarginRiskLevel(type: AccountAmountType) {
        if (type == AccountAmountType.MarginLevel) {
            // Recomputed from the shared account info on each MarginLevel update, not from the
            // bean's value.
            val tradeInfoFormat = AccountInfoFormatter.toCardBean(ShareDataManager.instance.accountInfo)
            val marginLevel = AccountInfoFormatter.marginRiskLevelOf(tradeInfoFormat)
            productTitleView.setMarginRiskLevel(marginLevel)
        }
    }

    /**
     * Delivered on the main thread, as the view calls here require; any String posted to the
     * default bus reaches this method, and unmatched values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMsgEvent(msgType: String) {
        // Logout, account switch and the group login error reset the title, clear the product and
        // set the state to NoProduct; account_info_success instead repeats the stored-product
        // restore.
        when (msgType) {
            "after_logout_reset", "switch_account", "login_error_change_of_group" -> {
                productTitleView.setOriginalState()
                orderViewModel.setProductData(null)
                orderViewModel.changeProductState(TradingAvailability.NoProduct)
            }
            "account_info_success" -> refreshProductState()
        }
    }
}

/** The same controller under the name the copy-trading manual trading page uses. */
typealias TradeVolumeController = TradeProductTitlePresenter
