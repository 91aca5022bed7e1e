/*
 * Shows the user's passkeys and lets them add, rename or remove one, with the view model doing the
 * server calls and LiveData observers updating the screen. Loading the list drives a swap between
 * two stub layouts inflated on demand: an introduction shown when the list is empty, and a
 * RecyclerView of passkeys. Adding runs a device support check in a coroutine, then a server check
 * whose result is routed through the limit, same-device and two-factor gates before the
 * verification screen opens. Rename or remove results reload the list, and some EventBus tags
 * close the passkey flow's screens.
 */
package cn.com.torrovo.profile.activity.passkey

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.system.set
import cn.com.torrovo.data.account.CheckPassKeyAnd2fa
import cn.com.torrovo.data.account.PasskeyBean
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.profile.activity.passkey.viewmodel.PasskeySettingViewModel
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.widget.dialog.BottomActionDialog
import cn.com.torrovo.widget.dialog.BottomInputDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.ContextColorUtils
import unnamed.EmptyLayoutBinding
import org.greenrobot.eventbus.EventBus
import unnamed.OtpHelper
import unnamed.PasskeyListAdapter
import unnamed.PasskeyListBinding
import unnamed.PasskeyManager
import unnamed.PasskeySettingBinding
import unnamed.ToastUtils
import unnamed.WebUrls
import unnamed.clicks
import unnamed.itemChildClicks
import unnamed.trimSpaces

