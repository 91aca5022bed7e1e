/*
 * Hosts two child pages, pending review and rejected, in a ViewPager2 with swiping turned off, so
 * pages change only from code. Titles are added in initParam in the same order as the fragments,
 * which lets a sticky event find its page by the title's index. setCurrentTab can also move the
 * pager directly, but only while the fragment is added.
 */
package cn.com.torrovo.trade.st.fragment.child

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.StickyEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentStCopyTradingOtherBinding
import unnamed.bindPager

class StCopyTradingOtherFragment :
        BaseMvvmBindingFragment<FragmentStCopyTradingOtherBinding>() {

    /**
     * Lazy, so the fragments are created when initView binds the pager. Index 0 is pending review
     * and index 1 is rejected.
     */
    private val tabFragments by lazy {
        arrayListOf<Fragment>().apply {
            add(StCopyTradingPositionsPendingReviewFragment())
            add(StCopyTradingPositionsRejectedFragment())
        }
    }

    /**
     * Must stay in the same order as tabFragments. indexOf returns -1 for a missing title.
     */
    private val tabTitles = arrayListOf<String>()

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBus.getDefault().register(this)
        tabTitles.add(getString(R.string.pending_review))
        tabTitles.add(getString(R.string.rejected))
    }

    override fun initView() {
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.bindPager(
            pages = tabFragments,
            titles = tabTitles,
            fragmentManager = childFragmentManager,
            lifecycleOwner = this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(event: StickyEvent) {
        // Both jumps are posted so they run on a later main-thread turn, after the pager is set
        // up. The pending-review jump has no animation, while the rejected one uses the default.
        when (event.tag) {
            "main_show_orders_item_strategy_pending_review" -> {
                binding.viewPager.post {
                    binding.viewPager.setCurrentItem(
                        tabTitles.indexOf(getString(R.string.pending_review)), false
                    )
                }
            }

            "main_show_orders_item_strategy_rejected" -> {
                binding.viewPager.post {
                    binding.viewPager.setCurrentItem(
                        tabTitles.indexOf(getString(R.string.rejected))
                    )
                }
            }
        }
    }

    fun setCurrentTab(position: Int) {
        // isAdded keeps the binding from being touched while the fragment is not attached.
        if (isAdded){
            binding.viewPager.setCurrentItem(position, false)
        }
    }
}
