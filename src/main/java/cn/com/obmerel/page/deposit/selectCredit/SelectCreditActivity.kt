/*
 * Drives a deposit screen for paying with an already saved credit card: the card arrives in the
 * intent extras, and the screen collects a six-digit code, CVV, expiry and issuing bank. Each
 * entered value is pushed into the presenter as it arrives, and the presenter holds the order
 * details copied from the deposit bundle. The proceed button hands the typed fields to the
 * presenter's checkDepositInfo. The presenter calls back through the SelectCreditView methods to
 * show the result dialog or to close the whole deposit flow.
 */
package cn.com.obmerel.page.deposit.selectCredit

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.PasswordView
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.depositcoupon.CreditDetailObj
import cn.com.obmerel.page.deposit.addCredit.AddCreditActivity
import cn.com.obmerel.page.deposit.credictManager.CreditManagerActivity
import cn.lp.input_library.BorderPWEditText
import kotlinx.coroutines.delay
import unnamed.ActivitySelectCreditBinding
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.DepositBundleData
import unnamed.ExpirationPickerDialog
import unnamed.IntParser
import unnamed.SelectCreditView
import unnamed.ThemeManager
import unnamed.clickNo500ms
import unnamed.unsafeLazy

class SelectCreditActivity : BaseFrameActivity<SelectCreditPresenter, SelectCreditModel>(), SelectCreditView {

