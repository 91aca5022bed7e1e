/*
 * Shows the details of one funds order and lets the user cancel it. initParam copies the account
 * id, plus the order type and number from the intent extras, into the view model. initData then
 * asks the view model to load the details with the session token. The observer fills the views and
 * shows the cancel button only for some status codes. Tapping that button opens a confirm dialog,
 * and its confirm action calls the view model's cancel. fundCancelLiveData then either closes the
 * screen or shows a toast.
 */
package cn.com.torrovo.profile.activity.manageFundsDetails

import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.profile.viewmodel.FundsDetailsViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ActivityFundsDetailsBinding
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.formatAmount

class FundsDetailsActivity : BaseMvvmActivity<ActivityFundsDetailsBinding, FundsDetailsViewModel>() {

    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.accountId = UserSession.getAccountId()
        // The "" default covers a missing key, and StringUtils.orEmpty receives the null that
        // comes from an absent extras bundle.
        mViewModel.orderType = StringUtils.orEmpty(intent.extras?.getString("orderType", ""))
        mViewModel.orderNo = StringUtils.orEmpty(intent.extras?.getString("orderNo", ""))
    }

    override fun initView() {
        mBinding.tvWithdrawMethodTitle.text = getString(R.string.withdraw_method)
        mBinding.titleBar.setTitleText(getString(R.string.withdrawal_details))
    }

    override fun initData() {
        // The view model loads with the order fields that initParam stored, plus the token read at
        // this moment.
        mViewModel.queryDepositDetails(UserSession.getToken())
    }

    override fun initListener() {
        mBinding.tvNext.setOnClickListener(this)
    }

    override fun createObserver() {
        mViewModel.depositDetailsLiveData.observe(this) { data ->
            data?.let {
                mBinding.tvUserName.text = StringUtils.orEmpty(it.userName)
                mBinding.tvAccountId.text = StringUtils.orEmpty(it.accountId)
                mBinding.tvAmount.text = it.amount.formatAmount()
                mBinding.tvCurrency.text = it.currency
                mBinding.tvWithdrawMethod.text = it.withdrawMethod
                mBinding.tvFailReason.text = StringUtils.orDefault(it.failReason, "-----")
                mBinding.tvOrderStatus.text = it.orderStatus
                mBinding.tvApplyTime.text = it.applyTime
                mBinding.tvOrderNum.text = it.orderNum
                mBinding.tvAfRejectionReason.text = StringUtils.orDefault(it.afRejectionReason, "-")
                // Example: statusCode "1" or "5" shows the cancel button, while "2" gives
                // INVISIBLE, which hides it but keeps its layout space.
                mBinding.tvNext.visibility = if (it.statusCode == "1" || it.statusCode == "5") View.VISIBLE else View.INVISIBLE
            }
        }
        // The result is destructured as a pair: success true closes this page, and false shows msg
        // as a toast.
        mViewModel.fundCancelLiveData.observe(this) { (success, msg) ->
            if (success) finish() else ToastUtils.show(msg)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> {
                // Only the confirm (end) button triggers the cancellation request, and its outcome
                // arrives through fundCancelLiveData.
                CenterActionDialog.Builder(this)
                    .setTitle(getString(R.string.withdrawal_cancellation))
                    .setContent(getString(R.string.please_confirm_that_request))
                    .setStartText(getString(R.string.back))
                    .setEndText(getString(R.string.confirm))
                    .setOnEndListener { mViewModel.fundCancelWithdrawalOrder() }
                    .build()
                    .showDialog()
            }
        }
        // The click is reported for tracking after the click has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
