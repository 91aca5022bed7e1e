/*
 * Runs the screen that moves an amount from one account to another. initView reads the "accountCd"
 * extra and asks the presenter for the account lists. refreshData, a TransferView callback,
 * preselects the source account matching that code and attaches the amount text watcher. The user
 * picks the source and destination in bottom popups. Next runs the presenter's credit check, and
 * goInputPassword then leads to mPresenter.goTransfer, either through onActivityResult or through
 * the EventBus password event. fromIndex and toIndex index the presenter's lists, and
 * selectFromAcount and selectToAcount on the presenter hold the chosen accounts.
 */
package cn.com.torrovo.page.user.transfer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo
import cn.com.torrovo.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivityMain
import cn.com.torrovo.profile.activity.inputPWD.InputPWDActivity
import cn.com.torrovo.util.KeyboardUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountAdapter
import unnamed.ActivityTransferBinding
import unnamed.ContextColorUtils
import unnamed.CurrencyUtil
import unnamed.HintAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.NumberUtil
import unnamed.SimpleTextWatcher
import unnamed.StringUtils
import unnamed.ToastUtil
import unnamed.TransferTypeDialog
import unnamed.TransferView
import unnamed.ViewUtils2

import unnamed.ToastUtils
import unnamed.UserSession
@SuppressLint("SetTextI18n","NotifyDataSetChanged")
class TransferActivity : BaseFrameActivity<TransferPresenter, TransferModel>(), TransferView {

    /**
     * Inflated lazily; first touched by setContentView in onCreate, so every later binding access
     * sees the same views.
     */
    private val binding by lazy { inflateBinding(this) }

    /**
     * One popup instance serves both the source and destination lists; each item handler dismisses
     * it after a pick.
     */
    private val switchAccountPopup by lazy { createSwitchAccountPopup(this) }
    /**
     * Each adapter reads the presenter's list and the current index only when first accessed,
     * which happens when its popup first opens.
     */
    private val fromAccountAdapter by lazy { createFromAccountAdapter(this) }
    private val toAccountAdapter by lazy { createToAccountAdapter(this) }
    /**
     * Held so onDestroy can detach it from etAmount; refreshData assigns it.
     */
    private var textWatcher: TextWatcher? = null

    private val hintAdapter by lazy { createHintAdapter(this) }
    private val reminderPopup by lazy { createReminderPopup(this) }

    /**
     * Source account code from the launching intent; empty if the extra is absent, so no account
     * matches it.
     */
    private var accountCode:String = ""
    /**
     * -1 means nothing selected; getOrNull turns -1 into a null lookup instead of an exception.
     */
    private var fromIndex = -1
    private var toIndex = -1


    /**
     * Passes RESULT_CODE back with the launching intent as the result data.
     */
    private fun finishWithResult(activity: TransferActivity) {
        activity.setResult(RESULT_CODE, activity.intent)
        activity.finish()
    }

    private fun inflateBinding(activity: TransferActivity): ActivityTransferBinding {
        return ActivityTransferBinding.inflate(activity.layoutInflater)
    }

    private fun createFromAccountAdapter(activity: TransferActivity): AccountAdapter {
        return AccountAdapter(null, false).apply {
            setList(activity.mPresenter.fromMT4AccountList)
            setSelectTitle(data.getOrNull(activity.fromIndex)?.showItemValue)
            setOnItemClickListener { adapterInstance, _, position ->
                onFromAccountSelected(activity, this, adapterInstance, position)
            }
        }
    }

    /**
     * Picking the already selected source only closes the popup. A new source clears the
     * destination and amount, switches currency and input rules, and notifies the presenter. The
     * order matters: fromIndex is set before updateBalanceText reads it.
     */
    private fun onFromAccountSelected(
        activity: TransferActivity,
        adapter: AccountAdapter,
        adapterInstance: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        if (activity.fromIndex == position) {
            activity.switchAccountPopup?.dismiss()
            return
        }
        activity.fromIndex = position
        // An out-of-range position yields null through getOrNull, so the presenter's selection
        // becomes null rather than failing.
        activity.mPresenter.selectFromAcount = adapter.data.getOrNull(position) as TransferAccountInfo?
        activity.binding.tvTransferFrom.setText(activity.mPresenter.selectFromAcount?.showItemValue)
        activity.binding.tvTransferTo.setText(null)
        activity.binding.etAmount.setText(null)
        activity.binding.tvCurrency.setText(activity.mPresenter.selectFromAcount?.currency ?: "")
        activity.updateInputType()
        activity.mPresenter.onFromAcountSelect()
        // Sends an empty code when no account is selected.
        activity.mPresenter.crmMemberCntPosition(activity.mPresenter.selectFromAcount?.code ?: "")
        adapter.setSelectTitle(adapter.data.getOrNull(activity.fromIndex)?.showItemValue)
        // tvTransferTo was cleared above, so this normally clears the destination list's
        // highlighted title too.
        if (activity.binding.tvTransferTo.text.isNullOrEmpty()) {
            activity.toAccountAdapter.setSelectTitle(null)
        }
        activity.updateBalanceText()
        // Redraws the rows so the highlight follows the new title.
        adapter.notifyDataSetChanged()
        activity.switchAccountPopup?.dismiss()
    }

