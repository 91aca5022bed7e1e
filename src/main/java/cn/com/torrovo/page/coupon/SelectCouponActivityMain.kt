/*
 * Lets the user pick a deposit coupon, or choose to use none, and returns that choice to the
 * launching screen as an activity result. initParam copies the launch extras into the presenter,
 * and initViews sorts the list and binds it. The adapter reads the presenter's dataList directly,
 * so presenter updates appear once onCouponListChanged refreshes it. Each way out sets its own
 * result code: 254 for a tapped coupon, 100 for toggling no-coupon, 255 for returning a changed
 * list and 253 for cancel.
 */
package cn.com.torrovo.page.coupon

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.depositcoupon.DepositMethodObj
import cn.com.torrovo.page.coupon.couponManager.CouponManagerModel
import cn.com.torrovo.page.coupon.couponManager.CouponManagerView
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog

import unnamed.ActivitySelectCouponBinding
import unnamed.LayoutNoDataBinding
import unnamed.ContextColorUtils

open class SelectCouponActivityMain<P : CouponSelectPresenter, M : CouponManagerModel> :
    BaseFrameActivity<P, M>(),
    CouponManagerView {

    /**
     * Built on first use around the presenter's own dataList, so mPresenter must exist before this
     * is touched; later changes to that list show only after notifyDataSetChanged.
     */
    private val adapter: CouponAdapter by lazy {
        CouponAdapter(
            this,
            mPresenter.dataList,
            ItemListener()
        )
    }
    /**
     * Lazy, so setContentView in onCreate and every later view access share one inflated instance.
     */
    private val binding: ActivitySelectCouponBinding by lazy {
        ActivitySelectCouponBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        super.initListeners()
        // The header back icon and system back both go through finishWithSelection, so either one
        // returns the list when it has changed.
        binding.mHeaderBar.setStartBackIconClickListener {
            finishWithSelection()
        }
        binding.tvCouponExchange.setOnClickListener(this)
        binding.tvExchangeRule.setOnClickListener(this)
        binding.tvNotUseCoupon.setOnClickListener(this)
        binding.ivNotUseCoupon.setOnClickListener(this)
        // Tied to this activity's lifecycle and enabled from the start, so system back is routed
        // to finishWithSelection instead of a plain finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithSelection()
            }
        })
    }

    override fun initParam() {
        super.initParam()
        // Missing ids become empty strings; an empty selectCouponId is later read as no coupon
        // chosen.
        mPresenter.selectCouponId = intent.extras?.getString("selectCouponId") ?: ""
        mPresenter.selectUserCouponId = intent.extras?.getString("selectUserCouponId") ?: ""
        mPresenter.payMethod = intent.extras?.getSerializable("payMethod") as DepositMethodObj?
        mPresenter.depositAmount = intent.extras?.getString("depositAmount")
        // Both a null and an empty amount become 0.00.
        if (TextUtils.isEmpty(mPresenter.depositAmount)) {
            mPresenter.depositAmount = "0.00"
        }
        // When the extra is absent, isSelected defaults to true, meaning coupons are in use.
        mPresenter.isSelected = intent.extras?.getBoolean("isUseCoupon", true) ?: true
    }

    override fun initViews() {
        super.initViews()
        // The no-coupon box is the inverse of isSelected: launched with isUseCoupon=false, it
        // starts checked.
        binding.ivNotUseCoupon.isChecked = !mPresenter.isSelected
        // Sorting runs before the adapter is attached, so the first bind already shows the sorted
        // order.
        mPresenter.sortCoupon()
        binding.mRecyclerView.adapter = adapter
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The hint can only be set once the stub has inflated, so it is applied in this listener.
        binding.mVsNoData.setOnInflateListener(object :ViewStub.OnInflateListener{
            override fun onInflate(stub: ViewStub, inflated: View) {
                LayoutNoDataBinding.bind(inflated).mNoDataView.setHintMessage(getString(R.string.no_coupon))
            }

        })
        binding.mRecyclerView.setEmptyView(binding.mVsNoData)
    }

    open fun showExchangeRuleDialog() {
        CenterActionDialog.Builder(this@SelectCouponActivityMain)
            .setContent(getString(R.string.the_redemption_code_once))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .build().showDialog()
    }

    private fun finishWithSelection() {
        // If the list is unchanged, the screen closes without setting any result.
        if (mPresenter.isCouponListChanged) {
            // Only the first coupon with hasSelected == 1 counts as the selection.
            val selectedCoupon = mPresenter.dataList.firstOrNull { it.hasSelected == 1 }
            // A disabled coupon cannot be returned as the selection
            if (selectedCoupon?.isEnable == false) return

            // From here the selection is enabled or absent; with none selected, only the full list
            // is returned under 255.
            val bundle = Bundle().apply {
                selectedCoupon?.let { putSerializable("currentCoupon", it) }
                putSerializable("datalist", mPresenter.dataList)
            }

            setResult(255, Intent().putExtras(bundle))
            finish()
        } else {
            finish()
        }
    }

    /**
     * Result 253 carries no extras.
     */
    override fun finishWithCancel() {
        setResult(253)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithSelection()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Both the label and the box flip the current choice, sending isUseCoupon as the
            // opposite of isSelected. The extras are added to the launching intent, so its
            // original extras go back with the result.
            R.id.tvNotUseCoupon,R.id.ivNotUseCoupon -> {
                val bundle = Bundle().apply {
                    putBoolean("isUseCoupon", !mPresenter.isSelected)
                }
                setResult(100, intent.putExtras(bundle))
                finish()
            }

            R.id.tvExchangeRule -> showExchangeRuleDialog()
            // The typed code is trimmed before it is handed to the presenter.
            R.id.tvCouponExchange -> mPresenter.exchangeCoupon(binding.etCode.text.toString().trim())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Confirming re-derives the no-coupon box from selectCouponId, checking it exactly when that
     * id is empty.
     */
    override fun showRedeemSuccessDialog() {
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setContent(getString(R.string.redeemed_successfully_account_now))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .setOnSingleButtonListener { binding.ivNotUseCoupon.isChecked = TextUtils.isEmpty(mPresenter.selectCouponId) }
            .build().showDialog()
    }

    /**
     * The list is redrawn either way, but the no-coupon box is re-derived from selectCouponId only
     * on success.
     */
    override fun onCouponListChanged(isSuccess: Boolean) {
        if (isSuccess)
            binding.ivNotUseCoupon.isChecked = TextUtils.isEmpty(mPresenter.selectCouponId)
        adapter.notifyDataSetChanged()
    }

    private inner class ItemListener : BaseCouponAdapter.OnItemClickListener {
        override fun onCouponSelected(position: Int) {
            // getOrNull keeps a stale position from throwing; tapping a disabled coupon leaves the
            // screen open with no result.
            val coupon = mPresenter.dataList.getOrNull(position)
            if (coupon?.isEnable == false) return

            val bundle = Bundle().apply {
                putSerializable("currentCoupon", coupon)
            }

            // As on the no-coupon path, the launching intent is reused, so its extras return
            // alongside currentCoupon.
            setResult(254, intent.putExtras(bundle))
            finish()
        }

        /**
         * Opens the coupon's infoUrl in HtmlActivity with tradeType 3 and a fixed title; a missing
         * coupon or url sends an empty url.
         */
        override fun onCouponInfoClick(position: Int) {
            val bundle = Bundle().apply {
                putInt("tradeType", 3)
                putString("title", getString(R.string.deposit_coupon))
                putString("url", mPresenter.dataList.getOrNull(position)?.infoUrl ?: "")
            }
            startActivity(
                Intent(this@SelectCouponActivityMain, HtmlActivity::class.java).putExtras(bundle)
            )
        }

        /**
         * Release needs confirmation: only the dialog's end button calls the presenter with this
         * position.
         */
        override fun onRelease(position: Int) {
            CenterActionDialog.Builder(this@SelectCouponActivityMain)
                .setContent(getString(R.string.is_the_release_after_the_deposit_order))
                .setOnEndListener {  mPresenter.usercouponReleaseCoupon(position) }
                .build().showDialog()
        }
    }
}
