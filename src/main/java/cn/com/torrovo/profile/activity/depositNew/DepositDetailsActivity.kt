/*
 * Shows the detail screen for one deposit order. initParam copies the order number and account id
 * from the intent into the view model, initData asks it to load the details, and the
 * fundDetailLiveData observer binds the result into the views. A click on tvNext sends the retry
 * request. When the retry succeeds, the fundRetryLiveData observer opens the deposit web page and
 * closes this screen. fundDetails keeps the last bound object so that the retry click can log its
 * pay type and order number.
 */
package cn.com.torrovo.profile.activity.depositNew

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsObj
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.profile.activity.depositNew.vm.DepositDetailsViewModel
import unnamed.AnalyticsHelper
import unnamed.DepositDetailsBinding
import unnamed.ImageLoader2
import unnamed.UserSession
import unnamed.WebUrls
import androidx.core.os.bundleOf
import unnamed.formatAmount
import unnamed.ifNull
import unnamed.orDoubleDefault
import unnamed.orFallback
import unnamed.parseIntOrDefault
import unnamed.resolveAttrResId

class DepositDetailsActivity : BaseMvvmActivity<DepositDetailsBinding, DepositDetailsViewModel>() {

    /**
     * Null until the first load is bound; onClick reads it for the analytics event.
     */
    private var fundDetails: ManageFundsDetailsObj? = null

    override fun createObserver() {
        mViewModel.fundDetailLiveData.observe(this) {
            bindFundDetails(it)
        }
        mViewModel.fundRetryLiveData.observe(this) {
            openHtmlThenFinish()
        }
    }

    override fun initView() {

    }

    override fun initData() {
        mViewModel.fundMoneyInDetail()
    }

    override fun initListener() {
        mBinding.setOnClickListener(this)
        mBinding.toolbar.setStartBackIconClickListener {
            closeActivity()
        }
        mBinding.toolbar.setEndIconClickListener {
            openHelpCenter()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Both view model requests read these fields when they run, so they must be set before
        // fundMoneyInDetail or fundDetailsRetry is called; a missing accountID extra goes through
        // orFallback with the session account id.
        mViewModel.orderNo = intent?.extras?.getString("orderNo", "").ifNull()
        mViewModel.accountID = intent?.extras?.getString("accountID", "")
            .orFallback(UserSession.getAccountId())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            // The retry request is sent and the event is logged right away, before any result; if
            // nothing has been bound yet, both logged fields go through ifNull.
            R.id.tvNext -> {
                mViewModel.fundDetailsRetry()
                AnalyticsHelper.logEventWithParams(
                    "deposit_lvl3_retry_button_click",
                    bundleOf(
                        "Payment_method" to fundDetails?.payType.ifNull(),
                        "Order_number" to fundDetails?.orderNo.ifNull()
                    )
                )
            }
        }
    }

    /**
     * Runs only after a successful retry; finish removes this screen once the web page is started.
     */
    private fun openHtmlThenFinish() {
        NewHtmlActivity.startPage(this, WebUrls.getDepositUrl())
        finish()
    }

    private fun closeActivity() {
        finish()
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    private fun bindFundDetails(source: ManageFundsDetailsObj?) {
        fundDetails = source
        val currency = fundDetails?.currency.ifNull()
        val transCode = fundDetails?.transCode
        val transCodeValue = transCode.parseIntOrDefault()
        // The numeric code picks the icon, so "1", "11" or "60" show the wrong-alert image and
        // "15" shows the ok image.
        val statusIconRes = when (transCodeValue) {
            1, 11, 60 -> R.attr.imgAlertWrong
            else -> R.attr.imgAlertOk
        }
        // The icon is a theme attribute, so it is resolved to the current theme's resource before
        // loading.
        ImageLoader2.load(this, resolveAttrResId(statusIconRes), mBinding.statusIcon)
        mBinding.statusIcon.isVisible = true
        mBinding.statusText.text = fundDetails?.tranStatus.ifNull()
        // The colour is chosen on the raw code string, apart from the icon rule; for example "20"
        // gets the ok icon but the second colour, since only "15" and "40" get the first.
        mBinding.statusText.setTextColor(getStatusColor(fundDetails?.transCode.ifNull()))
        // A null amount is defaulted by orDoubleDefault, formatted for the currency, and the
        // currency code is appended after a space.
        mBinding.amountText.text = "${fundDetails?.amount.orDoubleDefault().formatAmount(currency)} $currency"
        mBinding.noteText.text = fundDetails?.proccessNote.ifNull()
        mBinding.timeText.text = fundDetails?.createdTime.ifNull()
        ImageLoader2.load(this, fundDetails?.iconUrl, mBinding.iconImage)
        mBinding.payTypeText.text = fundDetails?.payType.ifNull()
        mBinding.orderNoText.text = fundDetails?.orderNo.ifNull()
        mBinding.userNameText.text = fundDetails?.userName.ifNull()
        mBinding.accountIdText.text = fundDetails?.accountId.ifNull()
        // Shown only when isShowRetry is exactly true; null or false hides the button.
        mBinding.retryButton.isVisible = fundDetails?.isShowRetry == true
    }

    private fun getStatusColor(code: String?): Int {
        return when (code) {
            "15", "40" -> ContextCompat.getColor(this, R.color.c00c79c)
            else -> ContextCompat.getColor(this, R.color.cf44040)
        }
    }
}