    private fun createToAccountAdapter(activity: TransferActivity): AccountAdapter {
        return AccountAdapter(null, false).apply {
            setList(activity.mPresenter.toMT4AccountList)
            setSelectTitle(data.getOrNull(activity.toIndex)?.showItemValue)
            setOnItemClickListener { adapterInstance, _, position ->
                onToAccountSelected(activity, this, adapterInstance, position)
            }
        }
    }

    /**
     * Unlike the source handler, reselecting the same row is applied again, and the amount is left
     * as is.
     */
    private fun onToAccountSelected(
        activity: TransferActivity,
        adapter: AccountAdapter,
        adapterInstance: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        activity.toIndex = position
        val selectedAccount = adapter.data.getOrNull(position) as TransferAccountInfo?
        activity.mPresenter.selectToAcount = selectedAccount
        activity.binding.tvTransferTo.setText(selectedAccount?.showItemValue)
        adapter.setSelectTitle(adapter.data.getOrNull(activity.toIndex)?.showItemValue)
        adapter.notifyDataSetChanged()
        activity.switchAccountPopup?.dismiss()
    }

    private fun createSwitchAccountPopup(activity: TransferActivity): BottomSelectPopup? {
        return BottomSelectPopup.build(activity)
    }

    /**
     * Used as the request code for InputPWDActivity, as the result code accepted in
     * onActivityResult, and as the code set by finishWithResult.
     */
    private val RESULT_CODE = 255

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        binding.ctlTransferFrom.setOnClickListener(this)
        binding.tvTransferTo.setOnClickListener(this)
        binding.tvAmountDesc.setOnClickListener(this)
        binding.ivLeft.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        accountCode = intent.extras?.getString("accountCd") ?: ""
        mPresenter.getTransferAcountList(accountCode)
        // Focus highlights the amount box; the keyboard listener restores the plain background and
        // clears focus, so the next focus gain highlights again.
        binding.etAmount.setOnFocusChangeListener { view, hasFocus ->
            onAmountFocusChanged(this, view, hasFocus)
        }
        KeyboardUtil.registerSoftInputChangedListener(this) { state ->
            onKeyboardVisibilityChanged(this, state)
        }
    }

    private fun onAmountFocusChanged(activity: TransferActivity, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity.binding.ctlAmount.setBackgroundResource(R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10)
        }
    }

    private fun onKeyboardVisibilityChanged(activity: TransferActivity, state: Int) {
        // Reacts only when the listener reports state 0.
        if (state == 0) {
            activity.binding.ctlAmount.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r10)
            activity.binding.etAmount.clearFocus()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
           R.id.ivLeft -> {
               finish()
           }
           R.id.ctlTransferFrom -> {
                showSwitchAccountPopup()
           }
           R.id.tvTransferTo -> {
               showToAccountPopup()
           }
           R.id.tvAmountDesc -> {
                reminderPopup?.apply {
                    setTitle(getString(R.string.reminder))
                    setAdapter(hintAdapter)
                    show()
                }
           }
           R.id.tvNext -> {
               // Submission goes through ViewUtils2.runDelayed rather than running inline in the
               // click.
               ViewUtils2.runDelayed {
                   submitTransfer(this)
               }
           }
       }
    }

    private fun submitTransfer(activity: TransferActivity) {
        // Only the trimmed text is sent; the presenter's credit check decides what happens next.
        activity.mPresenter.transferCreditChk(activity.binding.etAmount.text.toString().trim())
    }

    private fun createHintAdapter(activity: TransferActivity): HintAdapter {
        return HintAdapter().apply {
            // The reminder text is built once, on first access, with the user's currency type
            // formatted into it.
            val contentList = arrayListOf(
                HintLocalData(
                    activity.getString(
                        R.string.you_are_solely_if_please_x_are_unsure,
                        CurrencyUtil.formatCurrency(UserSession.getCurrencyType())
                    )
                )
            )
            setNewInstance(contentList)
        }
    }

    private fun createReminderPopup(activity: TransferActivity): BottomSelectPopup? {
        return BottomSelectPopup.build(activity)
    }

    fun updateInputType(){
        // JPY and USC accounts accept whole numbers only; every other currency also allows a
        // decimal point.
        binding.etAmount.inputType = if (binding.tvCurrency.text == "JPY" || binding.tvCurrency.text == "USC") {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        }
    }

    fun updateBalanceText(){
        // Reads the balance through fromIndex, so it must be called after fromIndex is updated; a
        // missing account goes to StringUtils.ifNull.
        val currentAccount = mPresenter.fromMT4AccountList?.getOrNull(fromIndex)
        binding.tvTransferableBalance.setText(
            "${getString(R.string.transferable_balance)}" +
                    " : ${StringUtils.ifNull(currentAccount?.availableBalance)} ${StringUtils.ifNull(currentAccount?.currency)}"
        )
    }

    override fun showSwitchAccountPopup() {
        // Does nothing until the presenter has a source list.
        val fromAccountList = mPresenter.fromMT4AccountList ?: return
        if (fromIndex == -1) {
            // The first open derives the index from accountCode; it stays -1 if no code matches.
            fromIndex = fromAccountList.indexOfFirst { it.code == accountCode }
        }
        switchAccountPopup?.apply {
            setAdapter(fromAccountAdapter)
            setTitle(getString(R.string.switch_account))
            show()
        }
    }

    override fun showToAccountPopup() {
        if ((mPresenter.toMT4AccountList?.size ?: 0) == 0) {
            ToastUtils.show(getString(R.string.no_account_list))
            return
        }
        // Reloaded on every open, so the popup shows the presenter's current list rather than the
        // one captured when the adapter was created.
        toAccountAdapter.setList(mPresenter.toMT4AccountList)
        switchAccountPopup?.apply {
            setAdapter(toAccountAdapter)
            setTitle(getString(R.string.switch_account))
            show()
        }
    }

    override fun initParam() {
        super.initParam()
        // Paired with the unregister in onDestroy; the registration is needed for onDataEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //解除注册
        EventBus.getDefault().unregister(this)
        KeyboardUtil.unregisterSoftInputChangedListener(window)
        // Removes only the watcher currently held in textWatcher.
        textWatcher?.let { binding.etAmount.removeTextChangedListener(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(eventObj: DataEvent) {
        when (eventObj.tag) {
            "security_pwd_add_success" -> {
                mPresenter.goTransfer(eventObj.data as String? ?: "")
            }
        }
    }

    override fun showBonusTipDialog() {
        GenericDialog.GenericDialogBuilder()
            .setDetail(getString(R.string.promotional_bonuses_are_accounts))
            .setOneButton(true)
            .setOneButtonString(getString(R.string.ok))
            .show2(this)
    }

    override fun showTransferTypeDialog(list: List<*>) {
        // Confirm sets transferType "1" and cancel sets "0"; both then continue to password entry
        // with the current amount.
        TransferTypeDialog(mContext).setData(list).setOnSelectListener(object : TransferTypeDialog.OnSelectListener {
            override fun onConfirm() {
                mPresenter.transferType = "1"
                goInputPassword(binding.etAmount.text.toString().trim())
            }

            override fun onCancel() {
                mPresenter.transferType = "0"
                goInputPassword(binding.etAmount.text.toString().trim())
            }
        }).show()
    }

    /**
     * Resets the inputs and reselects the source that matches accountCode. Here tvTransferFrom
     * shows the account code, while the selection handler shows showItemValue. The currency comes
     * from the presenter's selectFromAcount, not from fromIndex.
     */
    override fun refreshData() {
        binding.tvTransferTo.setText(null)
        binding.etAmount.setText(null)
        fromIndex = mPresenter.fromMT4AccountList?.indexOfFirst { it.code == accountCode } ?: -1
        binding.tvTransferFrom.setText(mPresenter.fromMT4AccountList?.getOrNull(fromIndex)?.code ?: "")
        binding.tvCurrency.setText(mPresenter.selectFromAcount?.currency ?: "")
        updateInputType()
        updateBalanceText()
        textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Empty input passes; when the source balance parses below 0.0, any entry is
                // cleared with a toast.
                if (TextUtils.isEmpty(s.toString())) {
                    return
                }
                if (NumberUtil.toDoubleOrDefault(mPresenter.selectFromAcount?.availableBalance)<0.0){
                    s.clear()
                    ToastUtils.show(getString(R.string.The_transfer_amount_than))
                }
            }
            // Only the first matching rule runs per change, and each setText fires this watcher
            // again, so the corrected text is rechecked. Examples: ".5" becomes "0.5"; "05" in USD
            // becomes "0"; a JPY entry starting with "0" is cleared. setSelection keeps the cursor
            // at the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val inputString = s?.toString() ?: ""
                val currency = binding.tvCurrency.text
                val precision = when {
                    currency == "JPY" || currency == "USC" -> 0
                    currency == "BTC" || currency == "ETH" -> 8
                    else -> 2
                }
                if((currency == "JPY" || currency == "USC") && inputString.startsWith("0")){
                    binding.etAmount.setText(null)
                }else if (inputString.startsWith(".")) {
                    binding.etAmount.setText("0$inputString")
                    binding.etAmount.setSelection(binding.etAmount.text?.length ?: 0)
                } else if (inputString.startsWith("0") && inputString.length>1 && !inputString.startsWith("0.")) {
                    binding.etAmount.setText("0")
                    binding.etAmount.setSelection(binding.etAmount.text?.length ?: 0)
                } else if (inputString.contains(".") && inputString.length - 1 - inputString.indexOf(".") > precision
                ) {
                    binding.etAmount.setText(
                        inputString.substring(
                            0,
                            (inputString.indexOf(".") + precision) + 1
                        )
                    )
                    binding.etAmount.setSelection(binding.etAmount.text?.length ?: 0)
                }else if (inputString.isNotEmpty() && NumberUtil.compare(
                        inputString,
                        mPresenter.selectFromAcount?.availableBalance ?: "0"
                    ) == 1
                ) {
                    binding.etAmount.setText(mPresenter.selectFromAcount?.availableBalance)
                    binding.etAmount.setSelection(binding.etAmount.text?.length ?: 0)
                }
            }
        }
        binding.etAmount.addTextChangedListener(textWatcher)
        // Requests position data for the preselected source, with an empty code if none matched.
        mPresenter.crmMemberCntPosition(mPresenter.fromMT4AccountList?.getOrNull(fromIndex)?.code ?: "")
    }

    override fun goInputPassword(amount: String) {
        var transferAmount: String? = amount
        // Caps the amount at the available balance using the same comparison as the text watcher
        // before storing it on the presenter.
        if(NumberUtil.compare(amount, mPresenter.selectFromAcount?.availableBalance)==1){
            transferAmount = mPresenter.selectFromAcount?.availableBalance
        }
        mPresenter.amount = transferAmount
        binding.etAmount.setHint(mPresenter.selectFromAcount?.availableBalance ?: "")
        val bundle = Bundle()
        // With a funds password already set, password entry opens for a result (sourceType 3).
        // Otherwise the set-password flow opens with "transfer"; the only other route to
        // goTransfer here is the security_pwd_add_success event.
        if(mPresenter.isFundSaftPwd){
            bundle.putInt("sourceType", 3)
            activity.startActivityForResult(Intent(activity, InputPWDActivity::class.java).putExtras(bundle), RESULT_CODE)
        }else{
            AddOrForgotSecurityPWDActivityMain.start(
                mContext, 0,"transfer"
            )
        }
    }

    override fun showTransferSuccessDialog(msg: String) {
        GenericDialog.GenericDialogBuilder().setTitle(getString(R.string.success))
            .setIcon(ContextColorUtils.getAttrResId(mContext, R.attr.imgAlertOk))
            .setDetail(getString(R.string.your_transfer_request_shortly))
            .setOneButtonString(getString(R.string.ok))
            .setOneButton(true)
            .setOneButtonClick { finishWithResult(this) }
            .show2(this)
    }

    override fun onPasswordError() {
        ToastUtils.show(getString(R.string.the_funds_password_is_incorrect))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked; any result carrying RESULT_CODE sends the "payPwd"
        // extra, or an empty string, to goTransfer.
        if(resultCode == RESULT_CODE){
            val payPwdStr = data?.extras?.getString("payPwd") ?: ""
            mPresenter.goTransfer(payPwdStr)
        }
    }
}
