/*
 * Hosts the main tab screen on top of MainFragmentMain. Unless StorageConfig reports the default
 * brand, it swaps in its own five-fragment lists and tab positions; for the default brand, each
 * override falls back to the base behavior. Creation styles the window and applies system-bar and
 * keyboard insets. initView offsets the floating view and may show the data-collection notice, and
 * initData sends guests to login. An EventBus message gold_register_success opens a welcome
 * dialog, and tab selection toggles the home indicator once the transaction commits.
 */
package cn.com.torrovo

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.dialog.BottomVerifyDialog
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.home.model.MainModel
import cn.com.torrovo.home.presenter.MainPresenter
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.profile.ProfileFragment
import cn.com.torrovo.signals.DiscoverFragment
import cn.com.torrovo.signals.fragment.PromoFragment
import cn.com.torrovo.trade.HomepageFragment
import cn.com.torrovo.trade.st.StHomepageFragment
import cn.com.torrovo.ui.order.OrderThemeFragment
import cn.com.torrovo.ui.order.StOrderThemeFragment
import cn.com.torrovo.util.widget.dialog.ScrollableCenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ContextColorUtils
import unnamed.DialogViewBinding
import unnamed.DimensionUtils
import unnamed.StatusBarHelper
import unnamed.StorageConfig
import unnamed.UserSession

class MainFragment : MainFragmentMain<MainPresenter, MainModel>() {

    /**
     * Built during construction, so non-default brands keep the same five fragment instances for
     * the screen's life, while the default brand takes what the base class supplies. The order
     * matters: positions 0 to 4 must agree with the tab indices set in init.
     */
    private val homeFragmentList: ArrayList<Fragment> =
        if (!StorageConfig.config.isDefaultBrand()) (
                arrayListOf<Fragment>(
                    HomepageFragment(),
                    OrderThemeFragment(),
                    DiscoverFragment(),
                    PromoFragment(),
                    ProfileFragment(),
                )
                ) else super.getHomeFragments()

    /**
     * Counterpart list returned by getStFragments. It has the same five positions as
     * homeFragmentList, with St variants for the home and order tabs.
     */
    private val stFragmentList: ArrayList<Fragment> =
        if (!StorageConfig.config.isDefaultBrand()) (
                arrayListOf<Fragment>(
                    StHomepageFragment(),
                    StOrderThemeFragment(),
                    DiscoverFragment(),
                    PromoFragment(),
                    ProfileFragment(),
                )
                ) else super.getStFragments()

    var extraParam: String = ""

    /**
     * Runs after the two list fields are set, because Kotlin runs property initializers and init
     * blocks in declaration order. The indices map to list positions: HomepageFragment 0,
     * OrderThemeFragment 1, DiscoverFragment 2, PromoFragment 3, ProfileFragment 4. Market gets
     * -1, which matches no position in these lists.
     */
    init {
        if (!StorageConfig.config.isDefaultBrand()) {
            setHomeTabIndex(0)
            setMarketTabIndex(-1)
            setTradeTabIndex(1)
            setDiscoverTabIndex(2)
            setProfileTabIndex(4)
            setPromoTabIndex(3)
        }
    }

    /**
     * Returns the stored list rather than building a new one, so every call hands back the same
     * fragment instances; getStFragments below does the same.
     */
    override fun getHomeFragments(): ArrayList<Fragment> {
        return homeFragmentList
    }

    override fun getStFragments(): ArrayList<Fragment> {
        return stFragmentList
    }

    /**
     * Non-default brands go straight to promoTabIndex, which init set to 3, through the overridden
     * selectTab, so the home indicator is updated too.
     */
    override fun openPromoTab() {
        if (StorageConfig.config.isDefaultBrand()) {
            super.openPromoTab()
        } else {
            val index = promoTabIndex
            selectTab(index)
        }
    }

    /**
     * Non-default brands relabel the bottom tab item with the promo string in demo mode and the
     * info string otherwise.
     */
    override fun setTabTitle(isDemo : Boolean) {
        if (StorageConfig.config.isDefaultBrand()) {
            super.setTabTitle(isDemo)
        } else {
            binding.mBottomTabView.changeItemData(getString(if (isDemo) R.string.promo else R.string.info))
        }
    }

    override fun setRedDotState(isShow: Boolean) {
        if (StorageConfig.config.isDefaultBrand()) {
            super.setRedDotState(isShow)
        } else {
            // While SpManager.isInstallApkFirst(true) returns true, the dot is neither stored nor
            // drawn, whatever isShow is.
            if (SpManager.isInstallApkFirst(true)) return
            // The flag is stored before drawing, so the saved state and the dot on the promo tab
            // agree.
            SpManager.setPointRemindPromoShow(isShow)
            binding.mBottomTabView.setRedDotState(promoTabIndex,isShow)
        }
    }

    override fun initData() {
        super.initData()
        // super.initData runs first in either case; a guest is then sent to LoginActivity with
        // isLoadAnimation set.
        if (!UserSession.isLogin()) {
            openActivityWithBundle(
                LoginActivity::class.java, Bundle().apply {
                    putBoolean("isLoadAnimation", true)
                }
            )
        }
    }

    override fun initView() {
        super.initView()

        // Adds the status bar height to the margin from the layout so the floating view clears the
        // status bar. Assigning layoutParams back makes the view lay out again with the new
        // margin.
        val params = (binding.mTopFloatView.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
            it.topMargin += DimensionUtils.getStatusBarHeight(requireContext())
        }
        binding.mTopFloatView.layoutParams = params

        // Because this is called from initView, the notice is checked each time the view is built
        // until the user accepts it.
        showPrivacyDialog()
    }

