/*
 * Shows one coupon's details and lets the user pick a target account before submitting. The coupon
 * arrives as the serializable "currentCoupon" extra, read in x3. y3 wires the account list's click
 * handler, asks the presenter for user info and the account list, and fills the coupon card. The
 * selected account, currency, index and list all live on the presenter; the activity reads them
 * back in s2 and after each selection, then calls currencyTransform. Clicks on the title's ivLeft,
 * the details link, the account description and submit are routed through onClick.
 */
package cn.com.obmerel.page.coupon.couponUse

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.data.depositcoupon.DepositCouponDetail
import cn.com.obmerel.page.html.HtmlActivity
import unnamed.AccountSelectAdapter
import unnamed.ActivityCouponUseBinding
import unnamed.CouponUseView
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.ifNull

class CouponUseActivity : BaseFrameActivity<CouponUsePresenter, CouponUseModel>(), CouponUseView {
    /**
     * Inflated on first access, so whichever method touches it first creates the view tree.
     * setContentView in onCreate attaches that same instance.
     */
    private val binding: ActivityCouponUseBinding by lazy { ActivityCouponUseBinding.inflate(this.layoutInflater) }

    /**
     * Built with showSelect = false; the chosen row is marked instead through setSelectTitle with
     * the item's showItemValue.
     */
    private val accountAdapter: AccountSelectAdapter by lazy { AccountSelectAdapter(showSelect = false) }
    /**
     * Created on first use with the switch-account title and the shared accountAdapter, so list
     * updates made in s2 appear in the popup.
     */
    private val accountPopup: BottomSelectPopup by lazy {
        BottomSelectPopup.factory.create(
            this@CouponUseActivity,
            getString(R.string.switch_account),
            accountAdapter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun b1() {
        binding.tvCouponMoney.text = presenter.couponMoney
    }

    override fun s2() {
        binding.tvAccount.text = presenter.currentAccountName
        binding.tvCurrency.text = presenter.currentCurrency
        // getOrNull keeps a null list or an out-of-range selectIndex from throwing; the title is
        // then null.
        accountAdapter.setSelectTitle(presenter.transferAccountList?.getOrNull(presenter.selectIndex)?.showItemValue)
        accountAdapter.setList(presenter.transferAccountList)
        presenter.currencyTransform()
    }

    override fun w3() {
        super.w3()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutCoupon.tvDetails.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        binding.tvAccountManagerDesc.setOnClickListener(this)
    }

    override fun x3() {
        super.x3()
        // Only a present, non-null extra replaces presenter.currentCoupon; otherwise it keeps its
        // previous value.
        if (intent != null && intent?.extras != null && intent?.extras!!.containsKey("currentCoupon")) {
            if (intent?.extras!!.getSerializable("currentCoupon") != null) {
                presenter.currentCoupon = intent?.extras!!.getSerializable("currentCoupon") as DepositCouponDetail
            }
        }
    }


    override fun y3() {
        super.y3()
        binding.layoutTitle.tvTitle.text = getString(R.string.voucher_details)
        accountAdapter.setOnItemClickListener { _, _, position ->
            if (presenter.selectIndex == position) return@setOnItemClickListener
            presenter.selectIndex = position
            accountAdapter.setSelectTitle(accountAdapter.data.getOrNull(position)?.showItemValue)
            accountAdapter.notifyDataSetChanged()
            // Copies the chosen entry's currency, code and name into the presenter and the two
            // labels, then recomputes through currencyTransform. A position past the end of the
            // list sets all three to null.
            presenter.transferAccountList?.getOrNull(position).let {
                presenter.currentCurrency = it?.currency
                presenter.currentAccount = it?.code
                presenter.currentAccountName = it?.name
                binding.tvAccount.setText(presenter.currentAccountName)
                binding.tvCurrency.setText(presenter.currentCurrency)
                presenter.currencyTransform()
            }
            accountPopup.p()
        }

        presenter.initUserInfo()
        presenter.getAccountList()
        bindCouponDetail()
    }

    fun showAccountPopup() {
        // The popup opens only when the presenter holds at least one account; a null or empty list
        // shows a toast instead.
        if (!presenter.transferAccountList.isNullOrEmpty()) {
            accountPopup.K()
        } else {
            ToastUtils.show(getString(R.string.no_account_list))
        }
    }

    /**
     * Reads only presenter.currentCoupon; when it is null, the run block is skipped and the card
     * keeps its layout defaults.
     */
    private fun bindCouponDetail() {
        // Coupon type "7" hides the amount title, the amount and the currency labels.
        if (presenter.currentCoupon?.couponType == "7") {
            binding.tvCouponMoneyTitle.visibility = View.GONE
            binding.tvCurrency.visibility = View.GONE
            binding.tvCouponMoney.visibility = View.GONE
        }
        presenter.currentCoupon?.run {
            // Types 1 and 6 share the deposit-coupon label. Any unlisted type, null included,
            // falls back to the generic voucher label.
            binding.layoutCoupon.tvCouponType.setText(
                getString(
                    when (couponType) {
                        "1" -> R.string.deposit_coupon
                        "3" -> R.string.cash_voucher
                        "4" -> R.string.credit_voucher
                        "5" -> R.string.trade_loss_voucher
                        "6" -> R.string.deposit_coupon
                        "7" -> R.string.cfd_voucher
                        else -> R.string.voucher
                    }
                )
            )
            // Status "0" greys out the amount, days, tag, divider and details link. Every other
            // status uses the active colours and leaves the divider background unchanged.
            if (presenter.currentCoupon?.userCouponStatus == "0") {
                binding.layoutCoupon.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.cc6c6c6))
                binding.layoutCoupon.tvRemainDays.setTextColor(ContextCompat.getColor(context, R.color.cc6c6c6))
                binding.layoutCoupon.tvUserType.setBackgroundResource(R.drawable.shape_cc6c6c6_r4)
                binding.layoutCoupon.viewDottedLine.setBackgroundResource(R.drawable.shape_dotted_hline_cc6c6c6)
                binding.layoutCoupon.tvDetails.setTextColor(ContextCompat.getColor(context, R.color.cc6c6c6))
            } else {
                binding.layoutCoupon.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.c3eadff))
                binding.layoutCoupon.tvRemainDays.setTextColor(ContextCompat.getColor(context, R.color.c3eadff))
                binding.layoutCoupon.tvUserType.setBackgroundResource(R.drawable.draw_shape_ce7e7e7_c1fffffff_r4)
                binding.layoutCoupon.tvDetails.setTextColor(ThemeManager.getInstance().getAttrColor(context, R.attr.color_ca63d3d3d_c99ffffff))
            }
            binding.layoutCoupon.tvDetails.visibility = if (presenter.currentCoupon?.userCouponStatus == "2" && (presenter.currentCoupon?.couponType == "1" || presenter.currentCoupon?.couponType == "6" || presenter.currentCoupon?.couponType == "10"))  View.GONE else View.VISIBLE
            // The details link shows when infoUrl is non-empty after ifNull and is hidden
            // otherwise.
            binding.layoutCoupon.tvDetails.visibility =
                if (presenter.currentCoupon?.infoUrl.ifNull().isNotEmpty()) View.VISIBLE else View.GONE
            binding.layoutCoupon.tvAmount.text = amountDes ?: ""
            binding.layoutCoupon.tvCouponDes.text = couponDes ?: ""
            // aimUser 1 picks the all-users label; any other value, null included, shows the
            // new-users label.
            binding.layoutCoupon.tvUserType.text =
                getString(if (aimUser == 1) R.string.all_users else R.string.new_users)
            // The remaining-days line is hidden when remainDays is null or empty. When it is
            // shown, a null value would be formatted as a single space.
            binding.layoutCoupon.tvRemainDays.visibility = if (!TextUtils.isEmpty(remainDays)) View.VISIBLE else View.GONE
            binding.layoutCoupon.tvRemainDays.text = getString(R.string.x_days_remaining, presenter.currentCoupon?.remainDays ?: " ")
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> finish()
            R.id.tvDetails -> {
                val bundle = Bundle()
                // HtmlActivity receives tradeType 3, the deposit-coupon title whatever the
                // coupon's type, and the infoUrl, which is empty after ifNull when null.
                bundle.putInt("tradeType", 3)
                bundle.putString("title", getString(R.string.deposit_coupon))
                bundle.putString("url", presenter.currentCoupon?.infoUrl.ifNull())
                startActivity(Intent(context, HtmlActivity::class.java).putExtras(bundle))
            }
            R.id.tvAccountManagerDesc -> showAccountPopup()
            // Submitting is left entirely to presenter.couponWithdraw, which works from the
            // account and coupon state held on the presenter.
            R.id.tvSubmit -> presenter.couponWithdraw()
        }
    }
}
