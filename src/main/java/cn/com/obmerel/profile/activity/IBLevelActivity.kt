/*
 * Shows an IB screen with two tabbed pages, clients and sub IBs, for either the signed-in user
 * ("my") or another user passed in through the intent. initData reads the intent extras, initView
 * sets the header, and initTabs builds the pager, styles the tabs and hands both fragments the
 * same arguments. For the "my" case it also fetches transfer accounts and keeps those of MT4 type
 * "3". The first of these becomes the commission account, which is saved to SpUtils and pushed to
 * both fragments through onAccountChanged. A bottom popup lets the user switch among those
 * accounts, dimming the window while it is open.
 */
package cn.com.obmerel.profile.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.depositcoupon.TransferAccountInfo
import cn.com.obmerel.data.depositcoupon.TransferAccountListBean
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import java.util.HashMap
import unnamed.AccountCallback
import unnamed.AccountPrefs
import unnamed.AccountSwitchDialog
import unnamed.ActivityIbLevelBinding
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.ClientsFragment
import unnamed.FontUtils
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.DimensionUtils
import unnamed.SpUtils
import unnamed.SubIbFragment
import unnamed.TabPagerAdapter
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UserManager

class IBLevelActivity : BaseActivity() {

    val binding: ActivityIbLevelBinding by lazy {
        ActivityIbLevelBinding.inflate(layoutInflater)
    }

    /**
     * Index order matters: position 0 is the clients page and position 1 the sub IB page, matching
     * the tab labels set in initTabs.
     */
    private val fragments = ArrayList<Fragment>()
    private var pagerAdapter: TabPagerAdapter? = null
    private var clientsFragment = ClientsFragment()
    private var subIbFragment = SubIbFragment()

    private var sourceType = ""
    private var userName = ""
    private var email = ""
    private var mt4AccountId = ""
    private var accountList: List<TransferAccountInfo>? = null
    /**
     * Position in accountList of the current commission account; it starts at 0, matching the
     * firstOrNull choice after loading.
     */
    private var selectedIndex = 0
    private var commissionAccount: String? = null

    private val accountDialog by lazy {
        AccountSwitchDialog(this, false)
    }

    private var clientsCallback: AccountCallback? = null
    private var subIbCallback: AccountCallback? = null
    /**
     * Stays false until the custom tab views exist, so the tab listener does nothing before then.
     */
    private var tabsInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()

        fragments.add(clientsFragment)
        fragments.add(subIbFragment)

