/*
 * Bottom-sheet tip dialog that shows one of two formatted leverage messages, chosen by
 * specialTime, with confirm and link actions. The message is built in beforeShow, so it reflects
 * the leverage value held when the dialog is shown, not when it is constructed. Each button runs
 * its optional callback and then dismisses the dialog. The nested Builder stores the settings and
 * passes them, along with the configured dismiss listener, to the constructor in createDialog.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.databinding.LayoutBottomDynamicLeverageTipBinding
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils
import unnamed.click

@SuppressLint("ViewConstructor")
class BottomDynamicLeverageTipDialog(
    context: Context,
    title: CharSequence?,
    var leverage: String?,
    private var specialTime: Boolean = false,
    val onConfirm: (() -> Unit)? = null,
    private val onClickLink: (() -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : BottomDialog<LayoutBottomDynamicLeverageTipBinding>(
    context,
    viewBinding = LayoutBottomDynamicLeverageTipBinding::inflate,
    title,
    onDismissListener = onDismissListener
) {

    override fun setContentView() {
        super.setContentView()

        initListener()
    }

    /**
     * Both handlers dismiss after invoking their callback, so the sheet closes even when that
     * callback is null.
     */
    fun initListener() {

        mContentBinding.tvConfirm.click {

            onConfirm?.invoke()
            dismissDialog()
        }

        mContentBinding.tvLink.click {
            onClickLink?.invoke()
            dismissDialog()
        }
    }


    /**
     * The text is rebuilt on every show, so leverage, which is public and mutable, can be changed
     * between shows.
     */
    override fun beforeShow() {
        super.beforeShow()
        showData()
    }

    private fun showData() {

        // A null leverage is formatted as an empty string rather than the text "null".
        val leverageStr = leverage ?: ""
        // true selects the this_trading_category_is_the_x resource and false selects the _is_not_x
        // one; both take the leverage as their only format argument.
        val tipText = if (specialTime) {
            context.getString(R.string.this_trading_category_is_the_x, leverageStr)
        } else {
            context.getString(R.string.this_trading_category_the_is_not_x, leverageStr)
        }
        mContentBinding.tvContent.text = tipText
    }

    override fun getMaxHeight(): Int {
        // Caps the sheet at 80% of screen height, truncated toward zero: a 2000 px screen gives
        // 1600, and 1999 px gives 1599.
        return (DimensionUtils.getScreenHeight() * 0.8).toInt()
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        private var title: String? = null
        private var onConfirm: (() -> Unit)? = null

        private var onClickLink: (() -> Unit)? = null
        private var leverage: String? = null
        private var specialTime = false

        fun setTitle(title: String) = apply { this.title = title }


        fun setLeverage2(leverage: String) = apply { this.leverage = leverage }

        fun setSpecialTime(specialTime: Boolean) = apply { this.specialTime = specialTime }

        fun setOnClickLink(onClickLink: (() -> Unit)?) = apply { this.onClickLink = onClickLink }

        override fun createDialog(context: Context): BaseDialog {
            return BottomDynamicLeverageTipDialog(
                context, title,
                leverage,
                specialTime,
                onConfirm,
                onClickLink,
                config.onDismissListener
            )
        }

        override fun build(): BottomDynamicLeverageTipDialog {
            return super.build() as BottomDynamicLeverageTipDialog
        }
    }
}
