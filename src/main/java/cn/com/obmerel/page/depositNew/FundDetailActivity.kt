/*
 * Shows the details of one deposit order and lets the user retry it. initIntent reads the order
 * number and an optional account ID, and initData fills in a missing account ID before asking the
 * view model to load the detail. Two LiveData observers route the load result to bindFundDetail
 * and the retry result to handleRetryResult. A successful retry, and also the back arrow, close
 * the deposit step screens held in ActivityStack, so the flow never returns to a half-finished
 * step.
 */
package cn.com.obmerel.page.depositNew

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.data.depositcoupon.FundDetailRetryData
import cn.com.obmerel.data.depositcoupon.ManageFundsDetailsBean
import cn.com.obmerel.data.depositcoupon.ManageFundsDetailsObj
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import unnamed.ActivityStack
import unnamed.AmountFormatter
import unnamed.AnalyticsHelper
import unnamed.FundDetailBinding
import unnamed.FundDetailViewModel
import unnamed.ImageLoader2
import unnamed.MapUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserManager

import unnamed.NumberUtil
class FundDetailActivity : BaseMvvmActivity<FundDetailBinding, FundDetailViewModel>() {

    /**
     * Set in initIntent and reused unchanged for both the load and the retry requests.
     */
    private var orderNo = ""
    /**
     * May be replaced in initData when the intent did not supply one.
     */
    private var accountId = ""
    /**
     * Holds the last successfully bound detail, and the retry analytics event reads it.
     */
    private var fundDetail: ManageFundsDetailsObj? = null

    override fun getLayoutId(): Int = R.layout.activity_fund_detail

    override fun initIntent() {
        super.initIntent()
        orderNo = StringUtils.safeString(intent?.extras?.getString("orderNo", ""))
        accountId = StringUtils.safeString(intent?.extras?.getString("accountID", ""))
    }

    override fun initParams() {
        super.initParams()
        binding.layoutTitle.ivRight.visibility = View.VISIBLE
        binding.layoutTitle.tvTitle.text = getString(R.string.deposit_details)
    }

    override fun initData() {
        super.initData()
        // 有传入 accountID 就用传入的，否则按当前环境判断
        if (accountId.isEmpty()) {
            // Demo users take the ID from accountInfo, and all other users take it from userInfo.
            accountId = if (UserManager.getInstance().userInfo.isDemo) {
                StringUtils.safeString(UserManager.getInstance().accountInfo.accountId)
            } else {
                StringUtils.safeString(UserManager.getInstance().userInfo.accountId)
            }
        }
        viewModel.loadFundDetail(accountId, orderNo)
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
    }

    override fun initWidget() {
        super.initWidget()
        // The observers are bound to this activity's lifecycle, so results are delivered only
        // while it is active.
        viewModel.fundDetailLiveData.observe(this) { bindFundDetail(it) }
        viewModel.retryLiveData.observe(this) { handleRetryResult(it) }
    }

    private fun bindFundDetail(bean: ManageFundsDetailsBean) {
        // Any code other than "00000000" shows the message and returns early, which leaves the
        // views and fundDetail as they were.
        if (bean.resultCode != "00000000") {
            ToastUtils.show(bean.msgInfo)
            return
        }
        fundDetail = bean.data?.obj
        val currency = StringUtils.safeString(fundDetail?.currency)

        binding.tvStatus.text = StringUtils.safeString(fundDetail?.tranStatus)
        // For example, transCode "15" or "40" gives the green resource, and "20" or an empty code
        // gives red.
        binding.tvStatus.setTextColor(getStatusColor(StringUtils.safeString(fundDetail?.transCode)))

        // The text is the currency-formatted number, then a space, then the currency code.
        binding.tvAmount.text = "${NumberUtil.formatByCurrency(StringUtils.safeDouble(fundDetail?.amount), currency)} $currency"
        binding.tvProcessNote.text = StringUtils.safeString(fundDetail?.proccessNote)
        binding.tvCreatedTime.text = StringUtils.safeString(fundDetail?.createdTime)
        ImageLoader2.load(this, fundDetail?.iconUrl, this.binding.ivIcon)
        binding.tvPayType.text = StringUtils.safeString(fundDetail?.payType)
        binding.tvOrderNo.text = StringUtils.safeString(fundDetail?.orderNo)
        binding.tvUserName.text = StringUtils.safeString(fundDetail?.userName)
        binding.tvAccountId.text = StringUtils.safeString(fundDetail?.accountId)

        // A null flag hides the retry button just as false does.
        binding.tvRetry.visibility = if (fundDetail?.isShowRetry == true) View.VISIBLE else View.GONE
    }

    /**
     * 状态颜色：15/40 为绿色，其余为红色
     */
    fun getStatusColor(transCode: String): Int = when (transCode) {
        "15", "40" -> ContextCompat.getColor(this, R.color.c07cca4)
        else       -> ContextCompat.getColor(this, R.color.cf21852)
    }

    private fun handleRetryResult(res: FundDetailRetryData) {
        if (res.resultCode != "00000000") {
            ToastUtils.show(res.msgInfo)
            return
        }
        // On success, the screen restarts the deposit flow.
        res.data?.obj
        // The old step screens close first, then a new step-1 screen opens, then this screen
        // finishes.
        closeDepositSteps()
        openActivity(DepositStep1Activity::class.java)
        finish()
    }

    fun closeDepositSteps() {
        // Step 2 is closed before step 1, and both are looked up by class in ActivityStack.
        ActivityStack.getInstance().finishActivity(DepositStep2Activity::class.java)
        ActivityStack.getInstance().finishActivity(DepositStep1Activity::class.java)
    }

    override fun initViewModel() = createViewModel(this, FundDetailViewModel::class.java)

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                // Leaving through the back arrow also drops the step screens beneath this one.
                closeDepositSteps()
                finish()
            }
            R.id.ivRight -> openActivity(CustomServiceActivity::class.java)
            R.id.tvRetry -> {
                // The result comes back through retryLiveData to handleRetryResult.
                viewModel.retry(accountId, orderNo)
                // The event values come from the last bound detail, so they are empty strings if
                // no detail has loaded yet.
                AnalyticsHelper.getInstance().trackEvent(
                    "deposit_lvl3_retry_button_click",
                    MapUtils.toMap(
                        Pair("Payment_method", StringUtils.safeString(fundDetail?.payType)),
                        Pair("Order_number",  StringUtils.safeString(fundDetail?.orderNo))
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity to the layout binding as its click handler. Of the IDs that onClick
        // handles, only tvRetry is not registered in initListener.
        binding.setOnClickListener(this)
    }
}
