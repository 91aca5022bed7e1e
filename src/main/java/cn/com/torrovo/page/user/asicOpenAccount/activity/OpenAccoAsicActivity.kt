/*
 * Hosts a five-page ASIC account-opening flow in a ViewPager2 whose swiping is turned off, so
 * pages change only through code. The view model's currentStep is the shared state: initParam sets
 * it from the intent, restoreCurrentStep reads it to show the matching page, and each show method
 * writes a new step, sets the step indicator to a number from 1 to 5 and moves to a page from 0 to
 * 4. Forward moves arrive as view-model events. Back moves cancel the jobs of the page being left
 * before showing the previous page, and close the activity from the first step.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFirstFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFirstSecondFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFourthFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepSecondFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepThirdFragment
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAccoAsicViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityOpenAccoAsicBinding
import unnamed.EmploymentStep
import org.greenrobot.eventbus.EventBus
import unnamed.Logger8
import unnamed.bindPager
import unnamed.ViewPagerHelper

class OpenAccoAsicActivity :
    BaseMvvmActivity<ActivityOpenAccoAsicBinding, OpenAccoAsicViewModel>() {

    /**
     * ViewPager2 帮助类，延迟初始化
     */
    val viewPagerHelper by lazy { createViewPagerHelper() }

    /**
     * Fragment 列表，延迟初始化
     */
    private val fragmentList: List<Fragment> by lazy { createFragments() }

    /**
     * 创建 ViewPager2 帮助类
     */
    private fun createViewPagerHelper(): ViewPagerHelper {
        return ViewPagerHelper(
            viewPager = mBinding.viewPager2,
            animationDuration = 300L, // 动画时长300ms
        )
    }

    /**
     * 创建 Fragment 列表
     */
    private fun createFragments(): List<Fragment> = buildList {
        // Order matters: positions 0 to 4 of this list are the pages the show methods move to for
        // STEP_1_1, STEP_1_2, STEP_2, STEP_3 and STEP_4.
        add(AsicStepFirstFragment())
        
        add(AsicStepFirstSecondFragment())
        
        add(AsicStepSecondFragment())
        
        add(AsicStepThirdFragment())
        
        add(AsicStepFourthFragment())
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing extras bundle or a missing key both fall back to "1-1", and parseStep also
        // turns any unknown string into STEP_1_1.
        val startStep = intent.extras?.getString("key_asic_open_step", "1-1") ?: "1-1"
        val isResetQuestion = intent?.extras?.getBoolean("key_asic_is_reset_question", false) ?: false
        mViewModel.isResetQuestion = isResetQuestion
        mViewModel.currentStep = parseStep(startStep) // 默认起始步骤为 STEP_1_1
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // Event strings other than the two handled below fall through the when and are
            // ignored.
            mViewModel.eventFlow.collectLatest { event ->
                when (event) {
                    "event_tag_asic_go_next_step" -> {
                        // goToNextStep runs before the EventBus post, so listeners receive the
                        // refresh after currentStep has already moved forward.
                        goToNextStep()
                        // 发送 Event Bus 消息，通知刷新开户引导
                        EventBus.getDefault().post("refresh_open_account_guide")
                    }

                    "event_tag_asic_close_activity" -> {
                        finish()
                    }
                }
            }
        }
    }


    override fun registerBackPressEvent(): Boolean {
        // Returning true opts in to back-press handling, and handleBackPressEvent below turns a
        // back press into a step back instead of closing the screen straight away.
        return true
    }

    override fun initView() {

        mBinding.headerBar.setStartBackIconClickListener { onStartBackClick() }
        mBinding.headerBar.setEndIconClickListener { onEndIconClick() }
        mBinding.headerBar.setEndIcon1ClickListener { onHelpClick() }

        // 禁止 ViewPager2 用户滑动
        mBinding.viewPager2.isUserInputEnabled = false
        // The same fragmentList instances are bound here, so pager positions line up with the list
        // indexes that the show methods use.
        mBinding.viewPager2.bindPager(
            pages = fragmentList,
            titles = arrayListOf(),
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this
        )

        // 恢复页面状态
        restoreCurrentStep()
    }

    override fun handleBackPressEvent() {
        // super runs first, then stepBack; on STEP_1_1 this ends in finish().
        super.handleBackPressEvent()
        stepBack()
    }

    /**
     * 步骤返回逻辑
     */
    private fun stepBack() {
        navigateBack()
    }

    /**
     * 处理返回按钮点击事件
     */
    private fun onStartBackClick() {
        stepBack()
    }

    /**
     * 处理结束图标点击事件
     */
    private fun onEndIconClick() {
        finish()
    }

    /**
     * 处理帮助按钮点击事件
     */
    private fun onHelpClick() {
        openActivity(HelpCenterActivity::class.java)
    }





    /**
     * Moves forward one page from currentStep. STEP_4 is the last page, so there the empty else
     * branch leaves the pager where it is.
     */
    fun goToNextStep() {
        when (mViewModel.currentStep) {
            EmploymentStep.STEP_1_1 -> showFirstSecondFragment()
            EmploymentStep.STEP_1_2 -> showSecondFragment()
            EmploymentStep.STEP_2 -> showThirdFragment()
            EmploymentStep.STEP_3 -> showFourthFragment()
            else -> {}
        }
    }





    /**
     * Cancels the jobs of the page being left before showing the previous one, so requests from
     * that page are stopped once the user goes back. STEP_1_1 and any other step finish the
     * activity instead.
     */
    fun navigateBack() {
        when (mViewModel.currentStep) {
            EmploymentStep.STEP_1_2 -> {
                clearRequestsForStep(EmploymentStep.STEP_1_2)
                showFirstFragment()
            }

            EmploymentStep.STEP_2 -> {
                clearRequestsForStep(EmploymentStep.STEP_2)
                showFirstSecondFragment()
            }

            EmploymentStep.STEP_3 -> {
                clearRequestsForStep(EmploymentStep.STEP_3)
                showSecondFragment()
            }

            EmploymentStep.STEP_4 -> {
                clearRequestsForStep(EmploymentStep.STEP_4)
                showThirdFragment()
            }

            else -> finish()
        }
    }

    fun restoreCurrentStep() {
        when (mViewModel.currentStep) {
            // Passes false so a starting step taken from the intent appears directly without
            // scrolling; for example a start step of "3" gives STEP_3, which shows page 3 with
            // indicator number 4.
            EmploymentStep.STEP_1_1 -> showFirstFragment(false)
            EmploymentStep.STEP_1_2 -> showFirstSecondFragment(false)
            EmploymentStep.STEP_2 -> showSecondFragment(false)
            EmploymentStep.STEP_3 -> showThirdFragment(false)
            EmploymentStep.STEP_4 -> showFourthFragment(false)
            else -> {}
        }
    }


    /**
     * Turns the intent's step strings into steps: "1-2" gives STEP_1_2, while an unlisted value
     * such as "5" gives STEP_1_1.
     */
    fun parseStep(step: String): EmploymentStep = when (step) {
        "1-1" -> EmploymentStep.STEP_1_1
        "1-2" -> EmploymentStep.STEP_1_2
        "2" -> EmploymentStep.STEP_2
        "3" -> EmploymentStep.STEP_3
        "4" -> EmploymentStep.STEP_4
        else -> EmploymentStep.STEP_1_1
    }

    fun showFirstFragment(smoothScroll: Boolean = true) {
        // Every show method follows this pattern: it sets currentStep first so later next and back
        // decisions see the new step, sets the indicator to the page index plus one, then either
        // scrolls through viewPagerHelper or jumps with setCurrentItem(index, false), which does
        // not animate.
        mViewModel.currentStep = EmploymentStep.STEP_1_1
        mBinding.stepView.setStepNum(1)
        if (smoothScroll) {
            viewPagerHelper.scrollToPage(0)
        } else {
            mBinding.viewPager2.setCurrentItem(0, false)
        }
    }

    fun showFirstSecondFragment(smoothScroll: Boolean = true) {
        mViewModel.currentStep = EmploymentStep.STEP_1_2
        mBinding.stepView.setStepNum(2)
        if (smoothScroll) {
            viewPagerHelper.scrollToPage(1)
        } else {
            mBinding.viewPager2.setCurrentItem(1, false)
        }
    }

    fun showSecondFragment(smoothScroll: Boolean = true) {
        mViewModel.currentStep = EmploymentStep.STEP_2
        mBinding.stepView.setStepNum(3)
        if (smoothScroll) {
            viewPagerHelper.scrollToPage(2)
        } else {
            mBinding.viewPager2.setCurrentItem(2, false)
        }
    }

    fun showThirdFragment(smoothScroll: Boolean = true) {
        mViewModel.currentStep = EmploymentStep.STEP_3
        mBinding.stepView.setStepNum(4)
        if (smoothScroll) {
            viewPagerHelper.scrollToPage(3)
        } else {
            mBinding.viewPager2.setCurrentItem(3, false)
        }
    }

    fun showFourthFragment(smoothScroll: Boolean = true) {
        mViewModel.currentStep = EmploymentStep.STEP_4
        // STEP_4 is the final page, with indicator number 5 and page index 4.
        mBinding.stepView.setStepNum(5)
        if (smoothScroll) {
            viewPagerHelper.scrollToPage(4)
        } else {
            // 直接切换页面
            mBinding.viewPager2.setCurrentItem(4, false)
        }
    }


    /**
     * 根据当前步骤取消对应的请求
     * @param step 当前步骤，取消该步骤相关的所有请求
     */
    fun clearRequestsForStep(step: EmploymentStep) {
        // getDataJob and saveDataJob are cancelled for every listed step; STEP_2 also cancels
        // step2Job and STEP_3 also cancels step3Job. Null jobs are skipped by the safe calls, and
        // cancelling a job that has already completed has no effect. STEP_1_1 and any unlisted
        // step cancel nothing.
        when (step) {
            EmploymentStep.STEP_1_2 -> {
                mViewModel.getDataJob?.cancel()
                mViewModel.saveDataJob?.cancel()
                Logger8.log("wj","clearRequestNet step1-2")
            }

            EmploymentStep.STEP_2 -> { // Step 2 页面
                mViewModel.step2Job?.cancel()
                mViewModel.getDataJob?.cancel()
                mViewModel.saveDataJob?.cancel()
                Logger8.log("wj","clearRequestNet step2")
            }

            EmploymentStep.STEP_3 -> { // Step 3 页面
                mViewModel.step3Job?.cancel()
                mViewModel.getDataJob?.cancel()
                mViewModel.saveDataJob?.cancel()
                Logger8.log("wj","clearRequestNet step3")
            }

            EmploymentStep.STEP_4 -> { // Step 4 页面
                mViewModel.getDataJob?.cancel()
                mViewModel.saveDataJob?.cancel()
                Logger8.log("wj","clearRequestNet step4")
            }

            else -> {}
        }
    }
    companion object {
        /**
         * 启动 ASIC 开户页面
         * 
         * @param context 上下文
         * @param step 开户步骤，默认为 "1-1"（从头开始）
         * @param isNewTask 是否在新任务中打开
         */
        fun start(
            context: Context?,
            step: String = "1-1",
            isResetQuestion: Boolean = false,
            isNewTask: Boolean = false
        ) {
            // A null context makes start do nothing, with no error.
            context?.let {
                val intent = Intent(it, OpenAccoAsicActivity::class.java).apply {
                    putExtra("key_asic_open_step", step)
                    putExtra("key_asic_is_reset_question", isResetQuestion)
                    // 如果在新任务中打开，设置 FLAG_ACTIVITY_NEW_TASK
                    if (isNewTask) {
                        // Assigning flags replaces any flags set earlier instead of adding to
                        // them; FLAG_ACTIVITY_NEW_TASK is what allows a context that is not an
                        // Activity to start this screen.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                it.startActivity(intent)
            }
        }
    }
}