    private val bindingDelegate = unsafeLazy { inflateBinding() }
    private val binding get() = bindingDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the saved card before setContentView, so views that read currentCredit can use it;
        // a missing or non-CreditDetailObj extra leaves it null.
        mPresenter.currentCredit = intent?.extras?.getSerializable("select_credit") as? CreditDetailObj
        setContentView(binding.root)
    }

    private fun inflateBinding() =
        ActivitySelectCreditBinding.inflate(layoutInflater)

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> finish()
            R.id.tvExpirationMonth -> showExpirationPicker()
            // The deposit check runs inside the clickNo500ms wrapper rather than being called
            // directly.
            R.id.tvProceed -> clickNo500ms {
                checkDeposit()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvProceed.setOnClickListener(this)
        binding.tvExpirationMonth.setOnClickListener(this)
        binding.pvCardCenter.setPasswordListener(object : PasswordView.PasswordListener {
            override fun onPasswordChange(psw: String?) {

            }

            // The code is forwarded only when it is exactly six characters long; shorter input is
            // ignored.
            override fun onInputFinish() {
                binding.pvCardCenter.getPassword().let {
                    if (it.length == 6) {
                        mPresenter.setCardCenter(it)
                    }
                }
            }

            override fun onKeyEnterPress(psw: String?, isFull: Boolean) {

            }

        })

        binding.etCardCenter.setmInputOverListener(object : BorderPWEditText.InputOverListener {
            // Unlike the PasswordView path, this forwards whatever string it gets, including null,
            // without a length check.
            override fun onInputOver(string: String?) {
                mPresenter.setCardCenter(string)
            }

            override fun onInputChange(string: String?) {
            }

        })
        binding?.etIssuingBank?.setOnFocusChangeListener { v, hasFocus ->
            setInputFocusStyle(binding.etIssuingBank, hasFocus)
            if (hasFocus) {
                binding.tvIssuingBankTitle.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the title's space in the layout, so the fields below do not
                // shift. For example, it is hidden after focus leaves an empty field and stays
                // shown if the field has text.
                binding.tvIssuingBankTitle.visibility = if(TextUtils.isEmpty(binding.etIssuingBank.text.toString())) View.INVISIBLE else View.VISIBLE
            }

        }
    }

    override fun initParam() {
        super.initParam()
        val depositBundle: DepositBundleData? = intent?.extras?.getSerializable("depositBundleData") as? DepositBundleData
        // Without a bundle the order amount falls back to "0.00", and the other order fields stay
        // null.
        mPresenter.orderAmount = depositBundle?.orderAmount ?: "0.00"
        mPresenter.couponId = depositBundle?.couponId;
        mPresenter.userCouponId = depositBundle?.userCouponId;
        mPresenter.mt4AccountId = depositBundle?.mt4AccountId
        mPresenter.currency = depositBundle?.currency
        mPresenter.realAmount = depositBundle?.realAmount
        mPresenter.couponSource = depositBundle?.couponSource
        // The whole bundle is also handed over, in addition to the individual fields copied above.
        mPresenter.setDepositBundleData(depositBundle)
    }

    override fun initView() {
        super.initView()
        binding.pvCardCenter.setMode(PasswordView.Mode.RECT)
        binding.layoutTitle.tvTitle.text = getString(R.string.deposit)
        // The trailing asterisk marks the fields as required in the titles and the hint.
        binding.tvCardNumberTitle.text = "${getString(R.string.card_number)}*"
        binding.tvExpirationDateTitle.text = "${getString(R.string.expiration_date)}*"
        binding.tvCvvTitle.text = "CVV*"
        binding.etIssuingBank.hint = "${getString(R.string.card_issuing_bank)}*"
        binding.tvIssuingBankTitle.text = "${getString(R.string.card_issuing_bank)}*"
        binding.tvCardHolder.text = mPresenter.currentCredit?.cardHolder
        // This assumes preFourNum has at least four characters. For example, "123456" shows as
        // "1234   56".
        binding.tvPreFourNum.text =
            "${mPresenter.currentCredit?.preFourNum?.substring(0, 4)}   ${mPresenter.currentCredit?.preFourNum?.substring(4)}"
        binding.tvLastFourNum.text = mPresenter.currentCredit?.lastFourNum
        mPresenter.currentCredit?.lastFourNum?.let {
            var number = ""
            // Puts a space after every digit. For example, "4321" becomes "4 3 2 1 " with a
            // trailing space.
            for (i in 0..(it.length - 1)) {
                val n = it.get(i)
                number += "$n "
            }
            binding.tvLastFourDigits.text = number
        }
        mPresenter.currentCredit?.cardType?.let {
            // "02" and "01" pick card-brand drawables; any other code falls back to the app logo.
            // A null cardType leaves the image unchanged.
            when (it) {
                "02" -> {
                    binding.ivCardType.setImageResource(R.drawable.deposit_mastercard_theme)
                }
                "01" -> binding.ivCardType.setImageResource(R.drawable.deposit_visa_white)
                else -> {
                    binding.ivCardType.setImageResource(R.drawable.icon_logo_txt_dark)
                }
            }
        }
        // Waits half a second after the screen reaches the created state before opening the
        // keyboard on the code field.
        lifecycleScope.launchWhenCreated {
            delay(500)
            binding.pvCardCenter.showKeyboard()
        }
    }

    private fun checkDeposit() {

        // The arguments are passed in this order: the saved card holder (empty when there is no
        // card), the CVV text, then the issuing bank text.
        mPresenter.checkDepositInfo(mPresenter.currentCredit?.cardHolder ?: "", binding.etCvv.text.toString(), binding.etIssuingBank.text.toString())
    }

    private fun showExpirationPicker() {
        ExpirationPickerDialog(this).setOnDateSelectedListener(object : ExpirationPickerDialog.OnDateSelectedListener {
            override fun onDateSelected(selectedYear: String?, selectedMonth: String?) {
                // Month and year are stored separately; the label shows them joined as month/year.
                mPresenter.setSelectMonth(selectedMonth)
                mPresenter.setSelectYear(selectedYear)
                binding.tvExpirationMonth.text = "${selectedMonth}/${selectedYear}"
            }
        }).show()
    }

    /**
     * A null EditText is ignored; otherwise the focused or unfocused outline is applied.
     */
    fun setInputFocusStyle(et: EditText?, focused: Boolean) {
        et?.setBackgroundResource(if (focused) R.drawable.draw_shape_stroke_ce35728_c80ffffff_r10
        else R.drawable.draw_shape_stroke_c333d3d3d_c1fffffff_r10)
    }

    override fun showDepositResult(isSuccessful: Boolean, errorMsg: String, failClass: String) {
        val tracker = AnalyticsHelper.getInstance()
        val eventValues = android.os.Bundle().apply {
            // JPY is formatted with zero decimals and every other currency with two. The formatted
            // string is then multiplied, and unlisted currencies use a factor of "1", which keeps
            // the value the same.
            putString("deposit_amount", IntParser.formatNumber(mPresenter.realAmount, if (mPresenter.currency == "JPY") 0 else 2, true).let {
                // Multiplies the amount by a fixed rate for its currency
                IntParser.mul(it, when (mPresenter.currency) {
                    "EUR" -> "1.10"
                    "AUD" -> "0.68"
                    "CAD" -> "0.73"
                    "HKD" -> "0.13"
                    "JPY" -> "0.0092"
                    "GBP" -> "1.27"
                    "SGD" -> "0.72"
                    "NZD" -> "0.62"
                    else -> "1"
                })
            })
            // The window_name value tells the outcome apart, because the same event name is logged
            // for both outcomes.
            putString("window_name", if (isSuccessful) "success" else failClass)
            putString("currency", mPresenter.currency)
        }
        tracker.logEvent("deposit_success", eventValues)
        // The icon, button text and title switch on isSuccessful, while errorMsg is shown as the
        // detail in both cases.
        GenericDialog.Builder()
            .setIconRes(if (isSuccessful) ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful) else R.drawable.x_unsuccessful_small)
            .setDetail(errorMsg)
            .setButtonOnly(true)
            .setButtonText(if (isSuccessful) getString(R.string.ok) else getString(R.string.try_again))
            .setTitle(if (isSuccessful) getString(R.string.submitted_successfully) else getString(R.string.payment_failed))
            .show(this)
    }

    override fun closeDepositFlow() {
        // Clears every screen of the card deposit flow kept in ActivityStack, including any
        // SelectCreditActivity instance, and then finishes this one directly.
        ActivityStack.getInstance().finishActivity(CreditManagerActivity::class.java)
        ActivityStack.getInstance().finishActivity(SelectCreditActivity::class.java)
        ActivityStack.getInstance().finishActivity(AddCreditActivity::class.java)
        finish()
    }
}
