/*
 * Shows the result of one fund transfer. Two intent extras are copied into the view model, a
 * request for the transfer detail is started, and the returned object is drawn into the binding
 * once it arrives through LiveData. The request has to run after initParam has stored the order
 * number and account ID, because the view model reads them when it builds the request. The header
 * bar's back icon closes the screen, and its end icon opens the help center.
 */
package cn.com.torrovo.profile.activity.transferNew

import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.depositcoupon.TransferDetailObj
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.profile.activity.transferNew.vm.TransferDetailsViewModel
import unnamed.DateUtils
import unnamed.LottieRawResHelper
import unnamed.TransferDetailsBinding
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.ifNull
import unnamed.numCurrencyFormat
import unnamed.toIntCatching

class TransferDetailsActivity : BaseMvvmActivity<TransferDetailsBinding, TransferDetailsViewModel>() {

    /**
     * Holds the last detail passed to bindTransferDetail, which can be null. All the view fields
     * in that call are read from it.
     */
    private var transferDetail: TransferDetailObj? = null

    override fun initParam(savedInstanceState: Bundle?) {
        // A missing extra, or an intent with no extras, becomes an empty order number through
        // ifNull.
        mViewModel.orderNo = intent?.extras?.getString("orderNo", "").ifNull()
        // If the intent has no account ID, or an empty one, the account ID of the current session
        // is used.
        mViewModel.accountID =
            StringUtils.ifNullOrEmpty(intent?.extras?.getString("accountID", ""), UserSession.getAccountId())
    }

    override fun initView() {

    }

    override fun initData() {
        // Runs after initParam, so the order number and account ID have already been set.
        mViewModel.fundTransferDetail()
    }

    override fun initListener() {
        mBinding.setOnClickListener(this)
        mBinding.headerBar.setStartBackIconClickListener {
            closeActivity()
        }
        mBinding.headerBar.setEndIconClickListener {
            openHelpCenter()
        }
    }

    override fun createObserver() {
        // Fires only when the view model stores a result. If the request fails, this never runs
        // and the views stay as laid out.
        mViewModel.transferDetailLiveData.observe(this){
            bindTransferDetail(it)
        }
    }

    private fun bindTransferDetail(m: TransferDetailObj?) {
        transferDetail = m
        mBinding.run {
            // The currency on the detail wins. The session's currency type is used only when the
            // detail, or its currency, is null.
            val showCurrency = transferDetail?.currency ?: UserSession.getCurrencyType()
            LottieRawResHelper.setAnimationFor(
                loadingAnimation,
                when (transferDetail?.state.toIntCatching()) {
                    2 -> R.raw.lottie_dialog_ok
                    3, 4 -> R.raw.lottie_dialog_error
                    else -> R.raw.lottie_dialog_wait
                }
            )
            loadingAnimation.playAnimation()
            loadingAnimation.visibility = View.VISIBLE
            // The formatted amount is followed by a space and the currency code, so both parts use
            // the same currency.
            amountText.text =
                transferDetail?.amount.ifNull().numCurrencyFormat(showCurrency) + " ${showCurrency}"
            titleText.text = transferDetail?.fromAccountId.toString()
            statusText.text = transferDetail?.toAccountId.toString()
            // A missing create time falls back to 0, and the value is formatted as day/month/year
            // with a 24-hour time.
            feeText.text = DateUtils.formatWithPattern(
                transferDetail?.createTime ?: 0,
                "dd/MM/yyyy HH:mm:ss"
            )
        }
    }

    private fun closeActivity(){
        finish()
    }

    private fun openHelpCenter(){
        openActivity(HelpCenterActivity::class.java)
    }
}
