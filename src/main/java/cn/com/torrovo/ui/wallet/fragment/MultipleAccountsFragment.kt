/*
 * Hosts three wallet pages in a ViewPager and keeps the shown page in step with
 * WalletMainViewModel's currentTabId, using tab ids 1 to 3 mapped to pager positions 0 to 2. A
 * page swipe writes the tab id into the view model, and a collector writes view-model changes back
 * to the pager; both sides compare before writing so neither loops. On early visits it runs a
 * three-step guide over the tabs and saves progress in a user-scoped counter, so a later visit
 * resumes the guide or skips it. It also shows or hides a badge on the last tab from
 * MultipleAccountsViewModel.
 */
package cn.com.torrovo.ui.wallet.fragment

import android.graphics.Rect
import android.graphics.RectF
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.ui.wallet.vm.MultipleAccountsViewModel
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import com.app.hubert.guide.core.Controller
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.FragmentMultipleAccountsBinding
import unnamed.GuideManager
import unnamed.IndicatorType
import unnamed.LocaleHelper
import unnamed.Logger8
import unnamed.TabBadge
import unnamed.ViewGeometry
import unnamed.bindIndicator
import unnamed.getScreenDensityInt
import unnamed.bindPager

class MultipleAccountsFragment : BaseMvvmBindingFragment<FragmentMultipleAccountsBinding>(), Function1<Controller?, Unit>, Function2<Controller?, Int, Unit> {

    private val multipleAccountsViewModel by activityViewModels<MultipleAccountsViewModel>()
    private val walletMainViewModel by activityViewModels<WalletMainViewModel>()

    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()

    /**
     * Tab id to ViewPager position; the view model stores tab ids, not positions.
     */
    private val tabIdToPageIndex = SparseIntArray()
    /**
     * Guide step number to the tab id it highlights: step 1 is tab 3 and step 3 is tab 1.
     */
    private val guideStepToTabId = SparseIntArray()
    /**
     * Highlight rectangles keyed by guide step, in coordinates relative to the activity content
     * view, filled by calculateGuideRects.
     */
    private val guideRects = SparseArray<RectF>()


    companion object {
        fun newInstance() = MultipleAccountsFragment()
    }

