/*
 * Runs the first deposit screen: it loads the user's accounts through DepositStep1ViewModel, picks
 * one, and shows that account's number, type, balance and update time. Each account choice, on
 * first load or from the switch popup, goes through updateAccountInfo, which asks the view model
 * for that account's banners and deposit methods. Their observers then fill the banner carousel
 * and build one or two tabs of DepositTabFragment pages. The view model holds the chosen account,
 * and selectedAccountId and selectedCurrency mirror it here so the popup and the reload check can
 * compare against it.
 */
package cn.com.obmerel.page.depositNew

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.obmerel.R
import cn.com.obmerel.common.application.MoApplication
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.DepositSwitchAccountPopup
import cn.com.obmerel.data.depositcoupon.UserAccountData
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BasePopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AccountActionHelper
import unnamed.AccountPrefs
import unnamed.ActivityDepositStep1Binding
import unnamed.AnalyticsHelper
import unnamed.DepositPageTransformer
import unnamed.DepositPagerAdapter
import unnamed.DepositStep1ViewModel
import unnamed.DepositTabFragment
import unnamed.DrawableUtils
import unnamed.FontUtils
import unnamed.PopupBuilder
import unnamed.PrefsUtils
import unnamed.ThemeManager
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.formatAmount
import unnamed.ifNull
import unnamed.paramsOf
import unnamed.toMillis

class DepositStep1Activity : BaseMvvmActivity<ActivityDepositStep1Binding, DepositStep1ViewModel>() {
    /**
     * Created in initParams; the lazy popup below wraps whatever this holds when it is first read,
     * so that read must come after initParams.
     */
    private var switchAccountPopup: DepositSwitchAccountPopup? = null
    /**
     * Handed to the switch popup by reference, so it is cleared and refilled in place rather than
     * replaced; the popup's row positions index into this list.
     */
    private var accountList = mutableListOf<UserAccountData.Account>()
    /**
     * May be seeded in initIntent with the user's id; the accounts observer keeps the matching
     * account if one is listed, and every later selection overwrites it.
     */
    private var selectedAccountId: String = ""
    private var selectedCurrency: String = ""
    private var hasMoreOptions: Boolean = false
    /**
     * Stays false while setupTabs builds tabs, which mutes the page-view event in the listener's
     * first override; setupTabs logs one event itself once it is done.
     */
    private var tabsInitialized: Boolean = false

    private val popup: BasePopupView by lazy {
        PopupBuilder.Options(this).build(switchAccountPopup)
    }

