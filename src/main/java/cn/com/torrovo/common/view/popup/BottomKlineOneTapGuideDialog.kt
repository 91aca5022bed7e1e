/*
 * Bottom dialog that lists what is lost when the one-tap feature is turned on, with a clickable
 * disclaimer and one or two buttons. Callers set the mode with setOneTapGuide and register
 * callbacks through the listener methods. initView reads the mode once when the content view is
 * built and shows either a single OK button or a Cancel and Confirm pair. Each button runs its
 * callback and then closes the dialog.
 */
package cn.com.torrovo.common.view.popup

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomKLineOnetapGuideBinding
import unnamed.DimensionUtils
import unnamed.setClickListener

class BottomKlineOneTapGuideDialog(context: Context) :
    BottomDialog<DialogBottomKLineOnetapGuideBinding>(context,
        DialogBottomKLineOnetapGuideBinding::inflate,
        maxHeight = (DimensionUtils.getScreenWidth() * 0.8).toInt()) {

    /**
     * Defaults to true, which gives the single OK button. Set it before setContentView runs,
     * because it is not read again after that.
     */
    private var oneTapGuide = true
    var nextCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var disclaimerCallback: (() -> Unit)? = null

    /**
     * The callbacks are stored, not run, and are looked up at click time, so they can be set any
     * time before the tap.
     */
    fun cancelListener(listener: () -> Unit) {
        cancelCallback = listener
    }

    fun disclaimerListener(listener: () -> Unit) {
        disclaimerCallback = listener
    }

    fun nextListener(listener: () -> Unit) {
        nextCallback = listener
    }

    fun setOneTapGuide(isGuide: Boolean) {
        oneTapGuide = isGuide
    }

    override fun setContentView() {
        super.setContentView()

        initView()
        initListener()
    }

    private fun initView() {
        with(mContentBinding) {
            tvPendingOrders.text = context.getString(R.string.unable_to_place_pending_orders)
            tvStopLoss.text = context.getString(R.string.unable_to_set_stop_loss)
            tvOrdersCancelled.text = context.getString(R.string.orders_cannot_be_cancelled)
            // The disclaimer word is inserted into the sentence, and linkify then matches the same
            // string to colour it and make it clickable.
            val text = context.getString(R.string.disclaimer)
            tvDisclaimer.text = "${context.getString(R.string.enabling_this_feature_the_x, text)}"
            tvDisclaimer.linkify(text,
                ContextCompat.getColor(context, R.color.ce35728),
                false) {
                disclaimerCallback?.invoke()
            }
            // Cancel is shown only when oneTapGuide is false.
            tvCancel.visibility = if (!oneTapGuide) View.VISIBLE else View.GONE
            tvNext.text = if (oneTapGuide) {
                context.getString(R.string.ok)
            } else {
                context.getString(R.string.confirm)
            }
        }
    }

    private fun initListener() {
        mContentBinding.tvCancel.setClickListener {
            // The callback runs before dismiss, so it fires while the dialog is still showing.
            cancelCallback?.invoke()
            dismiss()
        }
        mContentBinding.tvNext.setClickListener {
            nextCallback?.invoke()
            dismiss()
        }
    }

    class BottomKlineOneTapGuideDialogBuilder(
        activity: Activity) : BaseDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            return BottomKlineOneTapGuideDialog(context)
        }

        val dialog get() = super.build() as BottomKlineOneTapGuideDialog

    }

}