        val extras = intent.extras
        // A missing sourceType is treated as "my", which enables the account switcher and the
        // account fetch.
        sourceType = extras?.getString("sourceType") ?: "my"
        userName = extras?.getString("name") ?: ""
        email = extras?.getString("email") ?: ""
        mt4AccountId = extras?.getString("mt4AccountId") ?: ""

    }

    override fun initView() {
        super.initView()

        binding.ctlAccountSwitch.visibility = if ("my" == sourceType) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.ctlAccountSwitch.setOnClickListener(this)

        // Placeholder from prefs; a successful loadTransferAccounts overwrites it with the
        // commission account code.
        binding.tvAccount.text = AccountPrefs.getAccountName()
    }

    override fun initTabs() {
        super.initTabs()

        val isMyIB = "my" == sourceType
        binding.layoutTitle.tvTitle.text = if (isMyIB)
            getString(R.string.ib_management)
        else
            userName

        // 注册回调
        clientsCallback = clientsFragment
        // Both fragments are used as AccountCallback, so account changes reach them without the
        // activity knowing their types.
        subIbCallback = subIbFragment

        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter

        binding.tabLayout.addTab(binding.tabLayout.newTab()
            .setText(getString(if (isMyIB) R.string.my_clients else R.string.his_her_clients)))
        binding.tabLayout.addTab(binding.tabLayout.newTab()
            .setText(getString(if (isMyIB) R.string.my_sub_ib else R.string.his_her_sub_ib)))
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the custom views below
        // are attached afterwards.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // 自定义 Tab 视图
        binding.tabLayout.getTabAt(0)?.setCustomView(R.layout.item_ib_tab_layout)
        // Tab 0 gets the selected style (medium font, primary colour); tab 1 gets only its text
        // and keeps the layout's look until a selection change restyles it.
        binding.tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
            text = getString(if (isMyIB) R.string.my_clients else R.string.his_her_clients)
            setTextColor(ThemeManager.get().getColor(this@IBLevelActivity.context, R.attr.color_c3d3d3d_cdeffffff))
            typeface = FontUtils.getFont(this@IBLevelActivity.context, R.font.centurygothic_medium)
        }

        binding.tabLayout.getTabAt(1)?.setCustomView(R.layout.item_ib_tab_layout)
        binding.tabLayout.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
            text = getString(if (isMyIB) R.string.my_sub_ib else R.string.his_her_sub_ib)
        }

        // Set only after both custom views exist, so the listener never looks up a tvTab that is
        // not there yet.
        tabsInitialized = true

        // One Bundle instance serves as arguments for both fragments.
        val bundle = Bundle()
        bundle.putString("sourceType", sourceType)
        bundle.putString("email", email)
        bundle.putString("mt4AccountId", mt4AccountId)
        clientsFragment.arguments = bundle
        subIbFragment.arguments = bundle

        // 如果是自己的IB，加载转账账户列表
        if ("my" == sourceType) {
            loadTransferAccounts()
        }
    }

    override fun initListener() {
        super.initListener()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!tabsInitialized) return
                binding.tabLayout.getTabAt(tab.position)?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
                    typeface = FontUtils.getFont(this@IBLevelActivity.context, R.font.centurygothic_medium)
                    setTextColor(ThemeManager.get().getColor(this@IBLevelActivity.context, R.attr.color_c3d3d3d_cdeffffff))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (!tabsInitialized) return
                binding.tabLayout.getTabAt(tab.position)?.customView?.findViewById<TextView>(R.id.tvTab)?.apply {
                    typeface = FontUtils.getFont(this@IBLevelActivity.context, R.font.centurygothic_regular)
                    setTextColor(ThemeManager.get().getColor(this@IBLevelActivity.context, R.attr.color_ca63d3d3d_c99ffffff))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // No implementation needed
            }
        })

        // 账户切换弹窗关闭时恢复透明度
        accountDialog.setOnDismissListener {
            DimensionUtils.setBackgroundAlpha(this, 1.0f)
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivLeft -> finish()
            R.id.ctlAccountSwitch -> showAccountSwitcher()
        }
    }

    /**
     * 加载转账账户列表
     */
    private fun loadTransferAccounts() {
        showLoading()
        val userInfo = UserManager.get().userInfo
        val accountInfo = UserManager.get().accountInfo
        val params = HashMap<String, String>()
        params["token"] = userInfo.token ?: ""
        params["loginUserId"] = userInfo.loginUserId ?: ""

        // MT4 users send the id from accountInfo; others send the user's own accountId. A null in
        // either case becomes an empty string.
        if (userInfo.isMt4User()) {
            params["mt4AccountId"] = accountInfo.getMt4AccountId() ?: ""
        } else {
            params["mt4AccountId"] = userInfo.accountId ?: ""
        }

        RxHelper.subscribe(ApiClient.appApiService().transferAccountList(params), object : BaseObserver<Any>() {

            override fun onSuccess(obj: Any) {
                handleAccountList(obj as TransferAccountListBean)
            }

            override fun onSubscribe(disposable: Disposable) {
                // Tracked in rxManager alongside the activity's other subscriptions.
                rxManager.add(disposable)
            }

            // Only hides the loader; any error message is left to BaseObserver.onError.
            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }

            fun handleAccountList(response: TransferAccountListBean?) {
                hideLoading()
                // "V00000" is the success code; any other code, or a null response, shows msgInfo
                // instead.
                if ("V00000" == response?.resultCode) {
                    accountList = response.data?.obj?.fromMT4AccountList
                    // Only accounts with mt4AccountType "3" are kept, and they become the list the
                    // switcher offers.
                    accountList = accountList?.filter { it.mt4AccountType == "3" }
                    // An empty filtered list leaves commissionAccount null, which blanks tvAccount
                    // and is saved and sent to the fragments as null.
                    commissionAccount = accountList?.firstOrNull()?.code
                    binding.tvAccount.text = commissionAccount

                    // 保存佣金账户
                    SpUtils.put("ib_commission_account", commissionAccount)

                    // 将佣金账户传递给两个 Fragment
                    clientsCallback?.onAccountChanged(commissionAccount)
                    // subIbFragment is the same object as subIbCallback, so both fragments get the
                    // same value.
                    subIbFragment.onAccountChanged(commissionAccount)
                } else {
                    ToastUtils.show(response?.msgInfo)
                }
            }
        })
    }

    /**
     * 显示账户切换弹窗
     */
    private fun showAccountSwitcher() {
        // A list that is null or empty shows a toast and never opens the popup.
        if ((accountList?.size ?: 0) == 0) {
            ToastUtils.show(getString(R.string.no_account_list))
            return
        }

        accountDialog
            .setData(accountList ?: ArrayList(), selectedIndex, getString(R.string.switch_account))
            .setListener(object : AccountSwitchDialog.AccountSwitchListener {
                override fun onAccountSelected(position: Int) {
                    // Picking the current row does nothing. Example: with selectedIndex 0, tapping
                    // row 1 sets commissionAccount to accountList[1].code, saves it and pushes it
                    // to both fragments.
                    if (selectedIndex == position) return
                    selectedIndex = position
                    val selectedAccount = accountList?.getOrNull(position)
                    commissionAccount = selectedAccount?.code
                    binding.tvAccount.text = commissionAccount

                    // 保存佣金账户
                    SpUtils.put("ib_commission_account", commissionAccount)

                    // 更新两个 Fragment 的佣金账户
                    if (sourceType == "my") {
                        clientsCallback?.onAccountChanged(commissionAccount)
                        subIbCallback?.onAccountChanged(commissionAccount)
                    }
                }
            })
            .showAtLocation(binding.ctlParent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

        // Dims the window to 0.2 alpha; the dismiss listener registered in initListener restores
        // it to 1.0.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }
}
