/*
 * Shows the signed-in user's demo, live and copy-trading accounts in three lists, and lets the
 * user rename, reset, upgrade, sync and switch between them. Loading belongs to
 * AccountManagerPresenter. It fills shared lists such as demoListData, liveListData and
 * copyTradingListData, and sets currentAccountCd. It then calls back into this view through
 * showAccountList, updateLoadState and the per-list change hooks. Most buttons either open a
 * GenericDialog whose confirm action calls a presenter method, or call getAccountFirst to reload
 * everything. Event-bus tags and activity results can also trigger that reload, and entrySource
 * decides whether the screen shows a welcome header or a plain title bar.
 */
package cn.com.obmerel.page.user.accountManager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.AccountTradeBean
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.bindEmail.BindEmailActivity
import cn.com.obmerel.page.user.demoAccountSyn.DemoSynActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.verify.TFAVerifyActivity

import com.blankj.utilcode.util.KeyboardUtils

import org.greenrobot.eventbus.ThreadMode

import unnamed.AnalyticsHelper
import unnamed.ActivityStack
import unnamed.ColorUtils
import unnamed.EmailEventManager
import unnamed.EventBusHolder
import unnamed.EventCenter
import unnamed.EventSubscribe
import unnamed.IntParser
import unnamed.PrefsUtils
import unnamed.SpUtils
import unnamed.StringUtils
import unnamed.ThemeManager
import unnamed.ThrottledFn
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ImageLoader2
import unnamed.OpenAccountFlow
import unnamed.AccountSwitchDialog
import unnamed.AccountManagerView
import unnamed.ActivityAccountManagerBinding
import unnamed.DemoAccountAdapter
import unnamed.LiveAccountAdapter
import unnamed.CopyTradingAccountAdapter

