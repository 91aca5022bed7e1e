/*
 * Shows the details of one deposit or withdrawal order and lets the user cancel a withdrawal.
 * initParam reads the order type from the intent, and initData sets the title and asks the
 * presenter to load the order. The presenter calls showDetails back once it has stored the result.
 * The cancel link opens a confirm dialog whose confirm button calls the presenter, which answers
 * through onCancelResult. EventBus registration is added in onResume if it is missing and removed
 * in onDestroy.
 */
package cn.com.obmerel.profile.activity.manageFundsDetails

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountPrefs
import unnamed.IntParser
import unnamed.ManageFundsDetailsBinding
import unnamed.ManageFundsDetailsView
import unnamed.ToastUtils

class ManageFundsDetailsActivity :
    BaseFrameActivity<ManageFundsDetailsPresenter, ManageFundsDetailsModel>(), ManageFundsDetailsView {
    /**
     * Inflated on first use, so onCreate and every later view access share one layout instance.
     */
    private val binding: ManageFundsDetailsBinding by lazy { ManageFundsDetailsBinding.inflate(layoutInflater) }

    /**
     * Empty until initParam fills it from AccountPrefs.
     */
    private var accountId = ""
    /**
     * True only for order type "01". Any other type that is not "00" still gets the withdrawal
     * title and fields but keeps the layout's own method label.
     */
    private var isWithdraw = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // Reads orderType set in initParam. "00" gives the deposit title; any other value,
        // including the empty default, gives the withdrawal title.
        if (TextUtils.equals(mPresenter.orderType, "00")) {
            binding.layoutTitle.tvTitle.text = getString(R.string.deposit_details)
        } else {
            binding.layoutTitle.tvTitle.text = getString(R.string.withdrawal_details)
        }
        // The order number is "" when the extra or the extras bundle is missing. The same
        // orderType makes the presenter choose between the deposit and withdrawal endpoints.
        mPresenter.queryDepositDetails(
            AccountPrefs.userToken(),
            accountId,
            intent.extras?.getString("orderNo", "") ?: "",
            mPresenter.orderType
        )
    }

    override fun initListener() {
        super.initListener()
        binding.tvCancel.setOnClickListener(this)
    }


    override fun initParam() {
        super.initParam()
        accountId = AccountPrefs.accountId()
        mPresenter.orderType = intent.extras?.getString("orderType", "") ?: ""
        isWithdraw = TextUtils.equals(mPresenter.orderType, "01")
    }

    override fun initView() {
        super.initView()
        val tvFundMethod = findViewById<TextView>(R.id.tvFundMethod)// 入金/提款方式
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.btnAction.setOnClickListener(this)
        // Only the withdrawal case changes the label; deposits keep the text from the layout.
        if (isWithdraw) {
            tvFundMethod.text = getString(R.string.withdraw_method)
        }
    }

    /**
     * Called by the presenter after it stores a non-null result in data; the null check makes an
     * earlier call do nothing.
     */
    override fun showDetails() {
        val info = mPresenter.data
        if (info != null) {
            binding.tvUserName.text = info.userName.orEmpty()
            binding.tvAccountId.text = info.accountId.orEmpty()
            binding.tvAmount.text = IntParser.formatAmount(info.amount)
            binding.tvCurrency.text = info.currency
            // Deposit and withdrawal responses carry the same facts under different fields, for
            // example payType against withdrawMethod and orderNo against orderNum.
            if (TextUtils.equals(mPresenter.orderType, "00")) {
                binding.tvMethod.text = info.payType
                val message = info.proccessNote
                // A null or empty note shows a placeholder instead of a blank line.
                binding.tvRemark.text = if (TextUtils.isEmpty(message)) "--- -- " else message
                binding.tvStatus.text = info.tranStatus
                binding.tvTime.text = info.createdTime
                binding.tvOrderNo.text = info.orderNo
            } else {
                binding.tvMethod.text = info.withdrawMethod
                val message = info.failReason
                binding.tvRemark.text = if (TextUtils.isEmpty(message)) "-----" else message
                binding.tvStatus.text = info.orderStatus
                binding.tvTime.text = info.applyTime
                binding.tvOrderNo.text = info.orderNum
                // Only statusCode "1" or "5" shows cancel; "2" hides it. INVISIBLE keeps the
                // view's space, and the deposit branch never changes this visibility.
                val showCancel = "1" == info.statusCode ||
                        "5" == info.statusCode
                binding.tvCancel.visibility = if (showCancel) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the screen, and registering an already registered
        // subscriber makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> finish()
            R.id.tvCancel -> {
                // The dialog only asks for confirmation; the request starts from the right button.
                GenericDialog.Builder()
                    .setTitle(getString(R.string.withdrawal_cancellation))
                    .setDetail(getString(R.string.please_confirm_that_request))
                    .setLeftText(getString(R.string.back))
                    .setRightText(getString(R.string.confirm))
                    .setRightClick { mPresenter.fundCancelWithdrawalOrder() }
                    .show(this)
            }
        }
    }

    /**
     * On success the screen closes; otherwise msg, which may be null, is shown as a toast.
     */
    override fun onCancelResult(success: Boolean, msg: String?) {
        if (success) {
            finish()
        } else {
            ToastUtils.show(msg)
        }
    }


}