    override fun createObserver() {
        super.createObserver()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while resumed and restart on each resume, so the pager and badge
            // re-sync from the current state after returning.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { collectTabIndexState() }
                launch { collectEarnRedDotState() }
                launch { collectBadgeVisibility() }
            }
        }
    }

    override fun initView() {
        setupTabs()
    }

    private fun setupTabs() {
        // Add fragments
        fragments.add(WalletOverviewFragment())
        fragments.add(WalletFundingFragment())
        fragments.add(WalletEarnFragment())

        // Add titles
        tabTitles.add(getString(R.string.overview))
        tabTitles.add(getString(R.string.funding))
        tabTitles.add(getString(R.string.earn))

        tabIdToPageIndex.put(1, 0)
        tabIdToPageIndex.put(2, 1)
        tabIdToPageIndex.put(3, 2)

        // Set up the ViewPager with the fragments and titles
        binding.viewPager.bindPager(fragments, tabTitles, childFragmentManager, this)

        // Connect the tab layout with the ViewPager
        binding.tabLayout.bindIndicator(binding.viewPager, tabTitles, IndicatorType.TEXT)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reverse lookup from pager position to tab id; for example, position 2 finds the
                // entry whose key is 3.
                val tabIndex = tabIdToPageIndex.indexOfValue(position)
                if (tabIndex == -1) return
                val tabId = tabIdToPageIndex.keyAt(tabIndex)
                // Writes only on a change, since collectTabIndexState echoes each new id back to
                // the pager.
                if (tabId != walletMainViewModel.uiState.value.currentTabId) {
                    walletMainViewModel.updateCurrentTabId(tabId)
                }
            }
        })

        // The stored counter plus one is the step to show. With nothing stored this gives step 1.
        // A finished guide stores 4, so this becomes 5 and the guide is skipped.
        val scopedGuideNumInt = SpManager.getUserScopedInt(
            "wallet_main_guide_num", 0
        ) + 1

        if (scopedGuideNumInt <= 3) {
            guideStepToTabId.put(1, 3)
            guideStepToTabId.put(2, 2)
            guideStepToTabId.put(3, 1)
            val currentTabId = walletMainViewModel.uiState.value.currentTabId
            // Steps 1 to 3 are all put above, so the lookup always finds a tab id here.
            val guideTabId = guideStepToTabId.get(scopedGuideNumInt)
            if (currentTabId != guideTabId) {
                walletMainViewModel.updateCurrentTabId(tabId = guideTabId)
            }
            // Posted so the tab views are laid out before calculateGuideRects reads their
            // positions.
            binding.tabLayout.post {
                selectTabAndShowGuide(tabId = guideTabId, scopedGuideNumInt)
            }
        } else {
            walletMainViewModel.updateUserGuideCompletedState(userGuideCompleted = true)
        }

    }

    /**
     * The two invoke overloads let the fragment be passed as guide callbacks: the one-argument
     * form forwards to finish and the two-argument form to step change.
     */
    override fun invoke(p1: Controller?) {
        onGuideFinished(p1)
    }

    override fun invoke(p1: Controller?, p2: Int) {
        onGuideStepChanged(p1, p2)
    }

    private suspend fun collectTabIndexState() {
        walletMainViewModel.uiState
            .map { it.currentTabId }
            .distinctUntilChanged()
            .collect { tabId ->
                val position = tabIdToPageIndex.get(tabId, 1)
                // Skipped when the pager is already there, which stops the echo of a swipe from
                // moving it again; the jump has no animation.
                if (position != binding.viewPager.currentItem) {
                    binding.viewPager.setCurrentItem(position, false)
                }
                // The red-dot state depends on both guide completion and the selected tab, so it
                // is recomputed here and in collectEarnRedDotState.
                multipleAccountsViewModel.updateShowEarnRedDotState(
                    userGuideCompleted = walletMainViewModel.uiState.value.userGuideCompleted,
                    selectedTabId = tabId
                )
            }
    }

    private suspend fun collectEarnRedDotState() {
        walletMainViewModel.uiState
            .map { it.userGuideCompleted }
            .distinctUntilChanged()
            .collect { isUserGuideCompleted ->
                multipleAccountsViewModel.updateShowEarnRedDotState(
                    isUserGuideCompleted,
                    selectedTabId = walletMainViewModel.uiState.value.currentTabId
                )
            }
    }

    private suspend fun collectBadgeVisibility() {
        multipleAccountsViewModel.uiState
            .map {
                it.badgeVisible
            }
            .distinctUntilChanged()
            .collect {
                updateTabBadge(it)
            }
    }

    private fun selectTabAndShowGuide(tabId: Int, step: Int) {
        // Falls back to position 0 if tabId is unmapped; the tab layout is moved directly, in
        // addition to the caller's view model update.
        val position = tabIdToPageIndex.get(tabId)
        binding.tabLayout.setCurrentItem(position, false)
        calculateGuideRects(tabId)
        // GuideManager receives the fragment three times: as host and, through its invoke
        // overloads, as the finish and step-change callbacks.
        GuideManager.showStep(step, guideRects, this, this, this)
    }

    private fun calculateGuideRects(guideTabId: Int) {
        // Requires the fragment to be attached; the !! throws otherwise.
        val activityContentView = activity!!.findViewById<View>(android.R.id.content)

        val guideRect = Rect()
        // 计算可滚动的距离
        val tabItemView = binding.tabLayout.getChildAt(2)
        // How far the third tab child extends past the tab layout's right edge; a positive value
        // means it is partly hidden until the strip scrolls.
        val maxScrollDistance = tabItemView.right - binding.tabLayout.width
        val accountsRect =
            ViewGeometry.relativeRect(activityContentView, tabItemView)
        guideRect.set(accountsRect)
        Logger8.d("calculateGuideRectList", "1 rect: ${guideRect}")
        val isRtl = LocaleHelper.isArabic()
        // Moves the rect to where the child sits once the strip is fully scrolled: left in LTR,
        // right in RTL. For example, child right 330 in a 300-wide layout gives 30, so the rect
        // shifts 30 px left.
        if (maxScrollDistance > 0) {
            if (isRtl) {
                guideRect.offset(maxScrollDistance, 0)
            } else {
                guideRect.offset(-maxScrollDistance, 0)
            }
        }
        val rectF = RectF(guideRect)
        guideRects.put(1, rectF)
        // 计算第三个item的位置
        val earnTabView = binding.tabLayout.getChildAt(0)
        val earnRect = ViewGeometry.relativeRect(activityContentView, earnTabView)
        guideRect.set(earnRect)
        // Pinned to the leading edge of the content view (x 0, or right minus width in RTL) and
        // given the step 1 rect's top.
        guideRect.offsetTo(if (isRtl) activityContentView.right - earnTabView.width else 0, rectF.top.toInt())
        Logger8.d("calculateGuideRectList", "3 rectF: ${guideRect}")
        val thirdRectF = RectF(guideRect)
        guideRects.put(3, thirdRectF)
        // 计算第二个item的位置
        val tabFundingView = binding.tabLayout.getChildAt(1)
        val fundingRect = ViewGeometry.relativeRect(activityContentView, tabFundingView)
        guideRect.set(fundingRect)
        Logger8.d("calculateGuideRectList", "2 rectF: ${guideRect}")
        // Step 2 sits on the trailing side of the step 3 rect, unless the strip scrolls and the
        // guide targets tab 3. In that case it sits just before the step 1 rect. Example in LTR
        // with 100-wide tabs and step 1 at 200..300: the else branch gives left 100.
        val left = when {
            maxScrollDistance <= 0 -> {
                // 没有可滚动的距离，直接计算第二个item的位置
                if (isRtl) {
                    thirdRectF.left - guideRect.width()
                } else {
                    thirdRectF.right
                }
            }
            guideTabId != 3 -> {
                // 引导的不是 tabId 为 3 的标签，直接计算第二个item的位置
                if (isRtl) {
                    thirdRectF.left - guideRect.width()
                } else {
                    thirdRectF.right
                }
            }
            else -> {
                if (isRtl) {
                    rectF.right
                } else {
                    rectF.left - guideRect.width()
                }
            }
        }
        guideRect.offsetTo(left.toInt(), rectF.top.toInt())
        guideRects.append(2, RectF(guideRect))
    }

    private fun onGuideFinished(controller: Controller?) {
        // Stores tabTitles.size + 1, which is 4, so the next visit computes 5 and skips the guide.
        SpManager.setUserScopedInt(
            "wallet_main_guide_num", tabTitles.size + 1
        )
        controller?.remove()
        walletMainViewModel.updateUserGuideCompletedState(userGuideCompleted = true)
    }

    private fun onGuideStepChanged(controller: Controller?, index: Int) {
        // Saving index means the next visit reads index + 1, the step shown below, so an
        // interrupted guide resumes there.
        SpManager.setUserScopedInt(
            "wallet_main_guide_num", index
        )
        showGuideStep(index, controller)
    }

    private fun showGuideStep(index: Int, prevController: Controller?) {
        val guideStep = index + 1

        // With three tabs, index 3 gives step 4, which ends the guide instead of showing a step.
        if (guideStep > tabTitles.size) {
            // 最后一步，移除 Controller 并更新用户引导完成状态
            prevController?.remove()
            walletMainViewModel.updateUserGuideCompletedState(userGuideCompleted = true)
            return
        }
        val tabId = guideStepToTabId.get(guideStep)
        if (tabId != walletMainViewModel.uiState.value.currentTabId) {
            walletMainViewModel.updateCurrentTabId(tabId = tabId)
        }
        // Reuses guideRects from the first calculation; they are not recomputed after the tab
        // changes.
        GuideManager.showStep(guideStep, guideRects, this, this, this, prevController)
    }

    private fun updateTabBadge(isVisible: Boolean) {
        // Visible maps to empty badge text and hidden maps to null.
        val badgeText = if (isVisible) "" else null
        // Index size - 1 targets the last tab, the earn page's position.
        binding.tabLayout.updateTabBadge(tabTitles.size - 1) { tab -> styleTabBadge(badgeText, tab) }
    }

    private fun styleTabBadge(badgeText: String?, tab: TabBadge) {
        tab.setText(badgeText)
        tab.setGravity(Gravity.TOP or Gravity.END)
        // Both offsets are twice getScreenDensityInt().
        tab.setOffsetX(2 * getScreenDensityInt())
        tab.setOffsetY(2 * getScreenDensityInt())
    }
}