class AccountManagerActivity :
    BaseFrameActivity<AccountManagerPresenter, AccountManagerModel>(),
    AccountManagerView {
    /**
     * Overwritten in initData from the "is_from" extra. A value of 2 selects the plain title bar
     * and the "Profile_Page" analytics position; any other value selects the welcome header and
     * "Log_In_Page".
     */
    var entrySource = 0
    /**
     * Lazy, so the views exist from the first access onward; onCreate passes the root to
     * setContentView.
     */
    val binding by lazy { ActivityAccountManagerBinding.inflate(layoutInflater) }
    var demoAdapter = DemoAccountAdapter()
    var liveAdapter = LiveAccountAdapter()
    var copyTradingAdapter = CopyTradingAccountAdapter()
    /**
     * Created on the first showSwitchAccountDialog call and reused afterwards, so each call
     * replaces its data and select listener rather than building a new dialog.
     */
    val switchDialog by lazy { AccountSwitchDialog(this) }

    /**
     * Registers for event-bus tags so onMsgEvent can reload the lists while this screen is alive;
     * onDestroy undoes the registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        EventCenter.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Broadcasts the "account_error_state_init" tag every time the screen is destroyed, just
        // before this subscriber leaves the bus.
        EventCenter.getDefault().post("account_error_state_init")
        EventCenter.getDefault().unregister(this)
    }

    /**
     * Receives string tags on the main thread. Both refresh tags reload all accounts through the
     * presenter, and tags not listed here are ignored.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "refresh_account_manager", "refresh_open_account_guide" -> {
                presenter.getAccountFirst()
            }
            "upload_photo_succeed" -> {
                binding.refreshLayout.k()
            }
        }
    }

    /**
     * Every way of closing this screen also closes any LoginPwdActivity and TFAVerifyActivity
     * still on the activity stack. That includes the close icon, back, and re-selecting the
     * current account.
     */
    override fun finish() {
        super.finish()
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The switch is on the result code, not the request code. 101 marks the appraisal as done
        // and hides the prompt banner, while 102 and 255 reload the accounts.
        when (resultCode) {
            101 -> {
                presenter.isAppraisal = true
                binding.clAsicPrompt.visibility = View.GONE
            }
            102 -> presenter.getAccountFirst()
            255 -> presenter.getAccountFirst()
        }
    }

    /**
     * Handles the header and empty-state buttons that initViews wires to this activity.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivTopClose -> {
                // The close icon resets EmailEventManager before finishing, the same as the back
                // callback does; the ivLeftBack arrow finishes without the reset.
                EmailEventManager.reset()
                finish()
            }
            // Starts the live account-type query with flag false (see refreshAccountList) and logs
            // the "Acc_management_new" position.
            R.id.tvNewLiveAccount -> {
                refreshAccountList(false)
                AnalyticsHelper.getInstance().logEventMap(
                    "register_traffic_live_button_click",
                    mapOf("Position" to "Acc_management_new")
                )
            }
            R.id.tvLinkYourAccount -> openBindEmail()
            R.id.tvOpenDemoAccount -> showAddDemoAccountDialog()
            R.id.ivLeftBack -> finish()
            // The retry button on the error layout reloads every list.
            R.id.tvNextNd -> {
                presenter.getAccountFirst()
                AnalyticsHelper.getInstance().logEvent("profile_acc_mgmt_try_again_button_click")
            }
            R.id.tvStart -> openNewAccountFlow()
        }
    }

    /**
     * Reads the entry source and seeds the presenter's current deal type from the stored user
     * data. A null deal type is passed as "-1".
     */
    override fun initData() {
        super.initData()
        // A missing intent, missing extras or missing key all fall back to 2, the profile-page
        // layout.
        entrySource = intent?.extras?.getInt("is_from") ?: 2
        presenter.setCurrentAccountDealType(
            UserManager.getInstance().getUserData().getAccountDealType() ?: "-1"
        )
    }


    /**
     * Reloads the copy-trading guide image in the view obtained from the copy-trading adapter; if
     * no ImageView with that id is found, nothing is loaded.
     */
    override fun updateCopyTradingGuide() {
        val view = copyTradingAdapter.A()
        val ivPic = view?.findViewById<ImageView>(R.id.ivGuideCopyTrading)
        val guideUrl = PrefsUtils.get("account_manage_copy_trading_url", "") as String
        // An empty stored URL falls back to the bundled guide drawable, so the image has a source
        // even before any URL has been saved.
        val placeholder = if (guideUrl.isEmpty()) {
            R.drawable.img_guide_copy_trading
        } else {
            guideUrl
        }
        ivPic?.let {
            ImageLoader2.load(
                it,
                placeholder,
                ivPic
            )
        }
    }


    /**
     * Does nothing until the presenter has openAccountData. Type 1 at step "4", type 3 and type 4
     * each relabel the live button and show the inline guide banner with their own confirm action.
     * Type 1 at any other step only relabels the button to Continue, and other types change
     * nothing.
     */
    override fun updateOpenAccountGuide() {
        presenter.openAccountData?.let { openData ->
            val view = liveAdapter.A()
            val btn = view?.findViewById<TextView>(R.id.tvOpenLiveAccount)
            val openDataType = openData.type
            when {
                openDataType == 1 -> {
                    // Step "4" of a type-1 application needs an ID upload. The banner's button
                    // runs confirmUpload, which restarts the live account flow and logs two upload
                    // events.
                    if ("4" == presenter.openAccountData?.step) {
                        btn?.text = getString(R.string.modify_profile);
                        showGuideDialog(
                            getString(R.string.id_verification_required),
                            getString(R.string.upload_your_id_to_proceed),
                            getString(R.string.upload)
                        ) { confirmUpload() }
                    } else {
                        btn?.text = getString(R.string.tv_continue)
                    }
                }
                // Type 3 asks the user to update account details; the banner's button runs
                // confirmModify.
                openDataType == 3 -> {
                    btn?.text = getString(R.string.modify_profile);
                    showGuideDialog(
                        getString(R.string.verification_required),
                        getString(R.string.update_account_info_proceed),
                        getString(R.string.modify_profile)
                    ) { confirmModify() }
                }

                // Type 4 means the ID check failed; the banner's button runs confirmReupload.
                openDataType == 4 -> {
                    btn?.text = getString(R.string.modify_profile);
                    showGuideDialog(
                        getString(R.string.id_verification_unsuccessful),
                        getString(R.string.please_reupload_id_proceed),
                        getString(R.string.reupload)
                    ) { confirmReupload() }
                }
            }
        }
    }

    /**
     * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP, after clearing
     * EventBusHolder, so the new start begins with no held events.
     */
    override fun restartApp() {
        EventBusHolder.getInstance().clear()
        val intent =
            packageManager.getLaunchIntentForPackage(application.packageName)
        intent?.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        // The "isSwitchAccount" extra is set to true for the relaunched activity.
        val bundle = Bundle()
        bundle.putBoolean("isSwitchAccount", true)
        intent?.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Wires the row and child-view clicks of all three adapters, plus the back-press callback.
     * Child clicks always return early, so a child view's tap is handled only by its own branch.
     */
    override fun setupListeners() {
        super.setupListeners()
        demoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = demoAdapter.getItem(position)
            when (view.id) {
                // Toggles the expanded details of a demo row. Account info (type 1) is fetched
                // only when secondSuccess is "-1" or "2"; any other value skips the query.
                R.id.llExt -> {
                    item.showAccountInfo = !item.showAccountInfo
                    demoAdapter.notifyItemChanged(position)
                    if (item.secondSuccess == "-1" || item.secondSuccess == "2") {
                        queryAccountInfoAt(1, position)
                    }
                    return@setOnItemChildClickListener
                }
                // Both reset buttons open the same confirm dialog for this account code. The
                // analytics status is "Expired" for archived rows and "Active" otherwise.
                R.id.tvReset, R.id.tvDemoReset -> {
                    showResetDemoDialog(StringUtils.ifNull(item.acountCd))
                    // The previous balance is logged only when equitySuccess is "1", formatted
                    // with the row's currency. In every other case an empty string is sent.
                    AnalyticsHelper.getInstance().logEventMap(
                        "profile_acc_mgmt_reset_demo_button_click",
                        mapOf(
                            "Demo_Account_Status" to
                                if (item.isArchive == true) "Expired" else "Active",
                            "Previous_Account_Balance" to
                                if (item.equitySuccess == "1") StringUtils.ifNull(
                                    item.detailData?.equity?.let {
                                        IntParser.formatAmount(
                                            it,
                                            StringUtils.ifNull(item.detailData?.currency)
                                        )
                                    }
                                ) else ""
                        )
                    )
                    return@setOnItemChildClickListener

                }
                // If no switchable demo accounts have been loaded yet, the list is queried with
                // true; otherwise the cached list is shown in the switch dialog at once.
                R.id.ivSwitch -> {
                    if (presenter.switchDemoAccountList.isNullOrEmpty()) {
                        presenter.queryDemoAccountList(true)
                    } else {
                        showSwitchAccountDialog()
                    }
                    return@setOnItemChildClickListener
                }
                // Enters nickname edit mode. The display row is hidden, the edit row is shown, and
                // the field is prefilled with the current nickname, with the cursor placed after
                // its last character.
                R.id.linearLayout -> {
                    KeyboardUtils.showSoftInput(this)
                    val editText = adapter.J(position, R.id.etNick) as EditText
                    val linearLayout = adapter.J(position, R.id.linearLayout) as LinearLayout
                    linearLayout.visibility = View.GONE
                    val liNickName = adapter.J(position, R.id.llEditNick) as LinearLayout
                    liNickName.visibility = View.VISIBLE
                    editText.setText(StringUtils.ifNull(item.nickName))
                    editText.requestFocus()
                    editText.setSelection(StringUtils.ifNull(item.nickName).length)
                    return@setOnItemChildClickListener

                }
                // Leaves edit mode without saving by restoring the display row and hiding the
                // keyboard.
                R.id.ivClose -> {
                    val linearLayout = adapter.J(position, R.id.linearLayout) as LinearLayout
                    linearLayout.visibility = View.VISIBLE
                    val liNickName = adapter.J(position, R.id.llEditNick) as LinearLayout
                    liNickName.visibility = View.GONE
                    KeyboardUtils.hideSoftInput(this)
                    return@setOnItemChildClickListener

                }
                // Demo nicknames are saved as type 1 with no length check here, unlike the live
                // and copy-trading rows.
                R.id.ivSave -> {
                    val editText = adapter.J(position, R.id.etNick) as EditText
                    presenter
                        .modifyNickName(item, editText.text.toString().trim(), 1, position)
                    KeyboardUtils.hideSoftInput(this)
                    return@setOnItemChildClickListener
                }
                else -> return@setOnItemChildClickListener
            }
        }

        // Tapping a demo row tries to switch to that account; see switchAccount.
        demoAdapter.setOnItemClickListener { _, _, position2 ->
            switchAccount(demoAdapter.getItem(position2))
        }

        // Handles child clicks on live rows the same way as demo rows, except that queries use
        // type 2, archived rows cannot be renamed, and upgrade is offered instead of reset.
        liveAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = liveAdapter.getItem(i)
            when (view.id) {
                R.id.llExt -> {
                    item.showAccountInfo =
                        !item.showAccountInfo
                    liveAdapter.notifyItemChanged(i)
                    // Account info is queried only when secondSuccess is "-1" or "2", the same
                    // rule the demo rows use.
                    if (item.secondSuccess != "-1" && item.secondSuccess != "2") {
                        return@setOnItemChildClickListener
                    }
                    queryAccountInfoAt(
                        2,
                        i
                    )
                    return@setOnItemChildClickListener
                }
                R.id.tvLiveUpgrade -> {
                    showUpgradeDialog(
                        i,
                        StringUtils.ifNull(
                            item.acountCd
                        )
                    )
                    return@setOnItemChildClickListener
                }
                R.id.linearLayout -> {
                    // Archived live accounts cannot be renamed; a toast points the user to
                    // customer service instead.
                    if (item.isArchive == true) {
                        ToastUtils.show(getString(R.string.this_account_has_been_archived_please_customer_service))
                        return@setOnItemChildClickListener
                    }
                    KeyboardUtils.showSoftInput(this)
                    val editText = adapter.J(
                        i,
                        R.id.etNick
                    ) as EditText
                    val nameViwLayout =
                        adapter.J(
                            i,
                            R.id.tvAccountType
                        ) as TextView
                    // INVISIBLE rather than GONE keeps the account-type label's space, so the row
                    // layout does not shift while editing.
                    nameViwLayout.visibility =
                        View.INVISIBLE
                    val linearLayout =
                        adapter.J(
                            i,
                            R.id.linearLayout
                        ) as LinearLayout
                    linearLayout.visibility =
                        View.GONE
                    val nickNameViwLayout =
                        adapter.J(
                            i,
                            R.id.llEditNick
                        ) as LinearLayout
                    nickNameViwLayout.visibility =
                        View.VISIBLE
                    editText.setText(
                        StringUtils.ifNull(
                            item.nickName
                        )
                    )
                    editText.requestFocus()
                    editText.setSelection(
                        StringUtils.ifNull(
                            item.nickName
                        ).length
                    )
                    return@setOnItemChildClickListener
                }
                R.id.ivClose -> {
                    val nameViwLayout =
                        adapter.J(
                            i,
                            R.id.tvAccountType
                        ) as TextView
                    nameViwLayout.visibility =
                        View.VISIBLE
                    val linearLayout2 =
                        adapter.J(
                            i,
                            R.id.linearLayout
                        ) as LinearLayout
                    linearLayout2.visibility =
                        View.VISIBLE
                    val llEditNickName =
                        adapter.J(
                            i,
                            R.id.llEditNick
                        ) as LinearLayout
                    llEditNickName.visibility =
                        View.GONE
                    KeyboardUtils.hideSoftInput(this)
                    return@setOnItemChildClickListener
                }
                R.id.ivSave -> {
                    val editText2 = adapter.J(
                        i,
                        R.id.etNick
                    ) as EditText
                    // The 4..20 range is inclusive and counts the text before trimming. Three
                    // characters show the toast, which names 20 as the limit.
                    if (editText2.text.length in 4..20) {
                        presenter
                            .modifyNickName(
                                item,
                                editText2.text.toString().trim(),
                                2, i
                            )
                        KeyboardUtils.hideSoftInput(this)
                        return@setOnItemChildClickListener
                    }
                    ToastUtils.show(
                        getString(
                            R.string.enter_4_x_characters,
                            "20"
                        )
                    )
                    return@setOnItemChildClickListener
                }
            }
        }

        // Rows with accountDealType "0" ignore taps; every other live row goes through
        // switchAccount.
        liveAdapter.setOnItemClickListener { _, _, i ->
            if (liveAdapter.getItem(i).accountDealType != "0") {
                switchAccount(
                    liveAdapter.getItem(
                        i
                    )
                )
            }
        }

        // Copy-trading rows use type 3 for info queries, check nickname length the same way as
        // live rows, and offer reactivation.
        copyTradingAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = copyTradingAdapter.getItem(i)
            when (view.id) {
                R.id.llExt -> {
                    val stData = copyTradingAdapter.getItem(i)
                    stData.showAccountInfo = !stData.showAccountInfo
                    copyTradingAdapter.notifyItemChanged(i)
                    // Account info is queried only when secondSuccess is "-1" or "2".
                    if (stData.secondSuccess != "-1" && stData.secondSuccess != "2") {
                        return@setOnItemChildClickListener
                    }
                    queryAccountInfoAt(3, i)
                    return@setOnItemChildClickListener
                }
                R.id.linearLayout -> {
                    KeyboardUtils.showSoftInput(this@AccountManagerActivity)

                    val etStNickName =
                        adapter.J(i, R.id.etNick) as EditText
                    val tvStAccountType =
                        adapter.J(i, R.id.tvAccountType) as TextView
                    tvStAccountType.visibility = View.INVISIBLE
                    val llStNickName =
                        adapter.J(i, R.id.linearLayout) as LinearLayout
                    llStNickName.visibility = View.GONE
                    val llStEditNickName =
                        adapter.J(i, R.id.llEditNick) as LinearLayout
                    llStEditNickName.visibility = View.VISIBLE

                    etStNickName.setText(StringUtils.ifNull(item.nickName))
                    etStNickName.requestFocus()
                    etStNickName.setSelection(StringUtils.ifNull(item.nickName).length)
                    return@setOnItemChildClickListener
                }
                R.id.ivClose -> {
                    val tvStAccountType =
                        adapter.J(i, R.id.tvAccountType) as TextView
                    tvStAccountType.visibility = View.VISIBLE
                    val llStNickName =
                        adapter.J(i, R.id.linearLayout) as LinearLayout
                    llStNickName.visibility = View.VISIBLE
                    val llStEditNickName =
                        adapter.J(i, R.id.llEditNick) as LinearLayout
                    llStEditNickName.visibility = View.GONE

                    KeyboardUtils.hideSoftInput(this@AccountManagerActivity)
                    return@setOnItemChildClickListener
                }
                R.id.ivSave -> {
                    val etStNickName =
                        adapter.J(i, R.id.etNick) as EditText

                    // Lengths outside 4..20 only show the toast. Valid names are trimmed and saved
                    // through modifyStNickName, which takes no type argument.
                    if (etStNickName.text.length !in 4..20) {
                        ToastUtils.show(
                            this@AccountManagerActivity.getString(
                                R.string.enter_4_x_characters,
                                "20"
                            )
                        )
                    } else {
                        presenter.modifyStNickName(
                            item,
                            etStNickName.text.toString().trim(),
                            i
                        )

                        KeyboardUtils.hideSoftInput(this@AccountManagerActivity)
                    }
                    return@setOnItemChildClickListener
                }
                // Archived copy-trading accounts show the reactivation dialog, whose button opens
                // customer service.
                R.id.tvReactivate -> {
                    showReactivateDialog()
                    return@setOnItemChildClickListener
                }
            }
        }

        // Archived rows show a toast instead of switching accounts.
        copyTradingAdapter.setOnItemClickListener { _, _, i ->
            val archive =
                copyTradingAdapter.getItem(i)
            if (archive.isArchive == true) {
                ToastUtils.show(getString(R.string.this_account_has_been_archived_please_customer_service))
            } else {
                switchCopyTradingAccount(copyTradingAdapter.getItem(i))
            }
        }

        // System back behaves like the close icon: it resets EmailEventManager, then finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                EmailEventManager.reset()
                finish()
            }
        })
    }

    /**
     * Attaches the three adapters, prepares the error layout's retry button and starts the first
     * load. It then chooses between the welcome header and the title bar, and logs the page view.
     */
    override fun initViews() {
        super.initViews()
        binding.demoRecyclerView.adapter = demoAdapter
        binding.liveRecyclerView.adapter = liveAdapter
        binding.copyTradeRecyclerView.adapter = copyTradingAdapter


        // The error layout always offers a retry button with a generic message; updateLoadState
        // decides whether it is visible.
        binding.includeError.tvNextNd.visibility = View.VISIBLE
        binding.includeError.tvMsg.text = getString(R.string.something_went_wrong_try_again)
        presenter.getAccountFirst()

        binding.includeError.tvNextNd.setOnClickListener(this@AccountManagerActivity)
        binding.ivTopClose.setOnClickListener(this@AccountManagerActivity)
        binding.refreshLayout.D(false)
        // Pull-to-refresh reloads every list and hides the action buttons until showAccountList
        // re-evaluates them.
        binding.refreshLayout.setOnRefreshListener { onRefreshAccounts() }
        binding.ivLeftBack.setOnClickListener(this@AccountManagerActivity)
        binding.tvStart.setOnClickListener(this@AccountManagerActivity)
        binding.tvNewLiveAccount.setOnClickListener(this@AccountManagerActivity)
        binding.tvLinkYourAccount.setOnClickListener(this@AccountManagerActivity)
        binding.tvOpenDemoAccount.setOnClickListener(this@AccountManagerActivity)
        // Any entry source other than 2 gets the welcome header from updateAccountViews; source 2
        // keeps the title bar and hides the welcome text and the close icon.
        if (entrySource != 2) {
            updateAccountViews()
        } else {
            binding.clTitleBar.visibility = View.VISIBLE
            binding.tvWelcome.visibility = View.GONE
            binding.ivTopClose.visibility = View.GONE
        }
        binding.tvTitle.text = getString(R.string.account_management)
        // The position is "Profile_Page" for source 2 and "Log_In_Page" for every other source.
        AnalyticsHelper.getInstance().logEventMap(
            "profile_acc_mgmt_page_view",
            mapOf(
                "Position" to
                    if (entrySource != 2) "Log_In_Page" else "Profile_Page"
            )
        )
    }

    /**
     * Hides the guide banner and the open-demo and link buttons while the reload runs.
     * showAccountList shows them again when the data says so.
     */
    private fun onRefreshAccounts() {
        presenter.getAccountFirst()
        hideEmptyViews()
    }

    /**
     * Rebuilds all three sections from the presenter's lists. Each section either receives the
     * list or, when empty, gets an inflated placeholder layout with its own call-to-action.
     */
    override fun showAccountList() {
        binding.refreshLayout.u(true)
        // The welcome title appears only once. The first call reads true, stores false and shows
        // the "ready" title; every later call shows the plain demo title.
        val showWelcome = PrefsUtils.get("demo_welcome", true) as Boolean
        if (showWelcome) {
            PrefsUtils.put("demo_welcome", false)
        }
        binding.tvDemoGroupTitle.text =
            getString(if (showWelcome) R.string.your_demo_account_ready else R.string.demo_account)
        binding.tvLinkYourAccount.visibility = if (presenter.needShowBindBtn) View.VISIBLE else View.GONE
        binding.tvDemoGroupTitle.visibility = View.VISIBLE
        // The "open demo account" button appears only when at least one demo account exists. With
        // none, the placeholder's sign-up button offers the first demo account instead.
        if (presenter.demoListData.isNotEmpty()) {
            binding.tvOpenDemoAccount.visibility = View.VISIBLE
            // Which adapter call receives the list depends on whether the adapter already holds
            // rows.
            if (demoAdapter.data.size > 0) {
                demoAdapter.d0(presenter.demoListData)
            } else {
                demoAdapter.e0(presenter.demoListData)
            }
        } else {
            binding.tvOpenDemoAccount.visibility = View.GONE
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_manage_account_demo_empty, binding.demoRecyclerView, false)
            demoAdapter.Y(view)
            view.findViewById<TextView>(R.id.tvSignUp).setOnClickListener { showOpenDemoConfirm() }
        }
        liveAdapter.notifyDataSetChanged()
        binding.tvLiveGroupTitle.visibility = View.VISIBLE
        binding.clAsicPrompt.visibility = if (!presenter.isAppraisal) View.VISIBLE else View.GONE
        // a single live account of deal type "4" is still being opened
        val isLivePending = presenter.liveListData.size == 1 &&
            presenter.liveListData[0].accountDealType == "4"
        // A single live account of deal type "0" hides the new-live-account button; such rows also
        // ignore taps.
        val onlyNonSwitchable = presenter.liveListData.size == 1 &&
            presenter.liveListData[0].accountDealType == "0"
        // Both the empty case and the pending case fall through to the placeholder, so the pending
        // account is not listed.
        if (presenter.liveListData.isNotEmpty() && !isLivePending) {
            binding.tvNewLiveAccount.visibility = if (onlyNonSwitchable) View.GONE else View.VISIBLE
            if (StringUtils.ifNullBoolean(presenter.currentAccountCd?.let { it.length > 0 })) {
                // move the current account to the top of the list
                val index = StringUtils.ifNullInt(
                    presenter.liveListData.indexOfFirst { it.acountCd.equals(presenter.currentAccountCd) },
                    -1
                )
                // This reorders the presenter's own list in place. For example, with [A, B, C] and
                // C current, index 2 gives [C, A, B]. If no row matches, indexOfFirst yields -1
                // and the order is kept.
                if (index != -1) {
                    val bean = presenter.liveListData.getOrNull(index)
                    if (bean != null) {
                        presenter.liveListData.removeAt(index)
                        presenter.liveListData.add(0, bean)
                    }
                }
            }
            if (liveAdapter.data.size > 0) {
                liveAdapter.d0(presenter.liveListData)
            } else {
                liveAdapter.e0(presenter.liveListData)
            }
        } else {
            // With no usable live account, the new-live-account button is shown only when
            // copy-trading accounts exist.
            binding.tvNewLiveAccount.visibility =
                if (presenter.copyTradingListData.isNotEmpty()) View.VISIBLE else View.GONE
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_manage_account_live_empty, binding.liveRecyclerView, false)
            liveAdapter.Y(view)
            val tvOpenLiveAccount = view.findViewById<TextView>(R.id.tvOpenLiveAccount)
            // A pending account shows Continue on the placeholder button; otherwise it shows the
            // open-account text.
            tvOpenLiveAccount.text =
                getString(if (isLivePending) R.string.tv_continue else R.string.open_live_account)
            tvOpenLiveAccount.setOnClickListener { onLiveButtonClick() }
        }
        // A null isShowStAccount counts as false and hides the whole copy-trading section.
        val showStAccount = presenter.isShowStAccount == true
        binding.tvCopyTradingGroupTitle.visibility = if (showStAccount) View.VISIBLE else View.GONE
        binding.copyTradeRecyclerView.visibility = if (showStAccount) View.VISIBLE else View.GONE
        if (showStAccount) {
            if (presenter.copyTradingListData.isNotEmpty()) {
                if (copyTradingAdapter.data.size > 0) {
                    copyTradingAdapter.d0(presenter.copyTradingListData)
                } else {
                    copyTradingAdapter.e0(presenter.copyTradingListData)
                }
            } else {
                // Asks the presenter for the default guide image. The image is also loaded at once
                // from the stored URL, or from the bundled drawable when that URL is empty.
                presenter.getCopyTradingDefaultImg()
                val view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_manage_account_copy_trading_empty, binding.copyTradeRecyclerView, false)
                val ivGuide = view.findViewById<ImageView>(R.id.ivGuideCopyTrading)
                val guideUrl = PrefsUtils.get("account_manage_copy_trading_url", "") as String
                ImageLoader2.load(
                    ivGuide,
                    if (guideUrl.isEmpty()) R.drawable.img_guide_copy_trading else guideUrl,
                    ivGuide
                )
                copyTradingAdapter.Y(view)
                // Passes isLivePending so the start flow can log the live-registration event for a
                // pending account too.
                view.findViewById<TextView>(R.id.tvStartCopy)
                    .setOnClickListener { onCopyTradingStartClick(isLivePending) }
            }
        }
    }

    private fun confirmResetDemoAccount(
        accountCd: String
    ) {
        presenter.resetDemoAccount(accountCd)
    }

    private fun confirmAddAndDemoAccount() {
        presenter.addAndDemoAccount()
    }

    private fun confirmAddDemoAccount() {
        presenter.addDemoAccount()
    }

    private fun confirmUpgrade(
        i: Int,
        accountCd: String
    ) {
        presenter.accountUpgradeGroup(i, accountCd)
    }

    override fun openNewAccountFlow() {
        OpenAccountFlow(this).start()
    }

    /**
     * Request code 101. onActivityResult acts on the result code, and a result of 101 marks the
     * appraisal as done.
     */
    override fun openDemoSync() {
        showActivityForResult(
            DemoSynActivity::class.java,
            null,
            101
        )
    }

    override fun openBindEmail() {
        startActivityOf(BindEmailActivity::class.java)
    }

    /**
     * Hides the guide banner, the open-demo button and the link button; only onRefreshAccounts
     * calls this.
     */
    private fun hideEmptyViews() {
        binding.clGuide.visibility = View.GONE
        binding.tvOpenDemoAccount.visibility = View.GONE
        binding.tvLinkYourAccount.visibility = View.GONE
    }


    /**
     * Used by the empty-demo placeholder. Confirming calls addDemoAccount, and the analytics
     * position is "Acc_management".
     */
    private fun showOpenDemoConfirm() {
        GenericDialog.Builder()
            .setShowClose(true)
            .setDetail(getString(R.string.do_you_open_demo_account))
            .setLeftDismiss(true)
            .setBottomText(getString(R.string.yes_confirm))

            .setButtonClick { confirmAddDemoAccount() }
            .show(this)
        AnalyticsHelper.getInstance().logEventMap(
            "register_traffic_demo_button_click",
            mapOf(
                "Position" to "Acc_management"
            )
        )
    }

    /**
     * Used by the header's open-demo button. Confirming calls addAndDemoAccount, and the analytics
     * position is "Acc_management_new".
     */
    override fun showAddDemoAccountDialog() {
        GenericDialog.Builder()
            .setShowClose(true)
            .setDetail(getString(R.string.do_you_open_demo_account))
            .setLeftDismiss(true)
            .setBottomText(getString(R.string.yes_confirm))
            .setButtonClick { confirmAddAndDemoAccount() }
            .show(this)
        AnalyticsHelper.getInstance().logEventMap(
            "register_traffic_demo_button_click",
            mapOf(
                "Position" to "Acc_management_new"
            )
        )
    }

    /**
     * -1 refreshes the whole live list. An index outside the current rows is ignored, so 5 with
     * three rows does nothing.
     */
    override fun onLiveItemChanged(i: Int) {
        if (i == -1) liveAdapter.notifyDataSetChanged()
        else if (i in 0 until liveAdapter.data.size) {
            liveAdapter.notifyItemChanged(i)
        }
    }

    /**
     * The index is passed to the demo adapter. Any value above 1 also requeries the switchable
     * demo list with false.
     */
    override fun onDemoAccountSwitched(index: Int) {
        val source = demoAdapter
        source.setDemoAccountCount(index)
        if (index > 1) {
            presenter.queryDemoAccountList(false)
        }
    }

    /**
     * Same rule as onLiveItemChanged, applied to the demo adapter.
     */
    override fun onDemoItemChanged(i: Int) {
        if (i == -1) demoAdapter.notifyDataSetChanged()
        else if (i in 0 until demoAdapter.data.size) {
            demoAdapter.notifyItemChanged(i)
        }
    }

    /**
     * Always ends the pull-to-refresh. When isLogin is true the error layout replaces the scroll
     * content; when false the content is shown and the error layout hidden.
     */
    override fun updateLoadState(isLogin: Boolean) {
        binding.refreshLayout.finishRefresh()
        if (isLogin) {
            val root = binding.includeError.root
            root.visibility = View.VISIBLE
            binding.nestedScrollView.visibility = View.GONE
            binding.llContent.visibility = View.GONE
        } else {
            val root = binding.includeError.root
            root.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.llContent.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as onLiveItemChanged, applied to the copy-trading adapter.
     */
    override fun onCopyItemChanged(i: Int) {
        if (i == -1) copyTradingAdapter.notifyDataSetChanged()
        else if (i in 0 until copyTradingAdapter.data.size) {
            copyTradingAdapter.notifyItemChanged(i)
        }
    }

    /**
     * Switches to the welcome header: the title bar is hidden and the welcome text and close icon
     * are shown.
     */
    override fun updateAccountViews() {
        binding.clTitleBar.visibility = View.GONE
        binding.tvWelcome.visibility = View.VISIBLE
        binding.ivTopClose.visibility = View.VISIBLE
        // A nickname is appended with a leading comma and space, so "Sam" becomes ", Sam"; a null
        // or empty nickname appends nothing.
        binding.tvWelcome.text = getString(
            R.string.hi_x,
            if (UserManager.getInstance().getUserData().getUserNickName()
                    .isNullOrEmpty()
            ) "" else ", ${UserManager.getInstance().getUserData().getUserNickName()}"
        )
    }

    /**
     * Opens HtmlActivity with a learn-more title and tradeType 3; the URL is chosen from the
     * stored "supervise_num" value.
     */
    private fun showUpgradeLearnMore(upgradeSupervise: String) {
        val url = if (upgradeSupervise == "1") "" else ""
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putInt(
            "tradeType",
            3
        )
        bundle.putString(
            "title",
            getString(R.string.learn_more)
        )
        showActivity(
            HtmlActivity::class.java,
            bundle
        )
    }

    /**
     * Like showUpgradeLearnMore, but passes an empty title.
     */
    private fun showLearnMoreFailed(upgradeSupervise: String) {
        val url = if (upgradeSupervise == "1") "" else ""

        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putInt(
            "tradeType",
            3
        )
        bundle.putString("title", "")
        showActivity(
            HtmlActivity::class.java,
            bundle
        )
    }

    /**
     * accountType 1 gets the "you can now" text with an OK button; any other type gets the log-in
     * text with a Close button. Pressing the button reloads every list.
     */
    override fun showAccountCreatedDialog(accountType: Int) {
        GenericDialog.Builder().
        setTitle(getString(R.string.congratulations))
            .setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setDetail(
                if (accountType == 1)
                    getString(R.string.you_can_now_account)
                else getString(R.string.you_can_log_account)
            )
            .setBottomText(
                if (accountType == 1) getString(R.string.ok)
                else getString(R.string.close)
            )
            .setLeftDismiss(true)
            .setButtonClick { refreshAccountFirst() }
            .show(this)
    }

    private fun refreshAccountFirst() {
        presenter.getAccountFirst()
    }

    /**
     * On success, row i is requeried as a live (type 2) account so it shows its new state, and the
     * success dialog follows. On failure only the failure dialog appears.
     */
    override fun onUpgradeResult(
        isSuccess: Boolean,
        i: Int
    ) {
        if (isSuccess) {
            queryAccountInfoAt(
                2,
                i
            )
            showUpgradeSuccessDialog()
        } else showUpgradeFailedDialog()
    }

    private fun showUpgradeSuccessDialog() {
        // The stored "supervise_num" decides which of two account-type names appears in the
        // message: "1" selects the first, and any other value, including empty, selects the
        // second.
        val upgradeSupervise = SpUtils.getString("supervise_num", "")
        GenericDialog.Builder()
            .setTitle(getString(R.string.congratulations))
            .setTitleColor(
                ColorUtils.getColor(
                    R.color.c3eadff
                )
            )
            .setDetail(
                String.format(
                    getString(R.string.your_account_has_x),
                    (if (upgradeSupervise == "1") "Raw Premium"
                    else "Pro ECN"
                    ))
            )
            .setLeftDismiss(true)
            .setBottomText(getString(R.string.ok))
            .show(this)
    }

    /**
     * Uses the same "supervise_num" rule as the success dialog. The bottom click opens the
     * learn-more page for the failed upgrade.
     */
    private fun showUpgradeFailedDialog() {
        val upgradeSupervise = SpUtils.getString("supervise_num", "")
        GenericDialog.Builder().setTitle(getString(R.string.upgrade_failed))
            .setTitleColor(ColorUtils.getColor(R.color.c3eadff))
            .setDetail(
                String.format(
                    getString(R.string.your_account_does_x_please_again_later),
                    (if (upgradeSupervise == "1") "Raw Premium" else "Pro ECN")
                )
            )
            .setLeftDismiss(true)
            .setBottomText(getString(R.string.ok))
            .setLeftText(getString(R.string.learn_more))
            .setLeftClick(ColorUtils.getColor(R.color.c3eadff))
            .setBottomClick { showLearnMoreFailed(upgradeSupervise) }.show(this)
    }

    /**
     * Shown for archived copy-trading rows; its button opens customer service.
     */
    private fun showReactivateDialog() {
        GenericDialog.Builder()
            .setTitle(getString(R.string.re_activate_account))
            .setShowClose(true)
            .setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setDetail(getString(R.string.this_account_has_been_archived_please_customer_service))
            .setLeftDismiss(true)
            .setBottomText(getString(R.string.customer_supports))
            .setButtonClick { openCustomerService() }.show(this)
    }

    private fun openCustomerService() {
        startActivityOf(CustomServiceActivity::class.java)
    }

    /**
     * Queues one of the presenter's two account-type queries through ThrottledFn.runDelayed. flag
     * true runs queryStAccountType, flag false runs the other; isSTAccount is forwarded unchanged.
     */
    fun refreshAccountList(flag: Boolean, isSTAccount: Boolean = false) {
        ThrottledFn.runDelayed {
            if (flag) {
                presenter.queryStAccountType(isSTAccount)
            } else {
                presenter.queryMT4AccountType(isSTAccount)
            }
        }
    }


    /**
     * flag is isLivePending from showAccountList. Both branches pass isSTAccount true, and
     * needShowNewLiveBtn picks which query runs.
     */
    private fun onCopyTradingStartClick(flag: Boolean) {
        if (presenter.needShowNewLiveBtn) {
            refreshAccountList(flag = true, isSTAccount = true)
        } else {
            refreshAccountList(flag = false, isSTAccount = true)
        }
        // The live-registration event is logged when no live account exists or one is still
        // pending; the social-trading event is always logged.
        if (presenter.liveListData.isEmpty() || flag) AnalyticsHelper.getInstance().logEvent("ct_register_live_button_click")
        AnalyticsHelper.getInstance().logEvent("open_social_trading_account_click")
    }

    /**
     * The empty-live placeholder button runs the live flow and logs two position events.
     */
    private fun onLiveButtonClick() {
        refreshAccountList(false)
        AnalyticsHelper.getInstance().logEventMap(
            "register_traffic_live_button_click",
            mapOf(
                "Position" to "Acc_management"
            )
        )
        AnalyticsHelper.getInstance().logEventMap(
            "register_live_lvl1_button_click",
            mapOf(
                "Position" to "Account_management"
            )
        )
    }

    private fun confirmReupload() {
        refreshAccountList(false)
        AnalyticsHelper.getInstance().logEvent("profile_acc_mgmt_reupload_button_click")
    }

    private fun confirmUpload() {
        refreshAccountList(false)
        AnalyticsHelper.getInstance().logEvent("profile_acc_mgmt_upload_button_click")
        AnalyticsHelper.getInstance().logEventMap(
            "register_live_lvl2_button_click",
            mapOf(
                "Position" to "Account_management"
            )
        )
    }

    private fun confirmModify() {
        refreshAccountList(false)
        AnalyticsHelper.getInstance().logEvent("profile_acc_mgmt_modify_button_click")
    }

    /**
     * Redraws every row in all three lists.
     */
    override fun notifyAllAdapters() {
        demoAdapter.notifyDataSetChanged()
        liveAdapter.notifyDataSetChanged()
        copyTradingAdapter.notifyDataSetChanged()
    }

    /**
     * Selecting a demo account in the dialog sends it to presenter.synDemo.
     */
    override fun showSwitchAccountDialog() {
        switchDialog.setData(presenter.switchDemoAccountList)?.setOnSelectListener(object : AccountSwitchDialog.Listener {
            override fun onSelect(item: AccountTradeBean) {
                presenter.synDemo(item)
            }
        })?.showDialog()
    }

    /**
     * Maps type 1, 2 and 3 to the demo, live and copy-trading adapters. Any other type passes a
     * null item on to the presenter. position must be valid for the chosen adapter.
     */
    override fun queryAccountInfoAt(type: Int, position: Int) {
        val item = when (type) {
            1 -> demoAdapter.getItem(position)
            2 -> liveAdapter.getItem(position)
            3 -> copyTradingAdapter.getItem(position)
            else -> null
        }
        presenter.queryAccountInfo(type, position, item)
    }

    override fun switchAccount(normalData: AccountTradeBean) {
        // Tapping the account already in use just closes the screen, except for deal type "3",
        // which still goes through selectCommonAccount.
        if (normalData.acountCd == presenter.currentAccountCd && normalData.accountDealType != "3") {
            finish()
        } else {
            presenter.selectCommonAccount(normalData)
        }
        // Only state "2" (logged as Live) and state "3" (logged as Demo) are tracked; other states
        // switch without an analytics event.
        if (normalData.state == "2") {
            val bundle = Bundle()
            bundle.putString("Account Type", "Live")
            bundle.putString("Account ID", normalData.acountCd)
            AnalyticsHelper.getInstance().logEventBundle("switch_account_click", bundle)
        } else if (normalData.state == "3") {
            val bundle = Bundle()
            bundle.putString("Account Type", "Demo")
            bundle.putString("Account ID", normalData.acountCd)
            AnalyticsHelper.getInstance().logEventBundle("switch_account_click", bundle)
        }
    }

    /**
     * Tapping the current copy-trading account closes the screen; any other goes to
     * selectSocialTradingAccount. The click is logged in both cases.
     */
    override fun switchCopyTradingAccount(stData: AccountTradeBean) {
        if (stData.acountCd == presenter.currentAccountCd) {
            finish()
        } else {
            presenter.selectSocialTradingAccount(stData)
        }
        val bundle = Bundle()
        bundle.putString("Account Type", "Copy Trading")
        bundle.putString("Account ID", stData.acountCd)
        AnalyticsHelper.getInstance().logEventBundle("switch_account_click", bundle)
    }

    /**
     * Not a popup: it fills and shows the inline guide banner. Each call replaces the button's
     * listener, so only the latest onConfirm runs.
     */
    private fun showGuideDialog(
        title: String,
        detail: String,
        buttonText: String,
        onConfirm: () -> Unit
    ) {
        binding.clGuide.visibility = View.VISIBLE
        binding.tvGuideTitle.text = title
        binding.tvGuideContent.text = detail
        binding.tvGuideButton.text = buttonText
        binding.tvGuideButton.setOnClickListener { onConfirm() }
    }

    /**
     * Confirming resets the given demo account through the presenter.
     */
    private fun showResetDemoDialog(accountCd: String) {
        GenericDialog.Builder()
            .setShowClose(true)
            .setDetail(getString(R.string.do_you_want_account))
            .setLeftDismiss(true)
            .setBottomText(getString(R.string.ok))
            .setButtonClick { confirmResetDemoAccount(accountCd) }
            .show(this)
    }

    /**
     * The title uses the same "supervise_num" naming rule as the result dialogs. The right click
     * starts the upgrade of row i, and the bottom click opens the learn-more page.
     */
    private fun showUpgradeDialog(i: Int, accountCd: String) {
        val upgradeSupervise = SpUtils.getString("supervise_num", "")

        GenericDialog.Builder()
            .setTitle(
                String.format(
                    getString(R.string.upgrade_to_x),
                    if (upgradeSupervise == "1") "Raw Premium" else "Pro ECN"
                )
            )
            .setTitleColor(ColorUtils.getColor(R.color.c3eadff))
            .setDetail(getString(R.string.confirm_to_upgrade))
            .setRightClick { confirmUpgrade(i, accountCd) }
            .setLeftText(getString(R.string.learn_more))
            .setLeftClick(ColorUtils.getColor(R.color.c3eadff))
            .setBottomClick { showUpgradeLearnMore(upgradeSupervise) }
            .show(this)
    }

}