    fun setStatusBarTextLight(isLightText: Boolean) {
        // The flag drives the light-status-bar appearance, which the system draws with dark icons:
        // true sets it and false clears it. The second argument is the mask, so only that bit
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ 用新的 WindowInsetsController
            val insetsController = requireActivity().getWindow().insetsController
            if (insetsController != null) {
                // 设置状态栏文字颜色
                insetsController.setSystemBarsAppearance(
                    if (isLightText) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            // API < 30 使用旧的 systemUiVisibility
            if (isLightText) {
                // 文字设为深色（需要浅色背景）
                requireActivity().getWindow().decorView.systemUiVisibility =
                    requireActivity().getWindow().decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // 文字设为白色（需要深色背景）
                requireActivity().getWindow().decorView.systemUiVisibility =
                    requireActivity().getWindow().decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window setup comes first. The status bar appearance then follows the stored theme mode,
        // and only mode 0 passes true.
        StatusBarHelper.initWindow(requireActivity().getWindow())
        var mode = SpManager.getThemeMode()
        setStatusBarTextLight(mode == 0)
        requireActivity().getWindow()
            .setNavigationBarColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.color_cffffff_c1d243a))
        // mTopLayout's top padding takes the system-bar inset, and the root's bottom padding takes
        // the keyboard inset. Content is pushed above the soft keyboard and drops back when it
        // closes. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mRootLayout) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.mTopLayout.setPadding(0, systemInsets.top, 0, 0)
            binding.mRootLayout.setPadding(0, 0, 0, imeInsets.bottom)
            insets
        }
    }

    fun showPrivacyDialog() {
        // 高亮文字
        val highlightContent = getString(R.string.security_privacy_policy)
        // 普通文字
        val sourceContent = getString(R.string.user_data_collect_desc, getString(R.string.app_name_normal))
        // 文字与高亮文字拼接内容
        var span: CharSequence = sourceContent
        // indexOf gives -1 when the translated description lacks the policy phrase. setSpan then
        // throws on the negative start, and the empty catch leaves span as plain text. For
        // example, a 14-character phrase found at 40 gives the range 40 to 54.
        val startIndex = sourceContent.indexOf(highlightContent)
        val endIndex = startIndex + highlightContent.length
        try {
            val spanString = SpannableString(sourceContent)
            val spanClickable = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val bundle = Bundle().apply {
                        // Opens the policy page in HtmlActivity with tradeType 26, and the next
                        // lines report the tap to the Sensors analytics click tracker.
                        putString("url", "https://www.broker.example/company-profile/legal-documentation/privacy-policy")
                        putInt("tradeType", 26)
                    }
                    openActivityWithBundle(HtmlActivity::class.java, bundle)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            // All three spans use an exclusive range, so text inserted at either edge gets no
            // link, color or underline.
            spanString.setSpan(spanClickable, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(ForegroundColorSpan(ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_c034854)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span = spanString
        } catch (e: Exception) {
        }

        // The dialog cannot be cancelled, and its confirm listener is the only shown place that
        // stores agreement, so it keeps returning until the user accepts.
        if (!SpManager.isUserDataCollectAgree(false)) {
            ScrollableCenterActionDialog.Builder(requireActivity())
                .setTitle(getString(R.string.user_data_collect_notice))
                .setContent(span)
                .setLinkClickable(true)
                .setConfirmText(getString(R.string.accept))
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                .setOnConfirmListener { SpManager.setUserDataCollectAgree(true) }
                .setCancelable(false)
                .build()
                .showDialog()
        }
    }

    /**
     * Delivered by EventBus on the main thread; tags other than the one below go to the base
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(tag: String) {
        when (tag) {
            "gold_register_success" -> {
                BottomVerifyDialog.BottomVerifyDialogBuilder(requireActivity())
                    .withIcon(ContextColorUtils.getAttrResId(requireContext(), R.attr.imgAlertOk))
                    .withTitle(getString(com.brand.config.R.string.welcome_to_brand))
                    .withContent(getString(R.string.complete_your_account_trading_journey))
                    .withButtonStr(getString(R.string.verify_now))
                    .withLinkStr(
                        buildSpannedString {
                            inSpans(
                                span = UnderlineSpan()
                            ) {
                                append(getString(R.string.explore_the_app))
                            }
                        }
                    )
                    .withCustomView(
                        DialogViewBinding.inflate(layoutInflater).root
                    )
                    .setOnShowListener {
                        // Sets the in-app dialog flag while this dialog is showing.
                        setInAppDialogShowing(true)
                    }
                    .withButtonClick {
                        // The verify button only queries the MT4 account state with the DEFAULT
                        // skip state.
                        presenter.queryMT4AccountState(EnumLinkSkipState.DEFAULT)
                    }
                    .withLinkClick {
                        // The explore link clears the flag before calling showInAppDialog, so that
                        // call sees no dialog marked as showing.
                        setInAppDialogShowing(false)
                        showInAppDialog()
                    }
                    .build()
                    .showDialog()
            }

            else -> super.onMsgEvent(tag)
        }
    }

    override fun selectTab(index: Int): Fragment? {
        val fragment = super.selectTab(index)
        // The indicator change waits until the tab transaction commits, and nothing changes when
        // fragmentTransaction is null. Only index 0 shows the indicator, which is the home tab for
        // non-default brands.
        fragmentTransaction?.runOnCommit {
            binding.mHomeIndicator.visibility = if (index == 0) View.VISIBLE else View.GONE
        }
        return fragment
    }

}
