/*
 * Shows a user's coupons in three tabbed lists (usable, used, expired), lets them redeem a typed
 * code, and opens a rules popup. initParams copies the intent extras into the presenter, and
 * initData then reads those values to build one CouponFragment per list, so initParams must run
 * first. tabTitles and fragments stay index-aligned with the pager pages. The presenter drives the
 * screen back through refreshCouponList, showDetailDialog and showRedeemSuccess.
 */
package cn.com.obmerel.page.coupon.couponManager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomStaticLayoutPopup
import cn.com.obmerel.common.view.tablayout.TabLayout
import cn.com.obmerel.page.coupon.couponList.CouponFragment

import unnamed.CouponManagerBinding
import unnamed.FontUtils
import unnamed.PopupBuilderOptions
import unnamed.TabPagerAdapter
import unnamed.ThemeManager
import unnamed.ToastUtils

class CouponManagerActivity : BaseFrameActivity<CouponManagerPresenter, CouponManagerModel>(),
    CouponManagerView {

    /**
     * Stays false until initData has given every tab its custom view. Selection callbacks that
     * arrive earlier are ignored, so styling never looks up a tvTab that isn't there yet.
     */
    private var tabsReady = false
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding:CouponManagerBinding by lazy { CouponManagerBinding.inflate(layoutInflater) }


    /**
     * Parallel to fragments: title i belongs to fragment i. Index 0 is the usable list and 1 is
     * the used list, which refreshCouponList and onActivityResult rely on.
     */
    private val tabTitles = mutableListOf<String>()
    private val fragments = mutableListOf<CouponFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvCouponExchange.setOnClickListener(this)
        binding.tvExchangeRule.setOnClickListener(this)
        // Restyles tabs by hand because they use a custom view: the selected tab gets the blue
        // shape and the medium font, and an unselected tab gets a transparent background and the
        // regular font.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!tabsReady) return
                //选中状态背景为蓝色 且字体加粗 未选中状态背景透明 且字体为常规
                val tabView = binding.tabLayout.getTabAt(tab.position)?.customView
                val textView = tabView?.findViewById<TextView>(R.id.tvTab)
                textView?.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
                textView?.setTypeface(FontUtils.getFont(context, R.font.centurygothic_medium))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (!tabsReady) return
                val tabView = binding.tabLayout.getTabAt(tab.position)?.customView
                val textView = tabView?.findViewById<TextView>(R.id.tvTab)
                textView?.setBackgroundResource(R.color.transparent)
                textView?.setTypeface(FontUtils.getFont(context, R.font.centurygothic_regular))
            }
        })
        // When the screen is opened with isFrom 3, it is forced onto the first (usable) page.
        if (presenter.isFrom == 3) {
            binding.viewPager.currentItem = 0
        }
    }

    override fun initParams() {
        super.initParams()
        tabTitles.add(getString(R.string.active_coupon_activity))
        tabTitles.add(getString(R.string.used))
        tabTitles.add(getString(R.string.expired))
        // A missing selectCouponId becomes an empty string here. The other three stay nullable and
        // are turned into empty strings when initData builds the fragments.
        presenter.selectCouponId = intent.extras?.getString("selectCouponId")?:""
        presenter.mt4AccountId = intent.extras?.getString("mt4AccountId")
        presenter.currency = intent.extras?.getString("currency")
        presenter.payType = intent.extras?.getString("payType")
        // Bundle.getInt returns 0 for a missing key, so the fallback of 2 applies only when there
        // are no extras at all. For example, extras without isFrom give 0, not 2.
        presenter.isFrom = intent.extras?.getInt("isFrom") ?: 2
    }

    override fun initData() {
        super.initData()
        binding.layoutTitle.tvTitle.text = getString(R.string.coupons)
        //列表类型 1:可使用 3:已使用 4:已过期
        fragments.add(CouponFragment.newInstance(presenter.selectCouponId ?:"",presenter.mt4AccountId?:"",presenter.currency?:"",presenter.payType?:"",presenter.isFrom,1))
        fragments.add(CouponFragment.newInstance(presenter.selectCouponId ?:"",presenter.mt4AccountId?:"",presenter.currency?:"",presenter.payType?:"",presenter.isFrom,3))
        fragments.add(CouponFragment.newInstance(presenter.selectCouponId ?:"",presenter.mt4AccountId?:"",presenter.currency?:"",presenter.payType?:"",presenter.isFrom,4))
        tabTitles.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it))
        }
        binding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, fragments)
        // With a limit equal to the page count (3), every page stays alive off-screen, so
        // reloading any fragment by index acts on a live page.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        var index = 0
        tabTitles.forEach {
            // The custom layout replaces the default tab view, so the title is written into its
            // tvTab by hand.
            binding.tabLayout.getTabAt(index)?.setCustomView(R.layout.new_order_table_layout)
            //第一个tab为选中状态 背景为蓝色 其余tab字体为常规
            val tabView = binding.tabLayout.getTabAt(index)?.customView
            val textView = tabView?.findViewById<TextView>(R.id.tvTab)
            textView?.text = it
            // The first tab is styled as selected here because tabsReady is still false, so the
            // listener skipped it. Index 0 gets the blue shape, and indexes 1 and 2 get the
            // regular font.
            if (index == 0){
                textView?.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            }else{
                textView?.typeface = FontUtils.getFont(this.context, R.font.centurygothic_regular)
            }
            index++
        }
        // The flag is set only after every custom view exists, and then the presenter is asked to
        // check for expired coupons.
        tabsReady = true
        presenter.checkCouponOutDate()

    }

    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id){
            R.id.ivLeft->finish()
            R.id.tvExchangeRule->{
                //显示pop
                showCouponRule()
            }
            R.id.tvCouponExchange->{
                //兑换
                presenter.exchangeCoupon(binding.etCouponCode.text.toString().trim())

            }
        }
    }

    override fun dismissLoading() {
    }

    /**
     * Reloads the usable and used lists (indexes 0 and 1). The expired list is not reloaded, and
     * the refresh argument is not read.
     */
    override fun refreshCouponList(refresh : Boolean) {
        //刷新fragment指定下标数据
        (fragments.getOrNull(0) as CouponFragment).loadData()
        (fragments.getOrNull(1) as CouponFragment).loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode, not requestCode. 2 shows the redeemed toast and reloads the used
        // list, 5 reloads that list silently, and 255 reloads both the usable and used lists.
        when (resultCode) {
            2, 5 -> {
                if (resultCode == 2) ToastUtils.show(getString(R.string.successfully_redeemed))
                //刷新已使用列表
                (fragments.getOrNull(1) as CouponFragment).loadData()
            }
            255 -> {
                refreshCouponList()
            }
        }
    }

    private fun showCouponRule() {
        // The rule layout is inflated with no parent and shown in a bottom popup.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_coupon_rule, null, false)
        PopupBuilderOptions(this).setPopup(BottomStaticLayoutPopup(this,view)).show()
    }


    /**
     * A single-button dialog whose confirm button tells the presenter to acknowledge the expiry
     * notice through confirmCouponOutDate.
     */
    override fun showDetailDialog(detail: String) {
        GenericDialog.Builder().setDetail(detail).setButtonOnly(true).setButtonText(getString(R.string.confirm)).setButtonClick {
            presenter.confirmCouponOutDate()
        }.show(this)
    }

    /**
     * A closable success dialog whose icon is resolved from the current theme attribute.
     */
    override fun showRedeemSuccess() {
        GenericDialog.Builder()
            .setShowClose(true)
            .setDetail(getString(R.string.redeemed_successfully_account_now))
            .setIconRes(ThemeManager.getInstance().getThemeResId(
                context, R.attr.icon2FASuccessful))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.confirm))
            .show(this)
    }
}
