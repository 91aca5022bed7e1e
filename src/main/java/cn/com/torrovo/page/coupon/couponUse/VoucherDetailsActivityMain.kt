/*
 * Shows the details of a coupon passed in through the intent and lets the user pick a transfer
 * account before withdrawing the coupon. The presenter holds the shared state: the current coupon,
 * the account list, the selected index, the current account and currency, and the coupon money. It
 * calls back into refreshAccountView and updateCouponMoney to redraw. initParam loads the coupon,
 * initData wires account selection and asks the presenter for user info and accounts, and clicks
 * open the account dialog, the coupon's info page or start the withdrawal.
 */
package cn.com.torrovo.page.coupon.couponUse

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.AccountAdapter
import unnamed.ActivityVoucherDetailsBinding
import unnamed.ContextColorUtils
import unnamed.ToastUtil
import unnamed.ViewClickListener
import unnamed.ifNull

import unnamed.ToastUtils
open class VoucherDetailsActivityMain<P : CouponUsePresenter, M : CouponUseModel> : BaseFrameActivity<P, M>(),
    ViewClickListener {
    /**
     * Inflated on first access; onCreate hands its root to setContentView.
     */
    val binding: ActivityVoucherDetailsBinding by lazy { ActivityVoucherDetailsBinding.inflate(layoutInflater) }
    /**
     * Rows come from the presenter's transferAccountList through refreshAccountView, so row
     * positions match that list's indexes.
     */
    val adapter: AccountAdapter by lazy { AccountAdapter(null, false) }
    /**
     * Built lazily on first show or dismiss, reusing the same adapter so selection changes show in
     * the open dialog.
     */
    val accountDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.switch_account))
            .setAdapter(adapter)
            .build()
    }

    /**
     * All three views route to onClick, since the activity itself is the ViewClickListener.
     */
    override fun initViews() {
        super.initViews()
        binding.layoutCoupon.tvDetails.setOnClickListener(this)
        binding.tvAccountManagerDesc.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    override fun initParam() {
        super.initParam()
        // A missing or null extra leaves the presenter's currentCoupon unchanged, and
        // refreshCouponDetails then fills nothing from it.
        if (intent?.extras?.containsKey("currentCoupon") == true) {
            if (intent?.extras?.getSerializable("currentCoupon") != null) {
                mPresenter.currentCoupon = intent?.extras?.getSerializable("currentCoupon") as DepositCouponDetail?
            }
        }
    }

    override fun initData() {
        super.initData()
        // Tapping the already selected row does nothing; any other row updates the selection, the
        // account fields and the converted amount, then closes the dialog.
        adapter.setOnItemClickListener { _, _, position ->
            if (mPresenter.selectIndex == position) {
                return@setOnItemClickListener
            }
            mPresenter.selectIndex = position

            // Assumes adapter.data and transferAccountList share indexes; refreshAccountView keeps them
            // aligned by passing transferAccountList to setList.
            adapter.setSelectTitle(adapter.data.getOrNull(position)?.showItemValue)
            adapter.notifyDataSetChanged()

            // The safe cast and getOrNull turn an out-of-range position into a null item, giving
            // the ifNull() currency and a null account and name.
            val item = mPresenter.transferAccountList.getOrNull(position) as? TransferAccountInfo
            mPresenter.currentCurrency = item?.currency.ifNull()
            mPresenter.currentAccount = item?.code
            mPresenter.currentAccountName = item?.name
            binding.tvAccount.setText(mPresenter.currentAccount)
            binding.tvCurrency.setText(mPresenter.currentCurrency)
            // Runs after the currency is updated so the coupon money is converted for the newly
            // chosen account.
            mPresenter.currencyTransform()
            accountDialog?.dismissDialog()
        }
        mPresenter.initUserInfo()
        mPresenter.getAccountList()
        // Fills the coupon card from the coupon read in initParam.
        refreshCouponDetails()
    }

    override fun refreshAccountView() {
        binding.tvAccount.setText(mPresenter.currentAccount)
        binding.tvCurrency.setText(mPresenter.currentCurrency)
        // An out-of-range selectIndex gives a null title, so no row is marked as selected.
        adapter.setSelectTitle(mPresenter.transferAccountList.getOrNull(mPresenter.selectIndex)?.showItemValue)
        adapter.setList(mPresenter.transferAccountList)
        mPresenter.currencyTransform()
    }

    open fun showAccountList() {
        // A null or empty list shows a toast instead of an empty dialog.
        if (mPresenter.transferAccountList != null && mPresenter.transferAccountList.isNotEmpty()) {
            accountDialog?.showDialog()
        } else {
            ToastUtils.show(getString(R.string.no_account_list))
        }
    }

    override fun updateCouponMoney() {
        binding.tvCouponMoney.setText(mPresenter.couponMoney)
    }

    open fun refreshCouponDetails() {
        // Type "7" hides the amount title, currency and amount; this method never makes them
        // visible again for other types.
        if (mPresenter.currentCoupon?.couponType == "7") {
            binding.tvMoneyTitle.setVisibility(View.GONE)
            binding.tvCurrency.setVisibility(View.GONE)
            binding.tvCouponMoney.setVisibility(View.GONE)
        }
        mPresenter.currentCoupon?.let { couponItem ->
            binding.layoutCoupon.tvCouponType.setText(
                getString(
                    when (couponItem.couponType) {
                        "5" -> R.string.trade_loss_voucher
                        "4" -> R.string.credit_voucher
                        "3" -> R.string.cash_voucher
                        "1" -> R.string.deposit_coupon
                        "6" -> R.string.deposit_coupon
                        "7" -> R.string.cfd_voucher
                        else -> R.string.voucher
                    }
                )
            )
            // Status "0" dims the whole card to 30% opacity and mutes the remaining-days colour;
            // every other status uses full opacity.
            if (mPresenter.currentCoupon?.userCouponStatus == "0") {
                binding.layoutCoupon.tvRemainDays.setTextColor(ContextColorUtils.getAttrColor(mContext, R.attr.color_ca61e1e1e_c99ffffff))
                binding.layoutCoupon.getRoot().alpha = 0.3f
            } else {
                binding.layoutCoupon.tvRemainDays.setTextColor(ContextCompat.getColor(mContext, R.color.ce35728))
                binding.layoutCoupon.getRoot().alpha = 1f
            }
            binding.layoutCoupon.tvDetails.visibility = if (mPresenter.currentCoupon?.userCouponStatus == "2" && (couponItem.couponType == "1" || couponItem.couponType == "6" || couponItem.couponType == "10")) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The details link stays visible only when infoUrl is non-empty, because the link
            // opens that URL.
            binding.layoutCoupon.tvDetails.visibility = if (mPresenter.currentCoupon?.infoUrl.ifNull().length > 0) View.VISIBLE else View.GONE
            binding.layoutCoupon.tvAmountDes.setText(
                couponItem.amountDes ?: ""
            )
            binding.layoutCoupon.tvCouponDes.setText(
                couponItem.couponDes ?: ""
            )

            // Only aimUser 1 shows all users; any other value, including null, shows new users.
            binding.layoutCoupon.tvAimUser.setText(if (couponItem.aimUser == 1) getString(R.string.all_users) else getString(R.string.new_users))
            // An empty or null remainDays hides the label; the " " fallback only keeps the format
            // argument non-null.
            binding.layoutCoupon.tvRemainDays.visibility = if (TextUtils.isEmpty(couponItem.remainDays)) View.GONE else View.VISIBLE
            binding.layoutCoupon.tvRemainDays.setText(
                getString(
                    R.string.x_days_remaining,
                    couponItem.remainDays ?: " "
                )
            )
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvAccountManagerDesc -> {
                showAccountList()
            }
            R.id.tvDetails -> {
                // The page always gets tradeType 3 and the deposit coupon title, whatever the
                // coupon type.
                val bundle = Bundle().apply {
                    putInt("tradeType", 3)
                    putString("title", getString(R.string.deposit_coupon))
                    putString("url", mPresenter.currentCoupon?.infoUrl.ifNull())
                }
                startActivity(Intent(mContext, HtmlActivity::class.java).putExtras(bundle))
            }
            R.id.tvNext -> {
                // The withdrawal uses the coupon and account held by the presenter at click time.
                mPresenter.couponWithdraw()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
    }
}
