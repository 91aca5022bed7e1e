/*
 * Shows a two-tab pager of client and sub-IB lists, either for the signed-in user (sourceType
 * "my") or for another person whose name, email and account id arrive as intent extras. initParam
 * reads the extras, and initData builds the tabs, hands the same arguments Bundle to both
 * fragments and, in "my" mode, loads the account list. A new account can come from the first
 * loaded entry or from the bottom popup. Either way it updates tvAccount, is stored under
 * "ib_commission_account" and is passed to both fragments through switchAccount. Showing the popup
 * dims the window, and its dismiss listener restores full alpha.
 */
package cn.com.torrovo.profile.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean
import unnamed.AccountFragment
import unnamed.AccountSwitchPopup
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.ActivityIbLevelBinding
import unnamed.ToastUtil
import unnamed.DimensionUtils
import unnamed.HttpHelper
import unnamed.SharedPreferencesHelper
import unnamed.UserSession
import io.reactivex.disposables.Disposable
import unnamed.SubIbFragment
import unnamed.ClientsFragment
import unnamed.bindViewPager
import unnamed.ifNull
import unnamed.initFragments

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
class IBLevelActivity : BaseActivity() {

    private val binding by lazy { ActivityIbLevelBinding.inflate(layoutInflater) }

    private val tabTitles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    private val clientsFragment = ClientsFragment()
    private val subIbFragment = SubIbFragment()

    private var sourceType: String = ""
    private var name: String = ""
    private var email: String = ""
    private var mt4AccountId: String = ""

    /**
     * These point at the same instances as clientsFragment and subIbFragment once initData assigns
     * them, and are null before that.
     */
    private var clientsController: AccountFragment? = null // 我的客户
    private var subIbController: AccountFragment? = null // 我的下级IB

    /**
     * Position of the current entry in accountList, used by the popup; it starts at 0, matching
     * the first entry picked after loading.
     */
    private var accountIndex = 0
    private var accountList: List<TransferAccountInfo>? = null
    private var accountCode: String? = null

    private val accountPopup by lazy { AccountSwitchPopup(this) }

    override fun initParam() {
        super.initParam()
        // Without a "sourceType" extra the screen falls back to "my", meaning the signed-in user's
        // own data.
        sourceType = intent.extras?.getString("sourceType") ?: "my"
        name = intent.extras?.getString("name") ?: ""
        email = intent.extras?.getString("email") ?: ""
        mt4AccountId = intent.extras?.getString("mt4AccountId") ?: ""
    }

    override fun initData() {
        super.initData()

        if ("my" ==sourceType) {
            binding.mHeaderBar.setTitleText(getString(R.string.ib_management))
        } else {
            binding.mHeaderBar.setTitleText(name)
        }

        clientsController = clientsFragment
        subIbController = subIbFragment

        if ("my" ==sourceType) {
            tabTitles.add(getString(R.string.my_clients))
            tabTitles.add(getString(R.string.my_sub_ib))
        } else {
            tabTitles.add(getString(R.string.his_her_clients))
            tabTitles.add(getString(R.string.his_her_sub_ib))
        }

        fragments.add(clientsFragment)
        fragments.add(subIbFragment)

        binding.mViewPager.initFragments(fragments, tabTitles, supportFragmentManager, this)
        binding.mTabLayout.bindViewPager(binding.mViewPager, tabTitles, R.layout.item_tab_level_2)
        // The limit equals the fragment count (2), so neither page is torn down while the user
        // swipes between tabs.
        binding.mViewPager.setOffscreenPageLimit(fragments.size)
        // Both fragments receive this one Bundle, so each sees the same sourceType, email and
        // mt4AccountId.
        var bundle = Bundle().apply {
            putString("sourceType", sourceType)
            putString("email", email)
            putString("mt4AccountId", mt4AccountId)
        }
        clientsFragment.arguments = bundle
        subIbFragment.arguments = bundle

        // Only the user's own view fetches switchable accounts; another person's view relies on
        // the bundle arguments alone.
        if ("my" ==sourceType) {
            loadAccountList()
        }
    }

