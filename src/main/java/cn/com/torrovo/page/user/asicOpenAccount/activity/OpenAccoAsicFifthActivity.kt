/*
 * Hosts a two-page pager for step 5 of the ASIC account opening, with the identity fragment on
 * page 0 and the address fragment on page 1. Launch extras choose the starting page, whether to
 * skip the first data request, and the `openType` stored on the view model. Starting on page 0
 * without the skip hides the title bar and step indicator and calls `getDataApi`. A later
 * "show_poi" event from `eventFlow` reveals them again, while a "to_h5" event hands off to
 * `HtmlActivity` and closes this screen. The "goto_poa" message event moves the pager to page 1.
 * The "goto_result_page" bus event opens the result screen and finishes this one.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import unnamed.ActivityOpenAccoAsicFifthBinding
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFifthAddressFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFifthIdentifyFragment
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAccoAsicViewModel
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DomainConfig
import unnamed.EmploymentStep
import org.greenrobot.eventbus.EventBus
import unnamed.UserSession
import unnamed.bindPager

class OpenAccoAsicFifthActivity :
    BaseMvvmActivity<ActivityOpenAccoAsicFifthBinding, OpenAccoAsicViewModel>() {
    companion object {
        fun launch(
            context: Context?,
            intoIndex: Int = 0,
            skipApiRequest: Boolean = false,
            openType: Int = 1,
            clearTask: Boolean = false
        ) {
            context?.run {
                val intent = Intent(this, OpenAccoAsicFifthActivity::class.java)
                intent.putExtra("key_asic_open_fifth_into_index", intoIndex)
                intent.putExtra("key_asic_open_fifth_skip_api_request", skipApiRequest)
                intent.putExtra("key_asic_open_fifth_open_type", openType)
                if (clearTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    /**
     * The starting page. `initParam` clamps it to 0 or 1. It also sets the step number shown
     * (intoIndex + 1) and decides whether back can show the exit dialog.
     */
    private var intoIndex = 0

    private var skipApiRequest = false

    /**
     * Must be set in `initView` before `fragments` is first read in `bindPager`. Otherwise the
     * identity fragment would be built with the initial false.
     */
    private var showIdentify = false

    /**
     * Built lazily on first use in `initView`, after `showIdentify` has been decided.
     */
    private val fragments by lazy { createFragmentList() }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        intoIndex = intent.extras?.getInt("key_asic_open_fifth_into_index", 0) ?: 0
        skipApiRequest = intent.extras?.getBoolean("key_asic_open_fifth_skip_api_request", false)
            ?: false
        // Falls back to 1 when the extras are missing or lack the key.
        mViewModel.openType =
            intent.extras?.getInt("key_asic_open_fifth_open_type", 1)
                ?: 1
        mViewModel.currentStep = EmploymentStep.STEP_5
        // The pager has only two pages, so any other value, for example 5 or -1, becomes 0.
        if (intoIndex != 0 && intoIndex != 1) intoIndex = 0
    }

    override fun createObserver() {
        super.createObserver()
        // 监听 ViewModel 返回的数据
        lifecycleScope.launch {
            // `collectLatest` cancels handling of an earlier event if a newer one arrives first.
            mViewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is DataEvent -> {
                        when (event.tag) {
                            "event_tag_asic_fifth_show_poi" -> {
                                // Reveals the bars that `initView` hid while waiting for
                                // `getDataApi`.
                                mBinding.titleBar.visibility = View.VISIBLE
                                mBinding.stepIndicator.visibility = View.VISIBLE
                                mViewModel.showUIByStep5()
                            }

                            "event_tag_asic_fifth_to_h5" -> {
                                // The page URL is the active H5 base plus the session token as a
                                // query parameter. `tradeType` 3 and the current `openType` are
                                // forwarded, and this activity finishes so back does not return
                                // here.
                                val bundle = Bundle()
                                bundle.putString(
                                    "url",
                                    DomainConfig.getActiveH5Url() + "h5/feature/noTitle/greenId?token=" + UserSession.getToken()
                                )
                                bundle.putInt("tradeType", 3)
                                bundle.putInt(
                                    "key_asic_open_fifth_open_type", mViewModel.openType
                                )
                                openActivity(HtmlActivity::class.java, bundle)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun createFragmentList(): MutableList<Fragment> {
        val fragmentList = mutableListOf<Fragment>()
        // The address fragment receives true only when the screen was launched straight onto page
        // 1.
        fragmentList.add(0, AsicStepFifthIdentifyFragment.newInstance(showIdentify))
        fragmentList.add(1, AsicStepFifthAddressFragment.newInstance(intoIndex == 1))
        return fragmentList
    }

    override fun initView() {
        // There are three start modes: page 0 with data already loaded, page 0 that must load
        // first, or page 1 directly.
        if (intoIndex == 0) {
            if (skipApiRequest) {
                showIdentify = true
                mBinding.titleBar.visibility = View.VISIBLE
                mBinding.stepIndicator.visibility = View.VISIBLE
                mViewModel.showUIByStep5()
            } else {
                showIdentify = false
                mBinding.titleBar.visibility = View.GONE
                mBinding.stepIndicator.visibility = View.GONE
                mViewModel.getDataApi()
            }
        } else {
            // When started on page 1, the indicator is hidden and the title back icon is removed.
            // `isOnSecondPage` is false in this mode, so system back finishes without the dialog.
            mBinding.stepIndicator.visibility = View.GONE
            mBinding.titleBar.visibility = View.VISIBLE
            mBinding.titleBar.setStartBackIconVisible(false)
        }
        mBinding.viewPager.bindPager(fragments, arrayListOf(), supportFragmentManager, this)
        // Swiping is disabled, so pages change only through `goToStepOne` and `goToStepTwo`.
        mBinding.viewPager.isUserInputEnabled = false
        updateStepIndicator()
    }

    private fun updateStepIndicator() {
        // Step numbers are one-based, so `intoIndex` 1 shows step 2. The page jump is not
        // animated.
        mBinding.stepIndicator.setStepNum(intoIndex + 1)
        mBinding.viewPager.setCurrentItem(intoIndex, false)
    }

    fun goToStepOne() {
        // The guard makes repeated calls no-ops unless the pager is currently on the other page.
        if (mBinding.viewPager.currentItem == 1) {
            mBinding.stepIndicator.setStepNum(1)
            // The property setter uses `ViewPager2`'s smooth scroll, unlike the non-animated jump
            // in `goToStepTwo`.
            mBinding.viewPager.currentItem = 0
        }
    }

    fun goToStepTwo() {
        if (mBinding.viewPager.currentItem == 0) {
            mBinding.stepIndicator.setStepNum(2)
            mBinding.viewPager.setCurrentItem(1, false)
        }
    }

    private fun isOnSecondPage(): Boolean {
        // True only when the user moved from page 0 to page 1 during this visit. A launch straight
        // onto page 1 yields false.
        return intoIndex == 0 && mBinding.viewPager.currentItem == 1
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setStartBackIconClickListener {
            onStartBackClick()
        }
        mBinding.titleBar.setEndIconClickListener {
            onEndClick()
        }
        mBinding.titleBar.setEndIcon1ClickListener {
            onEndIcon1Click()
        }
    }

    private fun onStartBackClick() {
        handleBack()
    }

    /**
     * The end icon closes the screen without the exit confirmation.
     */
    private fun onEndClick() {
        finish()
    }

    private fun onEndIcon1Click() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * Delivered on the main thread because it touches views and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            "event_tag_asic_fifth_goto_result_page" -> {
                // An `openType` of 0 is sent on as 3. Other values pass unchanged.
                if (mViewModel.openType == 0) {
                    mViewModel.openType = 3
                }
                // For this tag, `event.data` must be a Boolean, or the cast throws.
                val isAppraisal = event.data as Boolean
                val bundle = Bundle()
                bundle.putInt("type", mViewModel.openType)
                bundle.putBoolean("isAppraisal", isAppraisal)
                openActivity(OpenAccountSuccessAsicActivity::class.java, bundle)
                // Posts a plain string event on the default bus.
                EventBus.getDefault().post("refresh_account_manager")
                mViewModel.closeActivity()
                finish()
            }
        }
    }


    override fun registerBackPressEvent(): Boolean {
        return true
    }

    override fun handleBackPressEvent() {
        super.handleBackPressEvent()
        handleBack()
    }

    /**
     * The exit dialog appears only after moving from page 0 to page 1. Every other back press
     * finishes directly.
     */
    private fun handleBack() {
        if (isOnSecondPage()) {
            showExitDialog()
        } else {
            finish()
        }
    }

    private fun showExitDialog() {
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.please_note))
            .setContent(getString(R.string.returning_to_the_this_screen))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener {
                // Confirming returns the pager to page 0 instead of leaving the activity.
                goToStepOne()
            }
            .build().showDialog()
    }

    override fun onMsgEvent(eventTag: String) {
        super.onMsgEvent(eventTag)
        when (eventTag) {
            "event_tag_asic_fifth_goto_poa" -> {
                goToStepTwo()
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
