/*
 * Runs a fund transfer screen: the user picks a source account, a destination account and an
 * amount, then confirms with a security password. Startup reads the "accountCd" extra and asks
 * TransferPresenter for the account lists. The initAccountState callback then preselects the
 * matching source account and attaches the amount watcher. Next sends the amount to
 * transferCreditChk, and the showTransferTypeDialog and confirmTransfer callbacks record a type
 * and amount before opening either the password entry screen or the password setup screen. The
 * password returns through onActivityResult or a "security_pwd_add_success" event and goes to
 * goTransfer, and showSuccessDialog ends the screen with result 0xFF.
 */
package cn.com.obmerel.page.user.transfer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivity
import cn.com.obmerel.profile.activity.inputPWD.InputPWDActivity
import com.blankj.utilcode.util.KeyboardUtils
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountSelectAdapter
import unnamed.ActivityTransferBinding
import unnamed.ClickHelper
import unnamed.HintAdapter
import unnamed.IntParser
import unnamed.SimpleTextWatcher
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.TransferTypeDialog
import unnamed.TransferView
import unnamed.ha2
import unnamed.pm8

/**
 * Every presenter call casts mPresenter to TransferPresenter, so the activity assumes the base
 * class created that type.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class TransferActivity : BaseFrameActivity<TransferPresenter, TransferModel>(), TransferView {

    /**
     * Because it is lazy, whichever code reads it first creates it, and that same instance is the
     * one passed to setContentView.
     */
    private val binding by lazy { ActivityTransferBinding.inflate(layoutInflater) }
    /**
     * One popup instance serves both account lists, so each show call swaps in the adapter and
     * title it needs.
     */
    private val accountPopup by lazy { BottomSelectPopup.build(this) }
    // Adapter for the receiving account list
    private val toAdapter by lazy {
        AccountSelectAdapter(null, false).apply {
            setAccountList((mPresenter as TransferPresenter).toMT4AccountList)
            // At creation toIndex is still -1, so getOrNull gives null and no row starts
            // highlighted.
            setSelectedValue(data.getOrNull(toIndex)?.showItemValue)

            setOnItemClickListener { adapter, view, position ->
                toIndex = position
                val toAccountInfo = data.getOrNull(position)
                (mPresenter as TransferPresenter).setSelectToAcount(toAccountInfo)
                binding.tvTransferTo.text = toAccountInfo?.name
                setSelectedValue(data.getOrNull(toIndex)?.showItemValue)
                notifyDataSetChanged()
                accountPopup?.p()
            }
        }
    }
    // Adapter for the sending account list
    private val fromAdapter by lazy {
        AccountSelectAdapter(null, false).apply {
            setAccountList((mPresenter as TransferPresenter).fromMT4AccountList)
            // fromIndex may already be set by initAccountState or showFromAccountPopup, so the
            // current source row starts highlighted.
            setSelectedValue(data.getOrNull(fromIndex)?.showItemValue)

            setOnItemClickListener { adapter, view, position ->
                if (fromIndex == position) {
                    accountPopup?.p()
                    return@setOnItemClickListener
                }
                fromIndex = position
                (mPresenter as TransferPresenter).setSelectFromAcount(
                    data.getOrNull(
                        position
                    )
                )
                binding.tvTransferFrom.text = (mPresenter as TransferPresenter).selectFromAcount?.name
                // A new source invalidates the earlier destination and amount, so both are cleared
                // before the currency label is refreshed.
                binding.tvTransferTo.text = null
                binding.etInputAmount.text = null
                binding.tvTransferBalance.text =
                    (mPresenter as TransferPresenter).selectFromAcount?.currency ?: ""
                // Must follow the currency label update, because updateInputType reads
                // tvTransferBalance.
                updateInputType()

                (mPresenter as TransferPresenter).onFromAcountSelect()
                (mPresenter as TransferPresenter).crmMemberCntPosition(
                    (mPresenter as TransferPresenter).selectFromAcount?.code ?: ""
                )

                setSelectedValue(data.getOrNull(fromIndex)?.showItemValue)
                // If the destination label is still blank after the presenter calls, the
                // destination list loses its highlight too.
                if (binding.tvTransferTo.text.isNullOrEmpty()) {
                    toAdapter.setSelectedValue(null)
                }
                updateBalanceText()
                notifyDataSetChanged()
                accountPopup?.p()
            }
        }
    }
    /**
     * Kept so onDestroy can detach the same watcher instance.
     */
    private var textWatcher: TextWatcher? = null

    // JPY and USC amounts are whole numbers, other currencies allow decimals
    private fun updateInputType() {
        // For example, a "USD" label allows a decimal point on the keyboard, while "JPY" gives
        // digits only.
        when (binding.tvTransferBalance.text) {
            "JPY", "USC" -> {
                binding.etInputAmount.inputType = InputType.TYPE_CLASS_NUMBER
            }
            else -> {
                binding.etInputAmount.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }

    // Adapter for the amount reminder
    private val hintAdapter by lazy {
        // Holds a single reminder line, built from a string resource with the support contact
        // passed as its format argument.
        HintAdapter().apply {
            val localList = mutableListOf<HintLocalData>()
            localList.add(
                HintLocalData(
                    getString(
                        R.string.you_are_solely_if_please_x_are_unsure,
                        "support@broker.example"
                    )
                )
            )
            setHintList(localList)
        }
    }
    // Popup showing the amount reminder
    private val reminderPopup by lazy { BottomSelectPopup.build(this) }
    /**
     * Source account code from the "accountCd" extra, read in initView; when the extra is absent
     * it stays empty, no account matches, and fromIndex stays -1.
     */
    private var accountCode = ""
    /**
     * -1 means no source row is chosen; getOrNull(-1) yields null, so lookups that use it fall
     * back to empty values.
     */
    private var fromIndex = -1
    private var toIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Resets destination and amount, selects the source row whose code matches accountCode,
     * installs the amount watcher, and then calls crmMemberCntPosition with that row's code, or ""
     * when nothing matched.
     */
    override fun initAccountState() {
        binding.tvTransferTo.text = null
        binding.etInputAmount.text = null
        fromIndex = (mPresenter as TransferPresenter).fromMT4AccountList?.indexOfFirst {
            it.code == accountCode
        } ?: -1
        binding.tvTransferFrom.text = (mPresenter as TransferPresenter).fromMT4AccountList
            ?.getOrNull(fromIndex)?.name ?: ""
        // The currency comes from the presenter's selectFromAcount, not from the list entry at
        // fromIndex.
        binding.tvTransferBalance.text =
            (mPresenter as TransferPresenter).selectFromAcount?.currency ?: ""
        updateInputType()

        updateBalanceText()

        // Each rewrite of the field inside onTextChanged fires this watcher again with the
        // corrected text, so each correcting branch returns at once and the next pass checks the
        // result.
        textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                var s = str.orEmpty().toString()
                // Allowed decimal places by currency label: 8 for BTC and ETH, 0 for JPY and USC,
                // 2 for all others.
                var pointLength = 2
                when (binding.tvTransferBalance.text) {
                    "BTC", "ETH" -> {
                        pointLength = 8
                    }
                    "JPY", "USC" -> {
                        pointLength = 0
                    }
                    else -> {
                        pointLength = 2
                    }
                }
                // For whole-number currencies a leading zero clears the field outright.
                if (binding.tvTransferBalance.text == "JPY" || binding.tvTransferBalance.text == "USC") {
                    if (s.startsWith("0")) {
                        binding.etInputAmount.text = null
                        return
                    }
                }
                // A leading point gets a zero prefix, so ".5" becomes "0.5", and the cursor moves
                // to the end.
                if (s.startsWith(".")) {
                    s = "0$s"
                    binding.etInputAmount.text = Editable.Factory.getInstance().newEditable(s)
                    binding.etInputAmount.setSelection(binding.etInputAmount.text?.length ?: 0)
                    return
                }
                // A zero followed by anything but a point collapses to "0": typing "05" leaves
                // "0", while "0.5" passes.
                if (s.startsWith("0") && s.length > 1) {
                    if (!s.startsWith("0.")) {
                        binding.etInputAmount.text = Editable.Factory.getInstance().newEditable("0")
                        binding.etInputAmount.setSelection(binding.etInputAmount.text?.length ?: 0)
                        return
                    }

                }
                if (s.contains(".")) {
                    // Counts the digits after the point. With 2 places, "12.345" gives 6 - 1 - 2 =
                    // 3 > 2, so it is cut at index 2 + 2 + 1 = 5, giving "12.34".
                    if (s.length - 1 - s.indexOf(".") > pointLength) {
                        s = s.subSequence(0, s.indexOf(".") + pointLength + 1).toString()
                        binding.etInputAmount.text = Editable.Factory.getInstance().newEditable(s)
                        binding.etInputAmount.setSelection(binding.etInputAmount.text?.length ?: 0)
                        return
                    }
                }

                if (s.isNotEmpty()) {
                    // When IntParser.compare returns 1 for the typed text against the source
                    // availableBalance ("0" if there is no account), the field is replaced by that
                    // balance; setText with null leaves it empty.
                    if (IntParser.compare(
                            s,
                            (mPresenter as TransferPresenter).selectFromAcount?.availableBalance ?: "0"
                        ) == 1
                    ) {
                        binding.etInputAmount.setText(
                            (mPresenter as TransferPresenter).selectFromAcount?.availableBalance
                        )
                        binding.etInputAmount.setSelection(binding.etInputAmount.text?.length ?: 0)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    return
                }

                // The balance is parsed again on each non-empty edit; if it is negative, the typed
                // amount is cleared and a toast is shown.
                val availableBalance: Double =
                    IntParser.toDoubleOrDefault((mPresenter as TransferPresenter).selectFromAcount?.availableBalance)
                if (availableBalance < 0) {
                    s.clear()
                    ToastUtils.show(getString(R.string.The_transfer_amount_than))
                }
            }
        }
        binding.etInputAmount.addTextChangedListener(textWatcher)

        (mPresenter as TransferPresenter).crmMemberCntPosition(
            (mPresenter as TransferPresenter).fromMT4AccountList
                ?.getOrNull(fromIndex)?.code ?: ""
        )
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // Paired with the ha2.c() call in onDestroy.
        ha2.c().q(this)
    }

    /**
     * Runs on the main thread per ThreadMode.MAIN. Only the "security_pwd_add_success" tag is
     * handled, and its data is passed as the password, or "" when null.
     */
    @pm8(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            "security_pwd_add_success" -> {
                (mPresenter as TransferPresenter).goTransfer(event.data as String? ?: "")
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.tvTransferTitle.text = getString(R.string.transfer_funds)
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.tvTransferTo.setOnClickListener(this)
        binding.ctlTransferFrom.setOnClickListener(this)
        binding.tvAmountDesc.setOnClickListener(this)
        // Read before the presenter request, so the lists are fetched for this account code.
        accountCode = intent.extras?.getString("accountCd") ?: ""
        (mPresenter as TransferPresenter).getTransferAcountList(accountCode)
        // Focus gets the highlighted border. The soft-input listener below restores the plain
        // border when the keyboard height reports 0, and it clears focus so the next tap
        // refocuses.
        binding.etInputAmount.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.ctlTransferAmount.setBackgroundResource(R.drawable.draw_shape_stroke_c3eadff_r10)
            }
        }
        KeyboardUtils.registerSoftInputChangedListener(this) {
            if (it == 0) {
                binding.ctlTransferAmount.setBackgroundResource(R.drawable.draw_shape_stroke_c333d3d3d_c1fffffff_r10)
                binding.etInputAmount.clearFocus()
            }
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.ctlTransferFrom -> {
                showFromAccountPopup()
            }

            R.id.tvTransferTo -> {
                showToAccountPopup()
            }

            R.id.tvAmountDesc -> {
                // The reminder uses its own popup instance, separate from accountPopup.
                reminderPopup?.run {
                    setTitle(getString(R.string.reminder))
                    setAdapter(hintAdapter)
                    K()
                }
            }

            R.id.tvNext -> {
                // Throttled so rapid taps on Next do not send several credit checks.
                ClickHelper.throttle(action = { this.submitTransferCheck() })
            }
        }
    }

    /**
     * Sends the trimmed amount text, and the presenter decides what follows.
     */
    private fun submitTransferCheck() {
        (mPresenter as TransferPresenter).transferCreditChk(
            binding.etInputAmount.text.toString().trim()
        )
    }

    /**
     * Does nothing until the presenter has a source list. While fromIndex is still -1 it is
     * matched against accountCode again.
     */
    private fun showFromAccountPopup() {
        (mPresenter as TransferPresenter).fromMT4AccountList ?: return
        if (fromIndex == -1) {
            fromIndex = (mPresenter as TransferPresenter).fromMT4AccountList?.indexOfFirst {
                it.code == accountCode
            } ?: -1
        }
        accountPopup?.run {
            setAdapter(fromAdapter)
            setTitle(getString(R.string.transfer_funds))
            K()
        }
    }

    private fun showToAccountPopup() {
        // A null or empty destination list only shows a toast.
        if ((mPresenter as TransferPresenter).toMT4AccountList?.size ?: 0 == 0) {
            ToastUtils.show(getString(R.string.no_account_list))
            return
        }

        // The lazy adapter read the list only once, at creation, so the presenter's current list
        // is pushed again before each show.
        toAdapter.setAccountList((mPresenter as TransferPresenter).toMT4AccountList)
        accountPopup?.run {
            setAdapter(toAdapter)
            setTitle(getString(R.string.switch_account))
            K()
        }
    }

    /**
     * Built from the list entry at fromIndex; for example, balance "100.00" and currency "USD"
     * give "<label> : 100.00 USD".
     */
    private fun updateBalanceText() {
        val fromInfo = (mPresenter as TransferPresenter)
            .fromMT4AccountList
            ?.getOrNull(fromIndex)
        binding.tvBalance.text =
            "${getString(R.string.transferable_balance)} : ${fromInfo?.availableBalance} ${fromInfo?.currency}"
    }

    /**
     * Each choice stores "0" or "1" as the transfer type, then runs confirmTransfer with the
     * current trimmed amount.
     */
    override fun showTransferTypeDialog(list: MutableList<TransferTypeBean>?) {
        TransferTypeDialog(context)
            .setData(list)
            .setListener(object : TransferTypeDialog.Listener {
                override fun onTypeZero() {
                    (mPresenter as TransferPresenter).setTransferType("0")
                    confirmTransfer(binding.etInputAmount.text.toString().trim())
                }

                override fun onTypeOne() {
                    (mPresenter as TransferPresenter).setTransferType("1")
                    confirmTransfer(binding.etInputAmount.text.toString().trim())
                }
            })
            .show()
    }

    //只能转合份额小的
    override fun confirmTransfer(count: String) {
        // Clamps the amount to the balance: if compare returns 1 for "150" against "100", then
        // "100" is stored.
        var amount: String? = count
        if (IntParser.compare(count, (mPresenter as TransferPresenter).selectFromAcount?.availableBalance) == 1) {
            amount = (mPresenter as TransferPresenter).selectFromAcount?.availableBalance
        }
        (mPresenter as TransferPresenter).setAmount(amount)
        binding.etInputAmount.hint =
            (mPresenter as TransferPresenter).selectFromAcount?.availableBalance ?: ""
        val bundle = Bundle()
        // If a fund password exists, the password screen opens with sourceType 3 and request code
        // 255; otherwise the setup screen is launched with 0 and "transfer".
        if ((mPresenter as TransferPresenter).isFundSaftPwd) {
            bundle.putInt("sourceType", 3)
            currentActivity()?.startActivityForResult(
                Intent(currentActivity(), InputPWDActivity::class.java).putExtras(bundle),
                255
            )
        } else {
            AddOrForgotSecurityPWDActivity.launch(context, 0, "transfer")
        }
    }

    /**
     * The only button ends the screen through finishWithResult.
     */
    override fun showSuccessDialog(toast: String?) {
        GenericDialog.Builder()
            .setTitle(getString(R.string.success))
            .setTitleColor(getColor(R.color.c3eadff))
            .setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setDetail(getString(R.string.your_transfer_request_shortly))
            .setButtonText(getString(R.string.ok))
            .setButtonOnly(true)
            .setButtonClick { finishWithResult() }
            .show(this)
    }

    /**
     * Message-only dialog with a close control and one OK button that has no click action set.
     */
    override fun showPromotionDialog() {
        GenericDialog.Builder()
            .setShowClose(true)
            .setDetail(getString(R.string.promotional_bonuses_are_accounts))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.ok))
            .show(this)
    }

    private fun finishWithResult() {
        // Returns result code 0xFF (255) to whoever started this activity, with its own launching
        // intent as the data.
        setResult(0xFF, this.intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, not requestCode, so any result of 0xFF sends its "payPwd"
        // extra (or "" when absent) to goTransfer.
        if (resultCode == 0xFF) {
            val pwd = data?.extras?.getString("payPwd") ?: ""
            (mPresenter as TransferPresenter).goTransfer(pwd)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in registerEventBus.
        ha2.c().t(this)
        KeyboardUtils.o(window)
        // Detaches the watcher saved in initAccountState; it is null if that callback never ran.
        textWatcher?.let {
            binding.etInputAmount.removeTextChangedListener(it)
        }
    }
}
