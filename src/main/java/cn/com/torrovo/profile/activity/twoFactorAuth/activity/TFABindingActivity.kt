/*
 * Hosts a three-step two-factor binding flow in a ViewPager2 that the user cannot swipe. The view
 * model decides which page is shown through pageChange, and it closes the screen through
 * closeActivityNotify. Back presses and the header back icon both ask the view model for the
 * previous page. Three intent extras are copied into the view model in initParam. The keys written
 * by launch must match the keys read there.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.fragment.TFABindingStepFirstFragment
import cn.com.torrovo.profile.activity.twoFactorAuth.fragment.TFABindingStepSecondFragment
import cn.com.torrovo.profile.activity.twoFactorAuth.fragment.TFABindingStepThirdFragment
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFABindingViewModel
import cn.com.torrovo.util.KeyboardUtil
import unnamed.ActivityTfaBinding
import unnamed.TabLayoutPagerBinder
import unnamed.ViewPager2Helper
import unnamed.ifNull

class TFABindingActivity : BaseMvvmActivity<ActivityTfaBinding, TFABindingViewModel>() {

    companion object {
        fun launch(
            mContext: Context,
            bizNo: String?,
            srcID: String?,
            bizType: String?
        ) {
            val intent = Intent(mContext, TFABindingActivity::class.java)
            intent.putExtra("param_bind_business_no", bizNo)
            intent.putExtra("param_bind_src_id", srcID)
            intent.putExtra("business_type", bizType)
            mContext.startActivity(intent)
        }
    }

    /**
     * The second argument is passed through as given. The helper is created lazily, so mBinding is
     * set by the time it is first used.
     */
    val viewPagerHelper: ViewPager2Helper by lazy {
        createViewPagerHelper()
    }

    private val fragmentList: List<Fragment> by lazy {
        createFragmentList()
    }

    /**
     * Built once for each activity instance. The list order fixes page indexes 0 to 2 for the
     * first, second and third step.
     */
    private fun createFragmentList(): List<Fragment> {
        return listOf(
            TFABindingStepFirstFragment(),
            TFABindingStepSecondFragment(),
            TFABindingStepThirdFragment()
        )
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // If the intent has no extras at all, this value and the source ID stay null. Only the
        // business type is forced to a non-null string.
        mViewModel.bindBusinessNo = intent?.extras?.getString("param_bind_business_no", "")
        mViewModel.bindSrcId = intent?.extras?.getString("param_bind_src_id", "")
        mViewModel.businessType = intent?.extras?.getString("business_type", "").ifNull()
    }

    private fun createViewPagerHelper(): ViewPager2Helper {
        return ViewPager2Helper(
            mBinding.viewPager,
            300
        )
    }

    override fun initView() {
        // An empty title list is passed. The callback reports the index of each page that gets
        // selected.
        TabLayoutPagerBinder.bindPager(
            mBinding.viewPager,
            fragmentList,
            ArrayList(),
            supportFragmentManager,
            this,
        ) { page ->
            onStepChanged(page = page)
        }
        // Pages change only through the view model, never through a swipe.
        mBinding.viewPager.isUserInputEnabled = false
        // With the limit equal to the page count, all three step fragments stay loaded, so earlier
        // steps keep their state when the user goes back.
        mBinding.viewPager.offscreenPageLimit = fragmentList.size

        mBinding.headerBar.setStartBackIconClickListener {
            onStartBackIconClick()
        }
        mBinding.headerBar.setEndIconClickListener {
            openHelpCenter()
        }
    }

    override fun createObserver() {
        mViewModel.pageChange.observe(this) {
            onPageChanged(it)
        }
        mViewModel.closeActivityNotify.observe(this) {
            onCloseNotify()
        }
    }

    private fun onStepChanged(page: Int) {
        // Maps the zero-based page index to the one-based step number. Page 0 shows step 1 and
        // page 2 shows step 3.
        mBinding.stepView.setStepNum(page + 1)
    }

    override fun handleBackPressEvent() {
        super.handleBackPressEvent()
        // Runs after the base class handling. It moves back one step instead of only closing the
        // screen.
        goToPreviousPage()
    }

    private fun onStartBackIconClick() {
        goToPreviousPage()
    }

    /**
     * 返回上一步
     */
    private fun goToPreviousPage() {
        mViewModel.previousPage()
        // Hides the keyboard so that it does not stay open over the earlier step.
        KeyboardUtil.hideSoftInput(this)
    }

    private fun onPageChanged(page: Int?) {
        val currentItem = mBinding.viewPager.currentItem
        // Skips the scroll when the pager is already on the requested page. A null page is still
        // passed through to scrollToPage.
        if (page == null || page != currentItem) {
            viewPagerHelper.scrollToPage(page)
        }
    }

    private fun onCloseNotify() {
        finish()
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Returning true makes the base class use handleBackPressEvent for back presses.
     */
    override fun registerBackPressEvent(): Boolean {
        return true
    }

}
