/*
 * Shows one deposit coupon's details, lets the user choose a trading account, and submits the
 * redemption. initParam copies the coupon from the intent extras into the view model. initView
 * then wires the account picker, requests the account list and fills the coupon card.
 * createObserver handles view-model DataEvents by tag: it fills the account list, shows the coupon
 * money, or closes the page after a successful redemption. The lazily built dialog and adapter
 * share the adapter's selectedValue as the current selection, and each account change is written
 * into the view model before currencyTransform is called.
 */
package cn.com.torrovo.page.coupon.couponUse

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityCouponDetailBinding
import unnamed.ContextColorUtils
import unnamed.SelectItemAdapter
import unnamed.ToastUtils
import unnamed.clickNoRepeat
import unnamed.ifNull

/**
 * 存金券详情
 */
open class CouponDetailActivityMain<VB : ActivityCouponDetailBinding, VM : CouponDetailsViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * 账户列表选择器
     */
    val accountDialog: BottomListDialog by lazy {
        // Built on first access. Building it also creates accountAdapter, because the dialog is
        // given that adapter.
        createAccountDialog()
    }

    /**
     * 账号列表Adapter
     */
    val accountAdapter: SelectItemAdapter by lazy {
        // The selected row is set from code only, in updateAccountList and in the item click
        // handler.
        createAccountAdapter()
    }


    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // flowWithLifecycle pauses collection when the lifecycle falls below STARTED and
            // resumes it on return. collectLatest cancels the handling of an older event if a
            // newer one arrives.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle).collectLatest{ event ->
                if (event !is DataEvent) return@collectLatest
                when(event.tag){
                    "EVENT_ACCOUNT_LIST" -> {
                        // The cast checks only that the payload is a List. Element types are not
                        // verified at this point.
                        updateAccountList(event.data as List<TransferAccountInfo>)
                    }
                    "EVENT_COUPON_MONEY" -> {
                        // The payload is shown as its string form in tvCouponMoney.
                        showCouponMoney(event.data.toString())
                    }
                    "EVENT_COUPON_FINISH" -> {
                        ToastUtils.show(getString(R.string.successfully_redeemed))
                        finish()
                    }
                }
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // If the extra is absent, currentCoupon keeps its existing value. When it is null,
        // initCouponView leaves the card text unset.
        if (intent?.extras?.containsKey("currentCoupon") == true) {
            intent?.extras?.getSerializable("currentCoupon")?.let {
                mViewModel.currentCoupon = intent?.extras?.getSerializable("currentCoupon") as DepositCouponDetail?
            }
        }
    }

    override fun initView() {
        mBinding.layoutCoupon.tvCouponType.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
        mBinding.layoutCoupon.tvCouponDes.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))

        // 账号列表
        accountAdapter.setOnItemClickListener { _, _, i ->
            if (accountAdapter.selectedValue == accountAdapter.data.getOrNull(i)?.showItemValue) return@setOnItemClickListener
            accountAdapter.selectedValue = accountAdapter.data.getOrNull(i)?.showItemValue
            accountAdapter.notifyDataSetChanged()

            // A row that is not a TransferAccountInfo yields null. The currency then becomes the
            // ifNull() result, and the account code and name become null.
            val data = (accountAdapter.data.getOrNull(i) as? TransferAccountInfo)
            mViewModel.currentCurrency = data?.currency.ifNull()
            mViewModel.currentAccount = data?.code
            mViewModel.currentAccountName = data?.name
            mBinding.tvAccount.text = mViewModel.currentAccount
            mBinding.tvCurrency.text = mViewModel.currentCurrency
            // Runs only after the new currency, code and name are stored in the view model.
            mViewModel.currencyTransform()
            accountDialog?.dismiss()
        }

        // 获取账户列表
        mViewModel.crmMemberMt4AccountIdList()

        // 赠金券详情
        initCouponView()

        mViewModel.sensorsTrack("CouponDetailPage_View")
    }

    override fun initListener() {
        super.initListener()
        // 赠金券详情
        mBinding.layoutCoupon.tvTermsConditions.clickNoRepeat { openCouponInfo(it) }
        // 提交
        mBinding.tvSubmit.clickNoRepeat { submitInviteWithdraw(it) }
        // 选择账户
        mBinding.layoutSelectAccount.clickNoRepeat { showAccountDialogClick(it) }
    }



    /**
     * 点击赠金券详情
     */
    fun openCouponInfo(view: View) {
        // A missing infoUrl is replaced by the ifNull() result. The link itself is hidden when the
        // URL is blank (see tvTermsConditions below).
        NewHtmlActivity.startPage(this, mViewModel.currentCoupon?.infoUrl.ifNull(), getString(R.string.deposit_coupon))
    }

    open fun initCouponView() {
        // Only type "7" hides the money row, the currency and the coupon money. Other types keep
        // whatever visibility the layout gives them.
        if (mViewModel.currentCoupon?.couponType == "7") { // cfd
            mBinding.layoutCouponMoney.isVisible = false
            mBinding.tvCurrency.isVisible = false
            mBinding.tvCouponMoney.isVisible = false
        }
        mViewModel.currentCoupon?.let {
            mBinding.layoutCoupon.tvCouponType.text = VauApplication.appContext().getString(
                when(it.couponType){
                    "1" -> R.string.deposit_coupon
                    "3" -> R.string.cash_voucher
                    "4" -> R.string.credit_voucher
                    "5" -> R.string.trade_loss_voucher
                    "6" -> R.string.deposit_coupon
                    "7" -> R.string.cfd_voucher
                    "9" -> R.string.loss_protection
                    "10" -> R.string.deposit_rebate
                    "11" -> R.string.commission_fee
                    "12" -> R.string.profit_booster
                    else -> R.string.voucher
                }

            )
            // Status "0" dims the whole card to 30% opacity and uses a muted color for the
            // remaining days. Any other status, including null, shows the card at full opacity.
            if (mViewModel.currentCoupon?.userCouponStatus == "0") {
                mBinding.layoutCoupon.tvRemainDays.setTextColor(ContextColorUtils.getAttrColor(VauApplication.appContext(), R.attr.color_ca61e1e1e_c99ffffff))
                mBinding.layoutCoupon.root.alpha = 0.3f
            } else {
                mBinding.layoutCoupon.tvRemainDays.setTextColor(ContextCompat.getColor(VauApplication.appContext(), R.color.ce35728))
                mBinding.layoutCoupon.root.alpha = 1.0f
            }
            // isInvisible keeps the link's layout space even when there is no URL.
            mBinding.layoutCoupon.tvTermsConditions.isInvisible = mViewModel.currentCoupon?.infoUrl.isNullOrBlank()
            mBinding.layoutCoupon.tvTermsConditions.text = SpannableStringBuilder().apply {
                var span = UnderlineSpan()
                append(VauApplication.appContext().getString(R.string.terms_conditions))
                // The underline covers the whole text. The builder is then copied into an
                // immutable SpannedString.
                setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
            mBinding.layoutCoupon.tvAmount.text = it.amountDes ?: ""
            mBinding.layoutCoupon.tvAmount.setTextColor(ContextCompat.getColor(VauApplication.appContext(), R.color.ce35728))
            mBinding.layoutCoupon.tvCouponDes.text = it.couponDes ?: ""
            // The action view is hidden but still takes up space on this screen.
            mBinding.layoutCoupon.couponActionView.isInvisible = true

            mBinding.layoutCoupon.tvRemainDays.isVisible = !TextUtils.isEmpty(it.remainDays)
            // A null remainDays is formatted as a single space; in that case the view has already
            // been hidden above.
            mBinding.layoutCoupon.tvRemainDays.text = getString(R.string.x_days_remaining, it.remainDays ?: " ")
        }

    }

    /**
     * 提交
     */
    fun submitInviteWithdraw(view: View) {
        // The submit tracking event is sent after the redemption request is issued.
        mViewModel.inviteWithdraw()
        mViewModel.sensorsTrack("CouponDetailPage_Submit")
    }

    /**
     * 点击账户选择器
     */
    fun showAccountDialogClick(view: View) {
        showAccountList()
    }

    fun showAccountList() {
        // If the account list has not arrived or is empty, a toast is shown instead of an empty
        // dialog.
        if (accountAdapter.data.isEmpty()) {
            ToastUtils.show(getString(R.string.no_account_list))
        } else {
            accountDialog?.show()
        }
    }

    /**
     * 优惠券金额
     */
    fun showCouponMoney(couponMoney: String) {
        mBinding.tvCouponMoney.text = couponMoney
    }

    /**
     * 更新账户列表
     */
    fun updateAccountList(accountList: List<TransferAccountInfo>){
        // The labels come from the view model fields, not from the new list.
        mBinding.tvAccount.text = mViewModel.currentAccount
        mBinding.tvCurrency.text = mViewModel.currentCurrency
        // The selection is matched by account name, and the first match wins. If nothing matches,
        // selectedValue is null and no row is highlighted.
        accountAdapter.selectedValue = accountList.find { it.name == mViewModel.currentAccountName }?.showItemValue
        accountAdapter.setList(accountList)
        // Called after the list is set, so the conversion runs for the current view model account
        // even if the user never opens the picker.
        mViewModel.currencyTransform()
    }

    /**
     * 创建账户列表选择器
     */
    fun createAccountDialog(): BottomListDialog {
        return BottomListDialog.BottomListDialogBuilder(this)
                .setTitle(getString(R.string.switch_account))
                .setAdapter(accountAdapter)
                .build()
    }

    /**
     * 创建账户列表Adapter
     */
    fun createAccountAdapter() = SelectItemAdapter(autoCheckFirst = false)


}
