/*
 * Shows one deposit order's details. initParam reads the order number and account id from the
 * intent, and initData uses them to ask the view model for the detail, so they must be set before
 * initData runs. The detail LiveData fills the status icon, the texts, the amount and the retry
 * button. Tapping retry asks the view model to retry and logs a tracking event, and a successful
 * retry result opens the deposit web page and closes this screen. A failure code on either
 * response shows the server message as a toast.
 */
package cn.com.torrovo.page.depositNew

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.BaseMvvmActivity
import cn.com.torrovo.data.depositcoupon.FundDetailRetryData
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsObj
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.depositNew.vm.DepositDetailsViewModel
import cn.com.torrovo.page.html.NewHtmlActivity

import unnamed.ActivityDepositDetailsBinding
import unnamed.SensorsTracker
import unnamed.ContextColorUtils
import unnamed.ImageLoadUtils
import unnamed.NumberUtil
import unnamed.ParamsBuilder
import unnamed.ToastUtil
import unnamed.WebUrls
import unnamed.UserSession
import unnamed.ifNull
import unnamed.orFallback

import unnamed.ToastUtils
class DepositDetailsActivity: BaseMvvmActivity<ActivityDepositDetailsBinding, DepositDetailsViewModel>(){

    /**
     * Set only by a successful detail response. A retry click before then reads payType and
     * orderNo from a null object.
     */
    var detailObj: ManageFundsDetailsObj? = null
    private var orderNo:String=""
    private var accountId:String=""

    override fun initViewModel(): DepositDetailsViewModel?{
        return createViewModel( this, DepositDetailsViewModel::class.java)
    }

    /**
     * Codes "15" and "40" give colour c00c79c, and every other code, including null, gives
     * cf44040. bindFundDetail calls it with transCode.
     */
    fun getStatusColor(orderStatus: String?): Int {
        return when (orderStatus){
            "15","40" -> {
                val textColor = ContextCompat.getColor(this, R.color.c00c79c)
                textColor
            }
            else -> {
                val textColor = ContextCompat.getColor(this, R.color.cf44040)
                textColor
            }
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_deposit_details
    }

    override fun initData() {
        super.initData()
        getViewModel().fundMoneyInDetail(accountId,orderNo)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when(view?.id){
            R.id.tvNext -> {
                getViewModel().fundDetailsRetry(accountId,orderNo)
                SensorsTracker.trackEvent("deposit_lvl3_retry_button_click",
                    ParamsBuilder.build(Pair("Payment_method",detailObj?.payType.ifNull()),
                        Pair("Order_number",detailObj?.orderNo.ifNull())
                    ))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is the listener, and its onClick handles the tvNext retry button.
        getBinding().setOnClickListener(this)
    }

    override fun initListener() {
        super.initListener()
        getBinding().titleBar.setOnBackClick {
            finishActivity()
        }
        getBinding().titleBar.setOnEndIconClick {
            openHelpCenter()
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }


    override fun initParam() {
        super.initParam()
        // A missing extra, or missing extras, is passed through ifNull.
        orderNo = intent?.extras?.getString("orderNo","").ifNull()
        // The extra key is "accountID", with a capital ID, unlike "orderNo".
        // UserSession.getAccountId() is the fallback.
        accountId = (intent?.extras?.getString("accountID","")).orFallback(UserSession.getAccountId())
    }

    override fun createObserver() {
        super.createObserver()

        getViewModel().fundDetailLiveData.observe(this) {
            // The !! throws if the LiveData emits null.
            bindFundDetail(it!!)
        }

        getViewModel().fundRetryLiveData.observe(this) {
            onRetryResult(it!!)
        }

    }

    private fun bindFundDetail(bean:ManageFundsDetailsBean) {
        // On a failure code, detailObj and the views keep their previous contents.
        if (bean.resultCode != "00000000") {
            ToastUtils.show(bean.msgInfo)
            return
        }
        detailObj = bean.data?.obj
        getBinding().apply {
            val currencyCode = detailObj?.currency.ifNull()

            // 1, 11 and 60 pick the imgAlertWrong theme attribute, and any other parsed value
            // picks imgAlertOk. That attribute's resource is then loaded into iconStatus.
            val transCode = NumberUtil.toIntCatching(detailObj?.transCode)
            val color = when (transCode) {
                1, 11, 60 -> ContextColorUtils.getAttrResId(this@DepositDetailsActivity, R.attr.imgAlertWrong)
                else -> ContextColorUtils.getAttrResId(this@DepositDetailsActivity, R.attr.imgAlertOk)
            }

            ImageLoadUtils.loadResImage(this@DepositDetailsActivity, color,iconStatus)
            iconStatus.visibility = View.VISIBLE

            tvStatus.text=  detailObj?.tranStatus.ifNull()
            tvStatus.setTextColor(getStatusColor(detailObj?.transCode.ifNull()))
            // For example, with currency "USD" this shows the amount formatted for USD, then a
            // space, then "USD".
            tvAmount.text = NumberUtil.formatByCurrency(detailObj?.amount.ifNull(), currencyCode)+" "+currencyCode
            tvErrorDescription.text =  detailObj?.proccessNote.ifNull()
            tvRecordDatetime.text =  detailObj?.createdTime.ifNull()
            ImageLoadUtils.loadUrlImage(this@DepositDetailsActivity, detailObj?.iconUrl, iconType)
            tvType.text =  detailObj?.payType.ifNull()
            tvDepositNumber.text =  detailObj?.orderNo.ifNull()
            tvAccountTitle.text =  detailObj?.userName.ifNull()

            tvAccountNumber.text =  detailObj?.accountId.ifNull()
            // The retry button shows only when isShowRetry is true, so false or null hide it.
            tvNext.visibility = if (detailObj?.isShowRetry == true) View.VISIBLE else View.GONE
        }
    }

    private fun onRetryResult(data: FundDetailRetryData) {
        if (data.resultCode != "00000000") {
            ToastUtils.show(data.msgInfo)
            return
        }
        // Only the success code reaches this point, so after a failure the user stays on this
        // screen.
        NewHtmlActivity.Companion.openActivity(this,WebUrls.getDepositUrl())
        finish()
    }
}