    override fun initView() {
        super.initView()

        // The switcher row shows only in "my" mode, and the label starts with the session account
        // until loadAccountList replaces it.
        binding.ctlAccountSwitch.isVisible = "my" ==sourceType
        binding.ctlAccountSwitch.setOnClickListener(this)

        binding.tvAccount.text = UserSession.getAccountCd()
    }

    override fun initListener() {
        super.initListener()

        accountPopup.setOnDismissListener {
            restoreWindowAlpha(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ctlAccountSwitch -> {
                showAccountSwitcher()
            }
        }
    }

    private fun loadAccountList() {
        showLoadDialog()
        val paramsMap = HashMap<String, String>()
        paramsMap["token"] = UserSession.getToken()
        paramsMap["loginUserId"] = UserSession.getUserId()
        paramsMap["mt4AccountId"] = UserSession.getAccountCd()
        HttpHelper.subscribe(ApiClient.appApiService().getTransferAccountList(paramsMap), object : ApiCallback<TransferAccountListBean?>() {
            override fun onSubscribed(disposable: Disposable) {
                // Registering with the activity's composite disposable ties this request to the
                // activity's cleanup.
                getCompositeDisposable().add(disposable)
            }

            override fun onSuccess(data: TransferAccountListBean?) {
                hideLoadDialog()
                // A null response or any result code other than "V00000" only shows msgInfo, so
                // accountList keeps its earlier value.
                if ("V00000" != data?.resultCode) {
                    ToastUtils.show(data?.msgInfo)
                    return
                }
                val obj = data?.data?.obj

                // Only source accounts whose mt4AccountType is "3" are kept. For types
                // ["1","3","3"] two entries remain, and the first one's code becomes accountCode.
                val filteredList = obj?.fromMT4AccountList
                    ?.filterTo(ArrayList<TransferAccountInfo>()) { it.mt4AccountType == "3" }

                accountList = filteredList
                // An empty or null list yields a null accountCode, which is still stored and
                // passed to both fragments.
                accountCode = accountList?.firstOrNull()?.code

                binding.tvAccount.text = accountCode.ifNull()
                SpManager.putString("ib_commission_account", accountCode)

                clientsController?.switchAccount(accountCode)
                subIbFragment.switchAccount(accountCode)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // After a failure accountList stays as it was, so the switcher shows
                // no_account_list while it is null or empty.
                hideLoadDialog()
            }
        })
    }

    private fun showAccountSwitcher() {
        if ((accountList?.size ?: 0) == 0) {
            ToastUtils.show(getString(R.string.no_account_list))
            return
        }
        accountPopup
            .setData(accountList ?: arrayListOf(), accountIndex, getString(R.string.switch_account))
            .setOnAccountSelectedListener(object : AccountSwitchPopup.OnAccountSelectedListener {
                override fun onAccountSelected(selectedIndex: Int) {
                    // Picking the entry already selected returns early, so the fragments are not
                    // told to reload the same account.
                    if (accountIndex == selectedIndex) return

                    accountIndex = selectedIndex
                    val selectedAccount = accountList?.getOrNull(selectedIndex)
                    accountCode = selectedAccount?.code
                    binding.tvAccount.text = accountCode.ifNull()
                    SpManager.putString("ib_commission_account", accountCode)

                    if ("my" ==sourceType) {
                        clientsController?.switchAccount(accountCode)
                        subIbController?.switchAccount(accountCode)
                    }
                }
            })
            .showAtLocation(binding.layoutContent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

        // The window is dimmed to 0.2 alpha once the popup is shown, and the dismiss listener from
        // initListener sets it back to 1.0.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }

    private fun restoreWindowAlpha(activity: Activity) {
        DimensionUtils.setBackgroundAlpha(activity, 1.0f)
    }
}