open class PasskeySettingActivityMain<VB : PasskeySettingBinding, VM : PasskeySettingViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Bindings and roots of the two stub layouts stay null until their first show call inflates
     * them.
     */
    private var emptyLayoutBinding: EmptyLayoutBinding? = null
    private var emptyView: View? = null
    private var passkeyListView: View? = null
    var passkeyListLayoutBinding: PasskeyListBinding? = null

    /**
     * Holds the latest server check result; ensureTfaBound reads it and the verification screen
     * receives it.
     */
    private var checkResult: CheckPassKeyAnd2fa.Obj? = null

    protected val maxPasskeyCount = 10

    /**
     * Built lazily on first use, with this activity passed to it.
     */
    private val passkeyChecker by lazy { PasskeyManager(this) }

    val adapter by lazy { PasskeyListAdapter() }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        mBinding.apply {
            mHeaderBar
                .setTitleText(getString(R.string.passkey))
                .setEndIconDrawable(getDrawable(ContextColorUtils.getAttrResId(this@PasskeySettingActivityMain, R.attr.icon1Faq)))
                .setEndIconClickListener { openLearnMore() }
        }
        // At this point neither layout exists yet, so this call only inflates the introduction,
        // which stays until a non-empty list arrives.
        showEmptyView()
    }

    override fun initData() {
        super.initData()
        requestPasskeyList()
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvNext.clicks {
            // The support check suspends, so it runs in lifecycleScope; the callback runs on the
            // main thread and is dropped if the activity is destroyed first.
            checkPasskeyAndRun { supported ->
                if (supported) {
                    requestCheckPasskey()
                } else {
                    // An unsupported result shows an informational dialog and makes no server
                    // call.
                    showDeviceHasPasskeyDialog()
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.liveDataPasskeyList.observe(this) {
            // A null obj matches neither branch, so the current view stays as it is.
            if (it.obj?.isEmpty() == true) {
                showEmptyView()
            } else {
                it.obj?.let { passkeyList ->
                    showPasskeyList(passkeyList)
                }
            }
        }
        mViewModel.liveDataPasskeyRemoveOrRename.observe(this) {
            // Both rename and remove trigger a reload, but only the "delete_passkey" tag shows the
            // removal toast.
            requestPasskeyList()
            if (it == "delete_passkey") {
                ToastUtils.show(getString(R.string.remove_passkey_success))
            }
            EventBus.getDefault().post("notice_security_refresh")
        }
        mViewModel.liveDataCheckPassKeyAnd2fa.observe(this) {
            // Stored before the gates so ensureTfaBound can read twoFactorUser from it.
            checkResult = it
            // The gates run in a fixed order (over limit, then device already set, then
            // two-factor) and each one stops the flow.
            if (it.overLimitUser == true) {
                ToastUtils.show(getString(R.string.you_have_reached_the_please_new_one))
                return@observe
            }
            if (it.currentDeviceHasSet == true) {
                showOneDeviceDialog()
                return@observe
            }
            if (!ensureTfaBound()) return@observe

            // The whole check result goes to the verification screen as a Serializable under
            // "param_passkey_check".
            val bundle = Bundle().apply { putSerializable("param_passkey_check", checkResult) }
            openActivity(PasskeyAuthVerificationActivity::class.java, bundle)
        }
    }

    override fun onMsgEvent(eventTag: String) {
        super.onMsgEvent(eventTag)
        // A finished creation flow posts this tag so the list shows the new passkey.
        if (eventTag == "notice_passkey_result") {
            requestPasskeyList()
        }
    }

    fun requestPasskeyList() {
        mViewModel.getPasskeyListApi()
    }

    fun requestCheckPasskey() {
        mViewModel.checkPasskeyAnd2faApi()
    }

    fun checkPasskeyAndRun(checkResult: (Boolean) -> Unit) {
        lifecycleScope.launch {
            val supported = passkeyChecker.isPasskeySupported()
            checkResult(supported)
        }
    }

    private fun showDeviceHasPasskeyDialog() {
        CenterActionDialog
            .Builder(this)
            .setContent(getString(R.string.your_device_currently_a_passkey))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .build().showDialog()
    }

    // Returns true when two-factor auth is already bound; otherwise starts the binding flow
    fun ensureTfaBound(): Boolean {
        // A null check result counts as unbound and starts the binding flow. For bind true the
        // prompt screen opens with "3", otherwise the bind screen opens with "setting".
        if (checkResult?.twoFactorUser == true) return true

        OtpHelper.launchWithDialog(this) { bind ->
            if (bind) {
                TFABindingPromptActivity.start(this@PasskeySettingActivityMain, "3")
            } else {
                TFABindActivity.launch(this@PasskeySettingActivityMain, "setting")
            }
        }
        return false
    }

    fun showRenameDialog(passkeyBean: PasskeyBean) {
        BottomInputDialog
            .InputBuilder(this)
            .setTitle(getString(R.string.rename_passkey))
            .setEditTextContent(passkeyBean.displayName)
            .setMaxInputLength(40)
            .setHasClearButton(true)
            .setEndText(getString(R.string.save))
            .setOnEndListener { dialog, sequence ->
                val name = sequence.toString().trimSpaces()
                // A name that is empty after trimming leaves the dialog open and sends no request.
                if (TextUtils.isEmpty(name)) return@setOnEndListener

                mViewModel.passkeyRenameApi(passkeyBean, name)
                // The dialog is dismissed only after the rename request is sent; the list reloads
                // later, when the observer gets the result.
                dialog.dismissDialog()
            }
            .setDismissOnTouchOutside(true)
            .build()?.showDialog()
    }

    /**
     * The remove request is sent only from the dialog's end action, and the list reloads through
     * the remove/rename observer.
     */
    fun showDeleteDialog(passkeyBean: PasskeyBean) {
        BottomActionDialog
            .Builder(this)
            .setTitle(getString(R.string.remove_passkey))
            .setContent(getString(R.string.do_you_want_to_this_passkey))
            .setSubContent(passkeyBean.displayName)
            .setEndListener { mViewModel.passkeyRemoveApi(passkeyBean) }
            .build().showDialog()
    }

    fun showOneDeviceDialog() {
        CenterActionDialog
            .Builder(this)
            .setContent(getString(R.string.users_can_only_device_once))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .build().showDialog()
    }

    private fun openLearnMore() {
        NewHtmlActivity.startPage(this, WebUrls.passkeyFaqUrl())
    }

    fun showEmptyView() {
        // The stub is inflated only on the first call. Later calls just switch visibility between
        // the introduction and the list.
        if (emptyView == null) {
            emptyView = mBinding.passkeyIntroduceVs.inflate()
            emptyView?.let {
                emptyLayoutBinding = EmptyLayoutBinding.bind(emptyView!!)
            }
            emptyLayoutBinding?.apply {
                // Makes the description an underlined clickable link that opens the same FAQ page
                // as the header icon.
                tvDesc.set(getString(R.string.learn_more_about_passkeys), underline = true) { openLearnMore() }
            }
        } else {
            emptyView?.visibility = View.VISIBLE
            passkeyListView?.visibility = View.GONE
        }
    }

    open fun showPasskeyList(passkeyList: ArrayList<PasskeyBean>) {
        // RecyclerView setup runs once, right after the first inflation, so the adapter and click
        // handler are not attached twice.
        if (passkeyListView == null) {
            passkeyListView = mBinding.passkeyListVs.inflate()
            passkeyListView?.let {
                passkeyListLayoutBinding = PasskeyListBinding.bind(passkeyListView!!)
            }
            initRecyclerView()
        } else {
            passkeyListView?.visibility = View.VISIBLE
        }
        // Replaces the adapter's data with the fresh list on every load.
        adapter.setList(passkeyList)
        // The introduction was already inflated in initView, so hiding it here takes effect.
        emptyView?.visibility = View.GONE
    }

    private fun initRecyclerView() {
        passkeyListLayoutBinding?.apply {
            rvList.layoutManager = WrapContentLinearLayoutManager(this@PasskeySettingActivityMain)
            rvList.adapter = adapter
            adapter.itemChildClicks { _, view, position ->
                val passkey = adapter.data.getOrNull(position) ?: return@itemChildClicks
                when (view.id) {
                    R.id.deleteIv -> showDeleteDialog(passkey)
                    R.id.editIv   -> showRenameDialog(passkey)
                }
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // Any of these three two-factor tags closes the passkey flow; other tags are ignored.
        when (event.tag) {
            "google_tfa_security_reject",
            "google_tfa_guide_custom_help",
            "google_tfa_success_closing" -> finishPasskeyFlow()
        }
    }

    /**
     * Uses the shared activity stack to close the verification, creating and
     * PasskeySettingActivity screens, so that no step of the flow stays open.
     */
    fun finishPasskeyFlow() {
        with(ActivityStack.getInstance()) {
            finishActivity(PasskeyAuthVerificationActivity::class.java)
            finishActivity(PasskeyCreatingActivity::class.java)
            finishActivity(PasskeySettingActivity::class.java)
        }
    }
}