    override fun initViewModel(): DepositStep1ViewModel? {
        return createViewModel(this, DepositStep1ViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onClick below dispatches by view id, so every view routed here shares that one handler.
        binding.setOnClickListener(this)
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        // The first two overrides restyle the tab at tab.position with the same highlighted and
        // plain looks that setupTabs gives index 0 and the other tabs, so styling stays consistent
        // after setup.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.d {
            override fun a(tab: TabLayout.Tab) {
                val view = binding.tabLayout.getTabAt(tab.position)
                val title = view?.customView?.findViewById<TextView>(R.id.tvTab)
                title?.setTextColor(getColor(R.color.cdeffffff))
                title?.background = DrawableUtils.getDrawable(this@DepositStep1Activity, R.drawable.draw_shape_c3eadff_r6)
                title?.typeface = FontUtils.getFont(this@DepositStep1Activity, R.font.centurygothic_medium)
                // Guarded so that building tabs does not log a view for each added tab; only
                // user-driven changes after setup are logged here.
                if (tabsInitialized) {
                    AnalyticsHelper.logEventWithParams(
                        "deposit_lvl1_payment_method_page_view",
                        paramsOf("Position" to if (tab.position == 0) "Frequently_used" else "More_options")
                    )
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun b(tab: TabLayout.Tab) {
                val view = binding.tabLayout.getTabAt(tab.position)
                val title = view?.customView?.findViewById<TextView>(R.id.tvTab)
                title?.setTextColor(ThemeManager.instance.getColor(this@DepositStep1Activity,R.attr.color_ca63d3d3d_c99ffffff))
                title?.background = null
                title?.typeface = FontUtils.getFont(this@DepositStep1Activity, R.font.centurygothic_regular)
            }

            override fun c(tab: TabLayout.Tab?) {
                // Logs the same event as the first override but with no tabsInitialized guard; a
                // null tab maps to More_options because null == 0 is false.
                AnalyticsHelper.logEventWithParams(
                    "deposit_lvl1_payment_method_page_view",
                    paramsOf("Position" to if (tab?.position == 0) "Frequently_used" else "More_options")
                )
            }
        })

        binding.mBanner.setOnPageChangeListener(object : ViewPager.i{
            override fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun c(state: Int) {}

            override fun d(position: Int) {
                binding.indicator.h(position)
            }
        })

        binding.mBanner.y { position ->
            val banner = viewModel.getBannerObj()?.banner?.getOrNull(position)
            val appJumpDefModel = banner?.appJumpDefModel
            AccountActionHelper.jump(MoApplication.context, appJumpDefModel)
        }

    }

    override fun initData() {
        super.initData()
        // Cleared by the accounts observers on failure or by the deposit-methods observer once
        // methods arrive.
        showLoading()
        viewModel.loadInitialData()
    }

    override fun initParams() {
        super.initParams()
        binding.mBanner.v(DepositPageTransformer())
        switchAccountPopup = DepositSwitchAccountPopup(this, accountList) { position ->
            val currentAccount = accountList.getOrNull(position)
            if (currentAccount != null) {
                // The switch event is logged even when the same account is picked again; only the
                // reload below depends on the id changing.
                AnalyticsHelper.logEventWithParams(
                    "deposit_lvl1_account_switch_button_click",
                    paramsOf(
                        "Previous" to viewModel.getSelectedAccount()?.accountId.ifNull(),
                        "New" to currentAccount.accountId.ifNull()
                    )
                )
                if (selectedAccountId != currentAccount.accountId) {
                    // The view model is updated first because the two mirror fields and
                    // updateAccountInfo all read the selected account back from it.
                    viewModel.setSelectedAccount(currentAccount)
                    selectedAccountId = viewModel.getSelectedAccount()?.accountId.ifNull()
                    selectedCurrency = viewModel.getSelectedAccount()?.currencyType.ifNull()
                    showLoading()
                    updateAccountInfo()
                }
            }
        }
        binding.layoutTitle.apply {
            ivRight.visibility = View.VISIBLE
            tvTitle.text = getString(R.string.deposit)
        }
    }

    override fun initIntent() {
        super.initIntent()
        // Preselects the user's own id only when the user is logged in or the login type is "2",
        // and the user level is also "2"; otherwise no preselection is made and the accounts
        // observer falls back to the first listed account.
        selectedAccountId = if ((AccountPrefs.isLoggedIn() || "2" == AccountPrefs.getLoginType()) && "2" == UserManager.getInstance().userInfo.userLevel) {
            UserManager.getInstance().userInfo.userId.orEmpty()
        } else {
            ""
        }
    }

    override fun initWidget() {
        super.initWidget()
        // Three outcomes: a resultCode other than "V00000", or an empty list, shows a dialog that
        // closes the page; otherwise the list is refilled and an account is chosen.
        viewModel.accountsResult.observe(this) {
            if (it.resultCode != "V00000") {
                hideLoading()
                showErrorDialog(getString(R.string.account_information_is_please_again_later))
                return@observe
            }
            // Missing data is treated the same as an empty list.
            val accounts = it.data?.obj?.listAccount ?: mutableListOf()
            if (accounts.isEmpty()) {
                hideLoading()
                showErrorDialog(getString(R.string.no_available_accounts_your_please_account_management))
                return@observe
            }
            // Refilled in place so the switch popup, which holds this same list, sees the new
            // accounts.
            accountList.clear()
            accountList.addAll(accounts)
            binding.ivSwitch.visibility = View.VISIBLE
            // Keep the previously chosen account if it is still listed, otherwise take the first one
            viewModel.setSelectedAccount(accountList.find { it.accountId == selectedAccountId } ?: accountList[0])
            // Read back from the view model so the mirror fields always match what
            // updateAccountInfo is about to show.
            selectedAccountId = viewModel.getSelectedAccount()?.accountId.ifNull()
            selectedCurrency = viewModel.getSelectedAccount()?.currencyType.ifNull()
            updateAccountInfo()
        }

        viewModel.accountErrorFlag.observe(this) {
            if (it == true) {
                hideLoading()
                showErrorDialog(getString(R.string.account_information_is_please_again_later))
            }
        }

        viewModel.depositMethodsResult.observe(this) {
            // Runs for both outcomes because this response ends the loading state started before
            // updateAccountInfo.
            hideLoading()
            if ("00000000" == it?.resultCode) {
                val methods = it?.data?.obj ?: mutableListOf()
                // A second tab is only shown when there are more than three methods
                hasMoreOptions = methods.size > 3
                // For example, four methods give two tabs (Frequently used and More options),
                // while three give only the first.
                setupTabs()
            } else {
                showToast(it?.msgInfo)
            }
        }

        viewModel.bannersResult.observe(this) {
            // Any non-success response leaves the current banners as they are.
            if ("00000000" != it?.resultCode) {
                return@observe
            }
            // Stored in the view model so the click handler in initListener resolves a carousel
            // position against this same list.
            viewModel.setBannerObj(it?.data?.obj)
            val bannerObj = viewModel.getBannerObj()
            val banner = bannerObj?.banner
            if (banner != null && banner.isNotEmpty()) {
                val imageUrl = mutableListOf<String>()
                banner.forEach {
                    // One entry per banner, so carousel positions line up with positions in the
                    // stored banner list.
                    imageUrl.add(it.imgUrl.ifNull())
                }
                binding.indicator.i(imageUrl.size)
                // The indicator is shown only when there are two or more images.
                binding.indicator.visibility = if (imageUrl.size > 1) View.VISIBLE else View.GONE
                binding.mBannerView.visibility = View.VISIBLE
                binding.mBanner.w(imageUrl)
                binding.mBanner.A()
            } else {
                binding.mBannerView.visibility = View.GONE
            }
        }

        viewModel.bankAuthResult.observe(this) {
            // On failure the message is shown as a toast; on success a one-button dialog offers
            // the authentication page.
            hideLoading()
            if ("00000000" != it?.resultCode) {
                ToastUtils.show(it?.msgInfo)
                return@observe
            }
            GenericDialog.Builder()
                .setTitle(getString(R.string.bank_channel_authentication))
                .setDetail(getString(R.string.you_need_completed_bank_channel_authentication))
                .setButtonOnly(true)
                .setShowClose(true)
                .setButtonText(getString(R.string.next))
                .setButtonClick {
                    val bundle = Bundle().apply {
                        putInt("tradeType", 23)
                        putBoolean("isNeedCS", true)
                        putBoolean("isNeedFresh", false)
                        putBoolean("isNeedRightClose", true)
                    }
                    startActivity(Intent(this, HtmlActivity::class.java).putExtras(bundle))
                    AnalyticsHelper.logEvent("deposit_bank_wire_transfer_verify_button_click")
                }
                .show(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_deposit_step1
    }

    override fun needEventBus(): Boolean {
        return true
    }

    /**
     * Reads everything from the view model's selected account, so setSelectedAccount must run
     * first. It then starts the banner and deposit-method loads whose observers hide loading and
     * rebuild tabs.
     */
    private fun updateAccountInfo() {
        binding.tvAccount.text = getString(R.string.account) + ": " + viewModel.getSelectedAccount()?.showItemValue
        binding.tvAccountType.text = viewModel.getSelectedAccount()?.accountTypeName
        // The balance is formatted for the account's currency, and the currency code is appended
        // after it.
        binding.tvBalance.text = getString(R.string.balance) + ": " + viewModel.getSelectedAccount()?.balance?.formatAmount(viewModel.getSelectedAccount()?.currencyType.ifNull()).ifNull() + " " + viewModel.getSelectedAccount()?.currencyType.ifNull()
        binding.tvUpdateTime.text = getString(R.string.last_updated_at_x, TimeUtils.format(viewModel.getSelectedAccount()?.updateTime.toMillis()))
        // Banners and methods are both requested for the same account id and currency pair.
        viewModel.loadBanners(viewModel.getSelectedAccount()?.accountId.ifNull(), viewModel.getSelectedAccount()?.currencyType.ifNull())
        viewModel.loadDepositMethods(viewModel.getSelectedAccount()?.accountId.ifNull(), viewModel.getSelectedAccount()?.currencyType.ifNull())
    }

    /**
     * Builds parallel title and fragment lists of equal length, one or two entries, so tab index i
     * matches page i, with DepositTabFragment arguments "0" and "1".
     */
    private fun setupTabs() {
        // Reset first so the listener's first override does not log while tabs are being added.
        tabsInitialized = false
        val titles = if (hasMoreOptions) {
            mutableListOf(
                getString(R.string.frequently_used),
                getString(R.string.more_options)
            )
        } else {
            mutableListOf(getString(R.string.frequently_used))
        }
        val fragments = if (hasMoreOptions) {
            mutableListOf<Fragment>(
                DepositTabFragment.newInstance("0"),
                DepositTabFragment.newInstance("1")
            )
        } else {
            mutableListOf<Fragment>(DepositTabFragment.newInstance("0"))
        }

        binding.tabLayout.apply {
            setTabRippleColorResource(android.R.color.transparent)
            titles.forEach {
                addTab(newTab().setText(it))
            }
        }
        binding.viewPager2.apply {
            adapter = DepositPagerAdapter(this@DepositStep1Activity, fragments)
            // Swiping is turned off, so pages change only through the tabs, and every page is kept
            // alive offscreen because the limit equals the page count.
            isUserInputEnabled = false
            offscreenPageLimit = fragments.size
        }
        // The configuration lambda leaves each tab unchanged; the visible titles come from the
        // custom views set in the loop below.
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { _, _ -> }.a()
        // Styles by index rather than by current selection: index 0 gets the highlighted look and
        // the others the plain one.
        titles.forEachIndexed { index, text ->
            binding.tabLayout.getTabAt(index)?.let { view ->
                view.setCustomView(R.layout.item_deposit_tab)
                val title = binding.tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tvTab)
                title?.text = text
                if (index == 0) {
                    title?.setTextColor(getColor(R.color.cdeffffff))
                    title?.background = DrawableUtils.getDrawable(this@DepositStep1Activity, R.drawable.draw_shape_c3eadff_r6)
                    title?.typeface = FontUtils.getFont(this@DepositStep1Activity, R.font.centurygothic_medium)
                } else {
                    title?.setTextColor(ThemeManager.instance.getColor(this@DepositStep1Activity,R.attr.color_ca63d3d3d_c99ffffff))
                    title?.background = null
                    title?.typeface = FontUtils.getFont(this@DepositStep1Activity, R.font.centurygothic_regular)
                }
            }
        }
        tabsInitialized = true
        // This is the single page-view event for the initial Frequently_used tab, because the
        // listener stayed muted during setup.
        AnalyticsHelper.logEventWithParams("deposit_lvl1_payment_method_page_view", paramsOf("Position" to "Frequently_used"))
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> finish()
            R.id.ivSwitch -> {
                // Marks the current account in the popup before it opens; this first read also
                // builds the lazy popup.
                switchAccountPopup?.setSelectedAccount(selectedAccountId)
                popup.K()
            }

            R.id.ivRight -> openActivity(CustomServiceActivity::class.java)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onMsgEvent(eventTag: String) {
        super.onMsgEvent(eventTag)
        // Only this tag is handled, and it refreshes for the currently selected account's id and
        // currency.
        if (eventTag == "refresh_deposit_list") {
            viewModel.refreshDeposit(viewModel.getSelectedAccount()?.accountId.ifNull(), viewModel.getSelectedAccount()?.currencyType.ifNull())
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.logEvent("deposit_lvl1_page_view")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the stored deposit_reset_pay_method value when the screen is destroyed.
        PrefsUtils.remove("deposit_reset_pay_method")
    }

    // Shows the message and closes the page once it is confirmed
    private fun showErrorDialog(msg: String) {
        GenericDialog.Builder()
            .setDetail(msg)
            .setButtonOnly(true)
            .setButtonText(getString(R.string.ok))
            .setButtonClick { finish() }.show(this)
    }
}
