/*
 * Keeps the home screen's account header in step with the login status, the connecting banner and
 * the collapsing app bar. The visibility of tvConnecting and collapsingAccountInfo acts as shared
 * state. The app-bar listener, onMsgEvent and onLayoutSetup read it to decide whether
 * updateViewVisibility hides the expanded header's status, id, arrow and logo (true) or shows them
 * (false). refreshAccountStatus fills the header texts and the collapsed badge for each login
 * status and asks the presenter for extra account data. When "ws_success_connect" arrives while
 * the banner is shown, the banner reads connected for one second, is then removed, and
 * onLayoutSetup runs again.
 */
package cn.com.torrovo.trade

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.enums.EnumLoginStatus
import cn.com.torrovo.trade.model.HomepageModelOld
import cn.com.torrovo.trade.presenter.HomepagePresenterOld
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ContextColorUtils
import unnamed.StorageConfig
import unnamed.UserSession
import kotlin.math.abs

/**
 * 首页 Fragment，根据登录态与连接态更新账户区的显示。
 */
class HomepageFragment : HomepageFragmentMain<HomepagePresenterOld, HomepageModelOld>() {
    /**
     * Resolved from a theme attribute on first access, so the fragment must be attached by then,
     * since requireContext throws otherwise; it is the text colour of the demo badge.
     */
    val greyTextColor: Int by lazy {
        ContextColorUtils.getAttrColor(
            requireContext(),
            R.attr.color_ce4e4e4_c16181b,
        )
    }
    /**
     * White text for the live badge, paired with liveBackground; demoBackground is paired with
     * greyTextColor in refreshAccountStatus.
     */
    val whiteColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.cffffff) }
    val liveBackground: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.shape_c00c79c_r100)
    }
    val demoBackground: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.draw_shape_c1e1e1e_cffffff_r100)
    }
    private val orangeColor by lazy { ContextCompat.getColor(requireContext(), R.color.cff8e5c) }
    private val redColor by lazy { ContextCompat.getColor(requireContext(), R.color.cf44040) }

    /**
     * The red returned here is also painted as the header background in initView.
     */
    override val lossColor: Int get() = redColor

    override fun addAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            // 判断 appBarLayout 是否完全收拢
            val isClose = abs(verticalOffset) >= appBarLayout.totalScrollRange

            // While the connecting banner shows, it takes priority: the collapsed info is hidden,
            // the header elements are hidden, and the open/close handling below is skipped for
            // this offset.
            if (binding.tvConnecting.visibility == View.VISIBLE) {
                // 显示修改时，更改相关的控件的显隐
                if (binding.collapsingAccountInfo.visibility == View.VISIBLE) {
                    binding.collapsingAccountInfo.visibility = View.INVISIBLE
                }
                if (binding.tvAccountStatus.visibility == View.VISIBLE) {
                    updateViewVisibility(true)
                }
                return@addOnOffsetChangedListener
            }

            if (isClose) {
                // appBarLayout 完全收拢时，修改相关的容器的显隐
                if (binding.collapsingAccountInfo.visibility == View.INVISIBLE && !StorageConfig.isLoggedIn) {
                    if ((loginStatus == EnumLoginStatus.LOGIN_DEMO || loginStatus == EnumLoginStatus.LOGIN_LIVE)
                    ) {
                        binding.collapsingAccountInfo.visibility = View.VISIBLE
                        updateViewVisibility(true)
                        // updateViewVisibility(true) has just made the logo INVISIBLE, so it is
                        // shown again here and stays visible in the collapsed bar.
                        binding.ivLogo.visibility = View.VISIBLE
                    }
                }
            } else {
                // appBarLayout 非完全收拢时，修改相关的容器的显隐
                if (binding.collapsingAccountInfo.visibility == View.VISIBLE) {
                    binding.collapsingAccountInfo.visibility = View.INVISIBLE
                    updateViewVisibility(false)
                }
            }
        }
        // This listener is added before the base call runs.
        super.addAppBarListener()
    }

    override fun initView() {
        // Set before super.initView, while the following changes come after it and so override
        // anything the base call sets on those views.
        binding.tvConnecting.setBackgroundColor(Color.TRANSPARENT)
        super.initView()
        binding.collapsingAccountInfo.setBackgroundColor(Color.TRANSPARENT)
        // 更新颜色
        binding.viewHeaderBg.setBackgroundColor(lossColor)
        // 更换资源图片
        binding.ivArrow.setImageResource(R.drawable.bitmap3_expand_down12x12_c1e1e1e_cebffffff)
        binding.ivCollapseArrow.setImageResource(R.drawable.bitmap3_expand_down12x12_c1e1e1e_cebffffff)
    }

    // 更新开户状态
    override fun refreshAccountStatus() {
        // Demo, live and virtual accounts count as having an account id to show.
        var visible = false
        if (loginStatus == EnumLoginStatus.LOGIN_DEMO
            || loginStatus == EnumLoginStatus.LOGIN_LIVE
            || loginStatus == EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT
        ) {
            visible = true
        }
        // The id is shown only for such a status while no connecting banner is visible; for
        // example, LOGIN_LIVE with the banner showing gives GONE.
        binding.tvAccountId.visibility =
            if (visible && binding.tvConnecting.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        binding.ivProductSearch.visibility =
            if (StorageConfig.isLoggedIn) View.GONE else View.VISIBLE
        when (loginStatus) {
            EnumLoginStatus.NEVER -> {
                binding.tvAccountStatus.text = getString(R.string.demo)
                binding.viewStubKycGuide.visibility = View.GONE
            }

            EnumLoginStatus.LOGGED_IN -> {
                binding.tvAccountStatus.text = getString(R.string.log_in)
                binding.viewStubKycGuide.visibility = View.GONE
            }

            EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT -> {
                // For a virtual account, the presenter is queried with true, the live label is
                // used, and the id is hidden even though visible was true above.
                mPresenter.queryVirtualAccount(true)
                binding.tvAccountStatus.text = getString(R.string.live)
                binding.tvAccountId.visibility = View.GONE
            }

            EnumLoginStatus.LOGIN_DEMO,
            EnumLoginStatus.LOGIN_LIVE,
            -> {
                // The first-account audit status is queried only for a demo login whose SpManager
                // reports a special account.
                if (loginStatus == EnumLoginStatus.LOGIN_DEMO
                    && SpManager.isSpecialAccount()
                ) {
                    mPresenter.queryFirstAccountAuditStatus()
                }

                binding.tvAccountStatus.text =
                    getString(if (loginStatus == EnumLoginStatus.LOGIN_DEMO) R.string.demo else R.string.live)
                // The same account id fills both the expanded header and the collapsed bar.
                binding.tvAccountId.text = UserSession.getAccountId()

                binding.tvCollapseAccountType.text =
                    getString(if (loginStatus == EnumLoginStatus.LOGIN_DEMO) R.string.demo else R.string.live)
                if (loginStatus == EnumLoginStatus.LOGIN_DEMO) {
                    binding.tvCollapseAccountType.background = demoBackground
                    binding.tvCollapseAccountType.setTextColor(greyTextColor)
                } else {
                    binding.tvCollapseAccountType.background = liveBackground
                    binding.tvCollapseAccountType.setTextColor(whiteColor)
                }
                binding.tvCollapseAccountId.text = UserSession.getAccountId()

                // The PnL and account details are refreshed only after all header texts for demo
                // or live have been set.
                refreshPnl(getPnlColor())
                onAccountDetailChanged()
            }

            else -> {}
        }
    }

    override fun onMsgEvent(tag: String) {
        super.onMsgEvent(tag)
        when (tag) {
            "notice_mt4_account_state" -> {
                // mt4 账号状态变更
                mPresenter.queryMT4AccountState(EnumLinkSkipState.DEFAULT)
            }

            "application_start",
            "socket_disconnected",
            "socket_heartbeat_error",
            "socket_heartbeat_normal",
                -> {
                // All four tags hide the header elements; the banner itself is not touched here.
                updateViewVisibility(true)
            }

            "ws_success_connect" -> {
                // Connect events that arrive while no banner is shown are ignored.
                if (binding.tvConnecting.visibility != View.VISIBLE) {
                    return
                }
                binding.tvConnecting.text = getString(R.string.connected)
                // Launched in the fragment's lifecycleScope, so the one-second hide is cancelled
                // if that lifecycle is destroyed first.
                lifecycleScope.launch {
                    delay(1000)
                    binding.tvConnecting.visibility = View.GONE
                    onLayoutSetup()
                }
            }
        }

        // The group name is whatever remains after removing the marker text; for example, the
        // marker followed by "Forex" selects "Forex". With fewer than two tabs, the name is only
        // stored in pendingTabGroup.
        if (tag.contains("firebase_jump_tread_group_name")) {
            val groupName = tag.replace("firebase_jump_tread_group_name", "")
            if (tabNames.size < 2) {
                pendingTabGroup = groupName
            } else {
                selectTabByName(groupName)
            }
        }
    }

    /**
     * true hides the status, arrow and logo as INVISIBLE, which keeps their space, and removes the
     * id as GONE; false shows all four, including an id that refreshAccountStatus had hidden.
     */
    fun updateViewVisibility(needVisibility: Boolean) {
        binding.tvAccountStatus.visibility = if (needVisibility) View.INVISIBLE else View.VISIBLE
        binding.tvAccountId.visibility = if (needVisibility) View.GONE else View.VISIBLE
        binding.ivArrow.visibility = if (needVisibility) View.INVISIBLE else View.VISIBLE
        binding.ivLogo.visibility = if (needVisibility) View.INVISIBLE else View.VISIBLE
    }

    /**
     * If the collapsed info is showing, the header stays hidden. Otherwise the header is shown and
     * every section is reloaded through refreshAll.
     */
    override fun onLayoutSetup() {
        super.onLayoutSetup()
        if (binding.collapsingAccountInfo.visibility == View.VISIBLE) {
            updateViewVisibility(true)
        } else {
            updateViewVisibility(false)
            refreshAll()
        }
    }
}
