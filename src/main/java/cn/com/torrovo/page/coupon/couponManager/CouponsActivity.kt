/*
 * Hosts the coupon list screen: three CouponListFragment pages under tabs, an exchange-code field
 * and a popup inflated from layout_coupon_rule, all backed by CouponManagerPresenter. initData
 * copies intent extras into the presenter, then initTabs builds the pages from those values and
 * starts the outdated-coupon check, whose dialog button leads to confirmCouponOutDate. Results
 * from the presenter and from onActivityResult come back as reloads of the pages held in
 * fragments.
 */
package cn.com.torrovo.page.coupon.couponManager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.popup.BottomStaticLayoutPopup
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.ActivityCouponsBinding
import unnamed.CouponListFragment
import com.lxj.xpopup.XPopup
import unnamed.ContextColorUtils
import unnamed.ToastUtil
import unnamed.ifNull
import unnamed.setupTabLayout
import unnamed.setupViewPager

import unnamed.ToastUtils
class CouponsActivity : BaseFrameActivity<CouponManagerPresenter, CouponManagerModel>() ,
    CouponManagerView {

    /**
     * Inflated on first use; onCreate sets its root as the content view, and every later mBinding
     * access returns that same instance.
     */
    val mBinding: ActivityCouponsBinding by lazy { ActivityCouponsBinding.inflate(layoutInflater) }
    val tabTitles = mutableListOf<String>()
    /**
     * Filled by initTabs in the same order as tabTitles; the index-based refreshes below need this
     * list to be filled first.
     */
    val fragments = mutableListOf<CouponListFragment>()

    override fun showMessageDialog(message: String?) {
        CenterActionDialog.Builder(this).setContent(message).setSingleButton(true).setSingleButtonText(getString(R.string.confirm)).setOnSingleButtonListener {
            mPresenter.confirmCouponOutDate()
        }.build().showDialog()
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvExchangeRule.setOnClickListener(this)
        mBinding.tvCouponExchange.setOnClickListener(this)

        // Selects the first page only when isFrom is 3; any other value leaves the ViewPager's
        // current page alone.
        if (mPresenter.isFrom == 3) {
            mBinding.viewPager.setCurrentItem(0)
        }


    }

    override fun initData() {
        super.initData()
        tabTitles.add(getString(R.string.active_coupon_activity))
        tabTitles.add(getString(R.string.used))
        tabTitles.add(getString(R.string.expired))
        // A missing selectCouponId becomes an empty string; payType stays null if absent and
        // becomes an empty string only when the pages are built.
        mPresenter.selectCouponId = this.intent.extras?.getString("selectCouponId") ?: ""
        mPresenter.accountId = this.intent.extras?.getString("mt4AccountId").ifNull()
        mPresenter.currencyType = this.intent.extras?.getString("currency").ifNull()
        mPresenter.payType = this.intent.extras?.getString("payType")
        // With extras present, Bundle.getInt returns 0 for a missing key, so the default of 2
        // applies only when the intent has no extras at all.
        mPresenter.isFrom = this.intent.extras?.getInt("isFrom")?:2

    }

    override fun initTabs() {
        super.initTabs()
        // Each page gets the same selection, account, currency, payType and isFrom values; only
        // the last argument differs (1, 3, 4), matching the three tab titles in order.
        fragments.apply {
            add(
                CouponListFragment.newInstance(
                    mPresenter.selectCouponId ?: "",
                    mPresenter.accountId,
                    mPresenter.currencyType,
                    mPresenter.payType ?: "", mPresenter.isFrom, 1
                )
            )
            add(
                CouponListFragment.newInstance(
                    mPresenter.selectCouponId ?: "",
                    mPresenter.accountId,
                    mPresenter.currencyType,
                    mPresenter.payType ?: "", mPresenter.isFrom, 3
                )
            )
            add(
                CouponListFragment.newInstance(
                    mPresenter.selectCouponId ?: "",
                    mPresenter.accountId,
                    mPresenter.currencyType,
                    mPresenter.payType ?: "", mPresenter.isFrom, 4
                )
            )
        }
        mBinding.viewPager.setupViewPager(
            fragments,
            tabTitles,
            supportFragmentManager,
            this
        )
        mBinding.tabLayout.setupTabLayout(
            mBinding.viewPager,
            tabTitles,
            R.layout.item_tab_level_2
        )
        // Started only after the pages and tabs are set up; its dialog's button calls back into
        // the presenter to confirm.
        mPresenter.checkCouponOutDate()

    }

    fun showRuleDialog() {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.layout_coupon_rule,
            null,
            false
        )
        XPopup.Builder(this).navBarColor(ContextColorUtils.getAttrColor(this, R.attr.popUpNavBarColor))
            .popup(BottomStaticLayoutPopup(this, view))
            .show()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvExchangeRule -> {
                showRuleDialog()
            }

            R.id.tvCouponExchange -> {
                mPresenter.exchangeCoupon(mBinding.etExchangeCode.text.toString().trim())

            }
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(
            v
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // A result of 255 reloads the first two pages and returns at once, skipping the checks
        // below.
        if (resultCode == 255) {
            refreshFragments()
            return
        }

        // result 2 follows a successful redemption
        if (resultCode == 2
            || resultCode == 5
        ) {
            // Both 2 and 5 reload the second page, but only 2 shows the success toast; any other
            // result code does nothing.
            if (resultCode == 2) {
                ToastUtils.show(getString(R.string.successfully_redeemed))
            }
            fragments[1].refreshData()
        }


    }

    override fun onRetry() {
    }


    override fun showRedeemSuccessDialog() {
        CenterActionWithIconDialog.Builder(this)
            .setDrawable(ContextColorUtils.getAttrResId(this, R.attr.imgAlertOk))
            .setTitle(getString(R.string.redeemed_successfully_account_now))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .build()
            .showDialog()
    }

    /**
     * Whatever isUsed is, this reloads pages 0 and 1; the third page is not refreshed.
     */
    override fun refreshFragments(isUsed: Boolean) {
        fragments[0].refreshData()
        fragments[1].refreshData()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
    }

}
