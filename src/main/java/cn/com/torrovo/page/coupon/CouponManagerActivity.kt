/*
 * Hosts the coupon centre: three CouponFragment pages (indices 0, 1, 2) in a pager with a tab
 * indicator, plus a voucher-code dialog. The dialog opens from the title bar's end text, or on
 * entry when the launch extra asks for it. On data load the activity asks the view model for an
 * invite coupon and for the account type. The view model answers through its event flow, which
 * this activity collects to show the invite dialog or to close the code dialog after a successful
 * redemption. Each resume also pushes a refresh event into that same flow.
 */
package cn.com.torrovo.page.coupon

import android.os.Bundle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.depositcoupon.CouponOutDateObj
import unnamed.ActivityCouponManagerBinding
import unnamed.ToastUtils
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterInputDialog
import unnamed.BaseDialog
import unnamed.IndicatorType
import unnamed.bindIndicator
import unnamed.bindPager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 优惠券中心
 */
class CouponManagerActivity :
    BaseMvvmActivity<ActivityCouponManagerBinding, CouponManagerViewModel>() {

    /**
     * Set only once a non-empty code has been submitted, so the success event closes the dialog
     * that sent that code; a failed exchange leaves it open for another try.
     */
    private var codeInputDialog: BaseDialog? = null
    // 进入页面时是否直接弹出兑换码输入框
    private var showInputDialog = false

    /**
     * Both requests start together. The invite result arrives later as EVENT_INVITE_COUPON. The
     * account-type call uses default arguments, so it sends no event, shows no toast and shows no
     * loading view.
     */
    override fun initData() {
        super.initData()
        mViewModel.inviteCoupon()
        mViewModel.queryStAccountType()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing intent, extras bundle or key all give false, so the dialog opens on entry only
        // when the caller sets the flag to true.
        showInputDialog = intent?.extras?.getBoolean("param_coupon_show_input_dialog", false) ?: false
    }

    override fun initView() {
        mBinding.titleBar.setEndTextClickListener {
            showVoucherInputDialog()
            mViewModel.sensorsTrack()
        }
        val tabTitleNames = listOf(getString(R.string.active_coupon_activity), getString(R.string.used), getString(
                    R.string.expired))
        // The index passed to each page matches the tab title at the same position: 0 is active, 1
        // is used, 2 is expired.
        val fragmentLoadList = listOf(CouponFragment.newInstance(0), CouponFragment.newInstance(1), CouponFragment.newInstance(2))

        mBinding.viewPager.bindPager(
            pages = fragmentLoadList.toMutableList(),
            titles = tabTitleNames.toMutableList(),
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this
        )

        mBinding.tabLayout.bindIndicator(
            viewPager = mBinding.viewPager,
            titles = tabTitleNames,
            indicatorType = IndicatorType.LINE_INDICATOR,
        )
        if(showInputDialog) {
            showVoucherInputDialog()
        }
    }

    /**
     * Runs on every resume, including the first after creation, so coming back from another screen
     * triggers the refresh again; this activity's own collector has no branch for that tag.
     */
    override fun onResume() {
        super.onResume()
        //广播通知刷新列表（EVENT_RESUME_REFRESH）
        mViewModel.sendEvent(DataEvent( CouponManagerViewModel.EVENT_RESUME_REFRESH))
    }

    override fun createObserver() {
        super.createObserver()
        // 监听ViewModel发送的事件
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and
            // restarts on return; collectLatest cancels an unfinished handler when a newer event
            // arrives.
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { dataEvent ->
                    if (dataEvent !is DataEvent) return@collectLatest
                    // Tags not listed here, such as EVENT_RESUME_REFRESH and
                    // EVENT_GET_ACCOUNTTYPEDATA_SUCCESS, fall through and are ignored by this
                    // activity.
                    when (dataEvent.tag) {
                        CouponManagerViewModel.EVENT_INVITE_COUPON -> {
                            if (dataEvent.data is CouponOutDateObj) {
                                val couponItem = dataEvent.data as CouponOutDateObj
                                showInviteDialog(couponItem)
                            }
                        }

                        CouponManagerViewModel.EVENT_USERCOUPON_EXCHANGE_SUCCESS -> {
                            // Null when no code has been submitted yet; in that case only the
                            // toast shows.
                            codeInputDialog?.dismissDialog()
                            ToastUtils.show(getString(R.string.redeemed_successfully_account_now))
                        }
                    }
                }
        }
    }
    private fun showInviteDialog(couponData:CouponOutDateObj) {
        // A null type is treated as 1. Type 1 shows the message that includes the coupon name;
        // type 0 or any other value shows the generic message. The same value is sent back when
        // the user confirms.
        var couponType = couponData.type ?: 1
        val dialogContent = if(couponType == 1) {
            getString(R.string.x_invited_by_you_the_and_removed, couponData.name)
        }else {
            getString(R.string.you_are_not_the_removed)
        }
        // Confirm sends the agree request with that type; there is no start button, and
        // setCancelable lets the user dismiss without answering, in which case no request is sent.
        val model = CenterActionDialog.Builder(this)
            .setContent(dialogContent)
            .setCancelable(true)
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { dialog ->
                mViewModel.inviteCouponAgree(couponType)
            }
            .build()
        model.showDialog()
    }


    /**
     * 输入凭证代码弹窗
     */
    private fun showVoucherInputDialog() {
        // A new dialog is built on every call, whether from the title bar or on entry.
        val dialogModel = CenterInputDialog.Builder(this@CouponManagerActivity)
            .setTitle(getString(R.string.please_enter_voucher_code))
            .setHint(getString(R.string.enter_code))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { dialog, editText ->
                if (editText.isNullOrEmpty()) {
                    // Null or empty input only shows a hint and returns, keeping the dialog open
                    // and sending no request.
                    ToastUtils.show(getString(R.string.enter_your_promotion_code))
                    return@setOnEndListener
                }
               codeInputDialog = dialog
                // 请求分发
               mViewModel.usercouponExchange(editText)
            }
            .build()
        dialogModel.showDialog()
    }

}
