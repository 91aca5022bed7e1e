/*
 * Bottom dialog that shows a one-time code and the transaction details from a CardPayOrderData,
 * with complete and close buttons. It can only be created through PayVerificationBuilder, because
 * the constructor is private. createDialog passes the builder's fields and the base config's
 * create and dismiss listeners into the dialog. The buttons only hand the dialog to the caller's
 * callbacks and never close it themselves, so the callbacks decide when to dismiss.
 */
package cn.com.torrovo.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import cn.com.torrovo.data.card.CardPayOrderData
import cn.com.torrovo.databinding.DialogBottomPayVerificationCodeBinding
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DateUtils
import unnamed.orDefault
import unnamed.setDebouncedClick

class BottomPayVerificationCodeDialog
private constructor(
    context: Context,
    title: CharSequence? = null,
    /**
     * 账单数据
     */
    private var cardPayOrderData: CardPayOrderData? = null,
    /**
     * 完成点击监听
     */
    private var onCompleteListener: ((BottomPayVerificationCodeDialog) -> Unit)? = null,
    /**
     * 关闭点击监听
     */
    private var onClickCloseListener: ((BottomPayVerificationCodeDialog) -> Unit)? = null,
    onCreateListener: ((DialogBottomPayVerificationCodeBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : BottomDialog<DialogBottomPayVerificationCodeBinding>(
    context = context,
    viewBinding = DialogBottomPayVerificationCodeBinding::inflate,
    title = title,
    onCreateListener = onCreateListener,
    onDismissListener = onDismissListener,
) {
    // Returns true for every back press, whatever the dialog's state.
    override fun onBackPressed(): Boolean = true

    override fun setContentView() {
        super.setContentView()
        mContentBinding.apply {
            // Each missing field falls back to orDefault independently, so partial order data
            // still fills every text view.
            tvOtpCode.text = cardPayOrderData?.otpCode.orDefault()

            tvMerchantName.text = cardPayOrderData?.merchantName.orDefault()

            // Amount and currency are joined with one space. For example, amount 12.50 and
            // currency USD give "12.50 USD".
            tvAmount.text = "${cardPayOrderData?.originalAmount.orDefault()} ${cardPayOrderData?.originalCurrency.orDefault()}"

            // A null transaction time leaves the time view as the layout set it.
            cardPayOrderData?.transactionTime?.let {
                tvTransactionTime.text =
                    DateUtils.formatIfPositive(it.toLong(), "yyyy-MM-dd HH:mm:ss")
            }

            tvCardNumber.text = cardPayOrderData?.cardNumber.orDefault()

            // Clicks go through setDebouncedClick and are only forwarded to the listeners.
            btnComplete.setDebouncedClick { onCompleteClick(it) }
            btnClose.setDebouncedClick { onCloseClick(it) }
        }
    }

    class PayVerificationBuilder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null

        private var cardPayOrderData: CardPayOrderData? = null

        private var onCompleteListener: ((BottomPayVerificationCodeDialog) -> Unit)? = null

        private var onClickCloseListener: ((BottomPayVerificationCodeDialog) -> Unit)? = null

        fun setCardPayOrderData(cardPayOrderData: CardPayOrderData): PayVerificationBuilder {
            this.cardPayOrderData = cardPayOrderData
            return this
        }

        /**
         * Overridden so that the chain keeps returning PayVerificationBuilder instead of the base
         * builder type.
         */
        override fun setCancelable(cancelable: Boolean): PayVerificationBuilder = apply { super.setCancelable(cancelable) }

        /**
         * Forwards to the base builder's touch-outside setting.
         */
        fun setOutsideCancelable(outsideCancelable: Boolean): PayVerificationBuilder = apply { setDismissOnTouchOutside(outsideCancelable) }

        fun setOnClickCloseListener(
            onClickCloseListener: ((BottomPayVerificationCodeDialog) -> Unit)
        ): PayVerificationBuilder {
            this.onClickCloseListener = onClickCloseListener
            return this
        }

        fun setOnCompleteListener(
            onCompleteListener: ((BottomPayVerificationCodeDialog) -> Unit)
        ): PayVerificationBuilder {
            this.onCompleteListener = onCompleteListener
            return this
        }

        /**
         * The base config supplies the create and dismiss listeners, which are set through the
         * base builder and not this class.
         */
        override fun createDialog(context: Context): BaseDialog =
            BottomPayVerificationCodeDialog(
                context = context,
                title = title,
                cardPayOrderData = cardPayOrderData,
                onCompleteListener = onCompleteListener,
                onClickCloseListener = onClickCloseListener,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener,
            )
    }

    // If no listener was set, the click does nothing.
    private fun onCompleteClick(view: View) {
        onCompleteListener?.invoke(this)
    }

    private fun onCloseClick(view: View) {
        onClickCloseListener?.invoke(this)
    }
}
