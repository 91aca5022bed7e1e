/*
 * Shows a bottom sheet with a card payment order's details and lets the user confirm or reject the
 * payment. setContentView fills the texts from orderData and connects the slide control, the
 * confirm button and the underlined reject text to the completion and rejection callbacks, each of
 * which receives the dialog. Callers then use setVerifyState to choose which confirm control is
 * visible. showLoadDialog and hideLoadDialog run and stop a spinning loading image, and dismissing
 * the dialog stops it too. The nested Builder collects the order data and the callbacks, then
 * passes them to the constructor together with the listeners held in its config.
 */
package cn.com.torrovo.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.data.card.CardPayOrderData
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.AppInfo
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DateUtils
import unnamed.DialogBottomPayBinding
import unnamed.LogUtils
import unnamed.clickNoRepeat
import unnamed.ifNull

class BottomPayDialog(
    context: Context,
    contentTitle: CharSequence? = null,
    private var orderData: CardPayOrderData? = null,
    private var onCompleteListener: ((BottomPayDialog) -> Unit)? = null,
    private var onRejectListener: ((BottomPayDialog) -> Unit)? = null,
    onCreateListener: ((DialogBottomPayBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : BottomDialog<DialogBottomPayBinding>(context, DialogBottomPayBinding::inflate, contentTitle, onCreateListener, onDismissListener) {

    /**
     * The drawable is picked by theme on first access, so the theme check runs when setContentView
     * first reads it, not at construction.
     */
    private val loadingDrawableLazy = lazy {
        if (AppInfo.isLightTheme()) {
            ContextCompat.getDrawable(context, R.drawable.drawable_loading)
        } else {
            ContextCompat.getDrawable(context, R.drawable.drawable_loading_night)
        }
    }

    private val loadingDrawable: Drawable?
        get() = loadingDrawableLazy.value

    override fun setContentView() {
        super.setContentView()
        with(mContentBinding) {
            tvMerchantName.text = orderData?.merchantName.ifNull()
            tvOriginalAmount.text = "${orderData?.originalAmount.ifNull()} ${orderData?.originalCurrency.ifNull()}"
            tvFrozenAmount.text = "${orderData?.estimatedFrozenAmount.ifNull()} ${orderData?.estimatedFrozenCurrency.ifNull()}"
            tvCardNumber.text = orderData?.cardNumber.ifNull()
            // The time row is set only when transactionTime is non-null; the value is converted to
            // a long and handed to formatIfPositive.
            orderData?.transactionTime?.run {
                tvTransactionTime.text = DateUtils.formatIfPositive(this.toLong(), "yyyy-MM-dd HH:mm:ss")
            }
            tvReject.text = run {
                val stringSpan = SpannableStringBuilder()
                // 下划线
                val underline = UnderlineSpan()
                // The start argument is read before append runs, so the span runs from 0 to the
                // length of the appended reject string and underlines all of it.
                stringSpan.setSpan(underline, stringSpan.length, stringSpan.append(context.getString(R.string.reject)).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(stringSpan)
            }
            // The slide control and the plain button end in the same completion callback;
            // setVerifyState decides which of them can be seen.
            slideConfirm.setOnSlideCompleteListener {
                onCompleteListener?.invoke(this@BottomPayDialog)
            }
            btnConfirm.clickNoRepeat {
                onCompleteListener?.invoke(this@BottomPayDialog)
            }
            tvReject.clickNoRepeat {
                LogUtils.log("拒绝支付")
                onRejectListener?.invoke(this@BottomPayDialog)
            }
            ivLoading.setImageDrawable(loadingDrawable)
        }
    }

    fun setVerifyState(verifyState: Int?) {
        // isInvisible keeps each view's space in the layout. A state of 2 shows only the slider
        // and 0 shows only the button, while any other value, null included, hides both; -1 also
        // hides the reject text.
        mContentBinding.slideConfirm.isInvisible = verifyState != 2
        mContentBinding.btnConfirm.isInvisible = verifyState != 0
        mContentBinding.tvReject.isInvisible = verifyState == -1
    }

    override fun onDismiss() {
        super.onDismiss()
        hideLoadDialog()
    }

    /**
     * Returns true on every back press; how the base dialog handles this result decides whether
     * back closes the sheet.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    fun showLoadDialog() {
        // The visibility check keeps a second call from restarting the animation, and nothing
        // starts after the dialog is dismissed.
        if (!isDismiss && !mContentBinding.ivLoading.isVisible) {
            mContentBinding.ivLoading.isVisible = true
            // 360000 degrees over 900000 ms is 1000 turns at 900 ms each, and the linear
            // interpolator keeps the speed constant, so the image spins steadily for 15 minutes
            // unless it is hidden.
            mContentBinding.ivLoading.animate()?.rotation(360000f)?.setDuration(900000)?.setInterpolator(
                LinearInterpolator()
            )?.start()
        }
    }

    fun hideLoadDialog() {
        if (mContentBinding.ivLoading.isVisible) {
            mContentBinding.ivLoading.isVisible = false
            // Cancelling the animator stops the rotation at its current angle.
            mContentBinding.ivLoading.animate().cancel()
        }
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        private var orderData: CardPayOrderData? = null
        private var onCompleteListener: ((BottomPayDialog) -> Unit)? = null
        private var onRejectListener: ((BottomPayDialog) -> Unit)? = null

        fun setOrderData(orderData: CardPayOrderData?): Builder {
            this.orderData = orderData
            return this
        }

        fun setOnCompleteListener(listener: ((BottomPayDialog) -> Unit)?): Builder {
            onCompleteListener = listener
            return this
        }

        fun setOnRejectListener(listener: ((BottomPayDialog) -> Unit)?): Builder {
            onRejectListener = listener
            return this
        }

        fun dismissOnBackPressed(dismiss: Boolean): Builder = apply { setDismissOnBackPressed(dismiss) }

        fun dismissOnTouchOutside(dismiss: Boolean): Builder = apply { setDismissOnTouchOutside(dismiss) }

        override fun createDialog(context: Context): BaseDialog {
            // The listeners set through the base builder's config are passed alongside the ones
            // collected here.
            return BottomPayDialog(context, title, orderData, onCompleteListener, onRejectListener, config.onCreateListener, config.onDismissListener)
        }
    }

}
