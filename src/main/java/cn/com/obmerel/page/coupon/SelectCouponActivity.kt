/*
 * Shows the coupons available for a deposit and returns the user's choice to the calling screen
 * through activity results. Intent extras are copied into the presenter, and the adapter is built
 * from the presenter's dataList. The presenter calls back through CouponManagerView after a
 * redeem, after a list update and when closing without a choice. The exit paths set result codes
 * 100, 253, 254 or 255, or set no result at all.
 */
package cn.com.obmerel.page.coupon

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.depositcoupon.DepositMethodObj
import cn.com.obmerel.page.coupon.couponManager.CouponManagerModel
import cn.com.obmerel.page.coupon.couponManager.CouponManagerView
import unnamed.ActivitySelectCouponBinding
import unnamed.ThemeManager

class SelectCouponActivity : BaseFrameActivity<CouponSelectPresenter, CouponManagerModel>(), CouponManagerView {
    private val adapterLazy = lazy {
        // Created on first access, giving the adapter the presenter's dataList and an
        // ActivityCouponListener bound to this activity.
        CouponAdapter(ac, mPresenter.dataList, ActivityCouponListener(this))
    }
    val adapter get() = adapterLazy.value

    private val bindingLazy = lazy {
        ActivitySelectCouponBinding.inflate(layoutInflater)
    }
    val binding get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here on first access, so the later view setup works on this same
        // layout.
        setContentView(binding.root)
    }
    
    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = getString(R.string.select_coupon)
        // The box starts unchecked when a coupon is in use; readIntentExtras sets isSelected to
        // true when the extra is absent.
        binding.ivNotUseCoupon.isChecked = !mPresenter.isSelected
        binding.includeNoData.ivNoData.setImageResource(R.drawable.icon_no_data)
        binding.includeNoData.tvNoData.text = getString(R.string.no_coupon)

        // The list is sorted before the adapter is attached, so the first rows drawn are already
        // in sorted order.
        mPresenter.sortCoupon()
        binding.mRecyclerView.adapter = adapter
        binding.mRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.mRecyclerView.setEmptyView(binding.includeNoData.root)
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        mPresenter.selectCouponId = intent.extras?.getString("selectCouponId") ?: ""
        mPresenter.selectUserCouponId = intent.extras?.getString("selectUserCouponId") ?: ""
        mPresenter.payMethod = intent.extras?.getSerializable("payMethod") as DepositMethodObj?
        mPresenter.depositAmount = intent.extras?.getString("depositAmount")
        // A null amount and an empty amount both fall back to "0.00".
        if (mPresenter.depositAmount.isNullOrEmpty()) {
            mPresenter.depositAmount = "0.00"
        }
        // A missing isUseCoupon extra, or no extras at all, counts as using a coupon.
        mPresenter.isSelected = intent.extras?.getBoolean("isUseCoupon", true) ?: true
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvCouponExchange.setOnClickListener(this)
        binding.tvExchangeRule.setOnClickListener(this)
        binding.tvNotUseCoupon.setOnClickListener(this)
        binding.ivNotUseCoupon.setOnClickListener(this)

        // Back presses go through finishWithResult, so a changed list is sent back to the caller.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithResult()
                }
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithResult()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            //leftIcon
            R.id.ivLeft -> {
                finishWithResult()
            }
            //不使用优惠券
            R.id.tvNotUseCoupon, R.id.ivNotUseCoupon -> {
                val bundle = Bundle()
                // The result is the inverse of the current state: when isSelected is true, the
                // caller gets isUseCoupon false. The activity's own launching intent, with its
                // original extras, is returned under result 100.
                bundle.putBoolean("isUseCoupon", !mPresenter.isSelected)
                intent.putExtras(bundle)
                setResult(100, intent)
                finish()
            }
            //兑换规则
            R.id.tvExchangeRule -> {
                showExchangeRule()
            }
            //兑换
            R.id.tvCouponExchange -> {
                mPresenter.exchangeCoupon(binding.etCouponCode.text.toString().trim())
            }
        }
    }

    override fun showRedeemedDialog() {
        GenericDialog.Builder()
            .setShowClose(true)
            .setDetail(getString(R.string.redeemed_successfully_account_now))
            .setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.confirm))
            .setButtonClick {
                // After a redeem, the not-use box is checked only when no coupon id is selected.
                binding.ivNotUseCoupon.isChecked = TextUtils.isEmpty(mPresenter.selectCouponId)
            }.show(this)
    }

    override fun closeWithoutSelection() {
        // Result 253 is sent without a data intent.
        setResult(253)
        finish()
    }

    override fun updateSelection(isGetCouponList: Boolean) {
        // The not-use box is synced again only after a list fetch, but every call redraws all
        // rows.
        if (isGetCouponList) {
            binding.ivNotUseCoupon.isChecked = TextUtils.isEmpty(mPresenter.selectCouponId)
        }
        adapter.notifyDataSetChanged()
    }

    fun showExchangeRule() {
        GenericDialog.Builder()
            .setDetail(getString(R.string.the_redemption_code_once))
            .setShowClose(true)
            .setHideAllButtons(true)
            .show(this)
    }

    /**
     * When the list has changed, this returns result 255 with the whole dataList and, if there is
     * one, the first coupon with hasSelected == 1. If that coupon is disabled, the method returns
     * without finishing, so the screen stays open. When the list is unchanged, it finishes without
     * setting a result, and the caller gets the default canceled result.
     */
    fun finishWithResult() {
        if (mPresenter.isCouponListChanged) {
            val currentCoupon = mPresenter.dataList.find { it.hasSelected == 1 }
            if (currentCoupon != null && currentCoupon.isEnable == false) return 
            val bundle = Bundle()
            if (currentCoupon != null) {
                bundle.putSerializable("currentCoupon", currentCoupon)
            }
            bundle.putSerializable("datalist", mPresenter.dataList)
            val intent = Intent()
            intent.putExtras(bundle)
            setResult(255, intent)
            finish()
        } else {
            finish()
        }
    }
}
