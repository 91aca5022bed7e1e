/*
 * Shows coupons on two pager pages, labelled used and expired, each an OutDateCouponFragment built
 * from the same four filter strings and initialTab but a different final argument, 3 or 4.
 * initData builds the fragments, tabs and adapter, gives both tabs a custom label view and
 * highlights the first one. The selection listener added in initListeners restyles labels only
 * after tabsReady is set.
 */
package cn.com.obmerel.page.coupon.outDateCoupon

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.tablayout.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.TabPagerAdapter
import unnamed.ActivityOutDateCouponBinding
import unnamed.OutDateCouponFragment

class OutDateCouponActivity : BaseActivity() {
    private val binding by lazy { ActivityOutDateCouponBinding.inflate(layoutInflater) }

    /**
     * These filters are set from outside before initData runs; a null value reaches the fragments
     * as an empty string.
     */
    var filterOne: String? = null
    var filterTwo: String? = null
    var filterThree: String? = null
    var filterFour: String? = null
    /**
     * Stays false until initData has attached the custom tab views, so the listener ignores
     * selection events fired while the tabs are still being built.
     */
    private var tabsReady = false
    /**
     * Passed to both fragments; the value 3 also opens the activity on the second page.
     */
    var initialTab = 1

    private var fragments = arrayListOf<OutDateCouponFragment>()

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        super.onClick(view)
        // Only the title bar's back arrow is handled here; every click still reaches the tracking
        // call.
        if(view.id == R.id.ivLeft){
            finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListeners() {
        super.initListeners()
        binding.titleBar.ivLeft.setOnClickListener(this)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!tabsReady) return
                // Highlights the selected tab's label, and onTabUnselected clears it to
                // transparent, so one label carries the background at a time.
                binding.tabLayout.getTabAt(tab.getPosition())?.getCustomView()?.findViewById<TextView>(R.id.tvTab)?.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (!tabsReady) return
                binding.tabLayout.getTabAt(tab.getPosition())?.getCustomView()?.findViewById<TextView>(R.id.tvTab)?.setBackgroundResource(R.color.transparent)
            }
        })
    }

    override fun initData() {
        super.initData()
        binding.titleBar.tvTitle.text = getString(R.string.coupon_manager)
        // The filters are passed in the order One, Four, Two, Three, not in their numbered order.
        fragments.add(OutDateCouponFragment.newInstance(filterOne ?: "", filterFour ?: "", filterTwo ?: "", filterThree ?: "", initialTab, 3))
        fragments.add(OutDateCouponFragment.newInstance(filterOne ?: "", filterFour ?: "", filterTwo ?: "", filterThree ?: "", initialTab, 4))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.used)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.expired)))
        binding.viewPager.adapter = TabPagerAdapter(
            supportFragmentManager,
            fragments
        )
        // Links tab selection to paging; the custom views below are attached after this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.getTabAt(0)?.setCustomView(R.layout.new_order_table_layout)
        binding.tabLayout.getTabAt(0)?.getCustomView()?.findViewById<TextView>(R.id.tvTab)
            ?.let {
                it.text = getString(R.string.used)
                // Tab 0 is styled directly here because tabsReady is still false, so the listener
                // would skip it.
                it.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            }

        binding.tabLayout.getTabAt(1)?.setCustomView(R.layout.new_order_table_layout)
        binding.tabLayout.getTabAt(1)?.getCustomView()?.findViewById<TextView>(R.id.tvTab)?.text = getString(R.string.expired)
        tabsReady = true
        // Runs after tabsReady is set, so moving to page 1 lets the listener shift the highlight
        // from tab 0 to tab 1.
        if(initialTab == 3){
            binding.viewPager.currentItem = 1
        }
    }

}
