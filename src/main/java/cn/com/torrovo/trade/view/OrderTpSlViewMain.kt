/*
 * Take-profit and stop-loss panel for the order form: a switch shows or hides two numeric inputs,
 * and each edit is trimmed, validated through OrderViewModel and turned into an estimated result
 * line. initOrderTpSlView must receive the view model so observers can be registered, while
 * initView and initListener fill titles and wire callbacks. The view model's LiveData streams
 * drive the panel back: product changes clear inputs, validation messages show tip text and switch
 * input backgrounds, and product refreshes re-run validation and estimates for visible fields. Tip
 * visibility is the shared state that gates estimates and backgrounds and is exposed to callers.
 */
package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.BottomActionDialog
import unnamed.ContextColorUtils
import unnamed.OrderTpSlBinding
import unnamed.TradingAvailability
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.booleanOrDefault
import unnamed.formatBySeparator
import unnamed.compareStrings
import unnamed.formatStringValue
import unnamed.intOrDefault
import unnamed.stringOrDefault

open class OrderTpSlViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var mViewModel: OrderViewModel? = null
    /**
     * Inflated into this layout on first access, so whichever method first touches a view triggers
     * the inflation.
     */
    val mBinding: OrderTpSlBinding by lazy {
        OrderTpSlBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The view model is stored before registering observers, because bindViewModelObservers
     * returns early while it is null.
     */
    fun initOrderTpSlView(viewModel: OrderViewModel) {
        this.mViewModel = viewModel
        bindViewModelObservers()
    }

    open fun initView() {
        mBinding.inputViewTp.inputTitleText = context.getString(R.string.take_profit)
        mBinding.inputViewSl.inputTitleText = context.getString(R.string.stop_loss)
    }

    fun toggleTpSl() {
        // The checked flag lives only in the view model; the icon and group visibility below are
        // derived from it after the flip.
        mViewModel?.tpSlIsCheckEd = !mViewModel?.tpSlIsCheckEd.booleanOrDefault()
        if (mViewModel?.tpSlIsCheckEd == true) {
            mBinding.ivSwitch.setImageResource(R.drawable.icon2_cb_square)
            mBinding.gpTpSl.visibility = View.VISIBLE
        } else {
            mBinding.ivSwitch.setImageResource(icon2CbSquareUncheck)
            // Turning the panel off empties both inputs and hides both groups; backgrounds are
            // then recomputed from whatever tip visibility remains.
            resetTpSlInputValue()
            mBinding.gpTpSl.visibility = View.GONE
            mBinding.gpOther.visibility = View.GONE
            updateTpTipsBackground()
            updateSlTipsBackground()
        }
    }

    /**
     * Empties both inputs, resets their widget state and removes focus; called on product change,
     * when the product is lost and when the switch is turned off.
     */
    fun resetTpSlInputValue() {
        mBinding.inputViewTp.etInputValue = ""
        mBinding.inputViewSl.etInputValue = ""
        mBinding.inputViewTp.resetInputView()
        mBinding.inputViewSl.resetInputView()
        mBinding.inputViewTp.clearEtFocus()
        mBinding.inputViewSl.clearEtFocus()
    }

    private fun bindViewModelObservers() {
        if (mViewModel == null) return
        // Observers are registered only when hosted in MainActivity, which is their lifecycle
        // owner; in any other context the panel never reacts to view model updates.
        if (context !is MainActivity) return
        val mainActivity = context as MainActivity
        // 监听商品数据改变
        mViewModel?.productDataChangeLieData?.observe(mainActivity, Observer {
            resetTpSlInputValue()
        })
        // 监听交易状态变化
        mViewModel?.productStateLiveData?.observe(mainActivity, Observer {
            if (it == TradingAvailability.NoProduct) resetTpSlInputValue()
        })
        // 监听止盈校验
        mViewModel?.takeProfitCheckLiveData?.observe(mainActivity, Observer {
            // A null or empty message hides the tip; visibility is set before the background
            // update because that update reads it.
            mBinding.tvTPTip.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
            mBinding.tvTPTip.text = it
            updateTpTipsBackground()
        })
        // 监听止损校验
        mViewModel?.stopLessCheckLiveData?.observe(mainActivity, Observer {
            mBinding.tvSLTip.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
            mBinding.tvSLTip.text = it
            updateSlTipsBackground()
        })
        // 监听最新商品信息改变
        mViewModel?.refreshProductDataLiveData?.observe(mainActivity, Observer {
            // On a product refresh, only inputs that are shown are re-validated, then only
            // estimates already visible are refreshed.
            if (mBinding.inputViewTp.etInputIsVisible()) mViewModel?.checkTakeProfit(mBinding.inputViewTp.getInputText())
            if (mBinding.inputViewSl.etInputIsVisible()) mViewModel?.checkStopLess(mBinding.inputViewSl.getInputText())
            if (mBinding.clSlEstimated.isVisible) {
                updateSlEstimate()
            }
            if (mBinding.clTpEstimated.isVisible) {
                updateTpEstimate()
            }
        })
    }

    /**
     * Uses the error-stroke drawable while the take-profit tip is visible and the default selector
     * otherwise, so it must run after tip visibility changes.
     */
    fun updateTpTipsBackground() {
        if (mBinding.tvTPTip.isVisible) {
            mBinding.inputViewTp.setBackgroundResource(R.drawable.draw_shape_stroke_cf44040_solid_c0a1e1e1e_c262930_r6)
        } else {
            mBinding.inputViewTp.setBackgroundResource(R.drawable.select_open_order_et_bg)
        }
    }

    fun updateSlTipsBackground() {
        if (mBinding.tvSLTip.isVisible) {
            mBinding.inputViewSl.setBackgroundResource(R.drawable.draw_shape_stroke_cf44040_solid_c0a1e1e1e_c262930_r6)
        } else {
            mBinding.inputViewSl.setBackgroundResource(R.drawable.select_open_order_et_bg)
        }
    }

    fun initListener() {
        /**
         * 止盈按钮
         */
        mBinding.inputViewTp.onInitInput = {
            initTpRange()
        }

        mBinding.inputViewSl.onInitInput = {
            initSlRange()
        }

        mBinding.inputViewTp.onTextChanged = {
            handleTextChange(it, true)
        }

        mBinding.inputViewSl.onTextChanged = {
            handleTextChange(it, false)
        }

        // Step buttons ask the view model for the next value, passing the current text as the
        // stringOrDefault fallback.
        mBinding.inputViewTp.onAddClick = {
            val addValue = mViewModel?.addTakeProfit(it).stringOrDefault(it)
            mBinding.inputViewTp.etInputValue = addValue
        }

        mBinding.inputViewTp.onSubClick = {
            val subValue = mViewModel?.subTakeProfit(it).stringOrDefault(it)
            mBinding.inputViewTp.etInputValue = subValue
        }

        mBinding.inputViewSl.onAddClick = {
            val addValue = mViewModel?.addStopLoss(it).stringOrDefault(it)
            mBinding.inputViewSl.etInputValue = addValue
        }

        mBinding.inputViewSl.onSubClick = {
            val subValue = mViewModel?.subStopLoss(it).stringOrDefault(it)
            mBinding.inputViewSl.etInputValue = subValue
        }

        mBinding.inputViewTp.onFocus = {
            mBinding.inputViewTp.isSelected = it
            if (it) {
                //启动预估参数
                updateTpEstimate()
            } else {
                // On losing focus the text is normalised by formatTpSl, becoming "0" when there is
                // no view model or it returns null.
                mBinding.inputViewTp.etInputValue =
                    mViewModel?.formatTpSl(mBinding.inputViewTp.getInputText()) ?: "0"
            }
        }

        mBinding.inputViewSl.onFocus = {
            mBinding.inputViewSl.isSelected = it
            if (it) {
                //启动预估参数
                updateSlEstimate()
            } else {
                mBinding.inputViewSl.etInputValue =
                    mViewModel?.formatTpSl(mBinding.inputViewSl.getInputText()) ?: "0"
            }
        }

        ViewUtils2.clickNoRepeat(mBinding.ivSwitch) {
            toggleTpSl()
        }

        ViewUtils2.clickNoRepeat(mBinding.tvTpSl) {
            showHelpDialog()
        }

    }

    fun showHelpDialog() {
        // The dialog is built on the context cast to Activity, so this needs the view to have an
        // Activity context.
        BottomActionDialog.Builder(context as Activity)
            .setTitle(context.getString(R.string.tp_sl))
            .setContent2(context.getString(R.string.set_a_take_a_position))
            .setSingleButton2(true)
            .setSingleButtonText(context.getString(R.string.ok))
            .build().showDialog()
    }

    fun updateTpEstimate() {
        // The estimate shows only while the input is focused, non-empty and has no validation tip.
        mBinding.clTpEstimated.isVisible =
            (mBinding.inputViewTp.isFocus && !mBinding.inputViewTp.getInputText().isNullOrEmpty()) &&
                !mBinding.tvTPTip.isVisible
        if (mBinding.clTpEstimated.isVisible) {
            var estimated = mViewModel?.getTpEstimated(mBinding.inputViewTp.getInputText())
            var color = color_cebffffff_c1e1e1e
            // A result comparing below "0" turns red; above "0" gets a "+" prefix and turns green,
            // so "12.5" shows as "+12.5"; equal keeps the theme color.
            if (-1 == estimated.compareStrings("0")) {
                color = cf44040
            }
            if (1 == estimated.compareStrings("0")) {
                estimated = "+" + estimated
                color = c00c79c
            }
            mBinding.tvTpEstimatedValue.setTextColor(color)
            mBinding.tvTpEstimatedValue.text =
                " ${estimated?.formatStringValue() ?: "0"} ${UserSession.getCurrencyType()}".formatBySeparator(" ")
        }
    }

    /**
     * Colors are resolved from the context on first use and then cached.
     */
    val c00c79c: Int by lazy { context.getColor(R.color.c00c79c) }

    val cf44040: Int by lazy { context.getColor(R.color.cf44040) }

    val color_cebffffff_c1e1e1e: Int by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_cebffffff_c1e1e1e)
    }

    fun handleTextChange(edt: Editable, isTP: Boolean) {
        val input = edt.toString()
        // At most one character is removed per branch: the first surplus decimal, the digit before
        // the dot, or the last character of a dot-free entry.
        if (input.contains(".")) {
            //找到小数点的位置
            val position = input.indexOf(".")
            //最多有几位小数
            if (input.length - position - 1 > mViewModel?.digits.intOrDefault()) {
                edt.delete(
                    mViewModel?.digits.intOrDefault() + position + 1,
                    position + 2 + mViewModel?.digits.intOrDefault()
                )
            }
            // 整数部分不超过9位数
            if (position > 9) {
                // More than nine integer digits removes the digit just before the dot; the range
                // check keeps the delete inside the edited text.
                if (position - 1 in 0..edt.length && position in 0..edt.length) {
                    edt.delete(position - 1, position)
                }
            }
        } else {
            // 没有小数点时，直接检测总长度
            if (input.length > 9) {
                // Without a dot, ten or more characters lose the last one, so "1234567890" becomes
                // "123456789".
                edt.delete(input.length - 1, input.length)
            }
        }

        // Validation and the estimate both use the text after trimming.
        if (isTP) {
            mViewModel?.checkTakeProfit(edt.toString())
            updateTpEstimate()
        } else {
            mViewModel?.checkStopLess(edt.toString())
            updateSlEstimate()
        }
    }

    fun initTpRange() {
        mViewModel?.initTpSlRange()
    }

    fun initSlRange() {
        mViewModel?.initTpSlRange()
    }

    /**
     * Same visibility and color rules as updateTpEstimate, but for the stop-loss input and its own
     * tip; the value comes from getTpEstimated.
     */
    fun updateSlEstimate() {
        mBinding.clSlEstimated.isVisible =
            (mBinding.inputViewSl.isFocus && !mBinding.inputViewSl.getInputText().isNullOrEmpty()) &&
                !mBinding.tvSLTip.isVisible
        if (mBinding.clSlEstimated.isVisible) {
            var estimated = mViewModel?.getTpEstimated(mBinding.inputViewSl.getInputText())
            var color = color_cebffffff_c1e1e1e
            if (-1 == estimated.compareStrings("0")) {
                color = cf44040
            }
            if (1 == estimated.compareStrings("0")) {
                estimated = "+" + estimated
                color = c00c79c
            }
            mBinding.tvSlEstimatedValue.setTextColor(color)
            mBinding.tvSlEstimatedValue.text =
                " ${estimated?.formatStringValue() ?: "0"} ${UserSession.getCurrencyType()}".formatBySeparator(" ")
        }
    }

    /**
     * Removes focus from both inputs without changing their text.
     */
    fun clearEtFocus() {
        mBinding.inputViewTp.clearEtFocus()
        mBinding.inputViewSl.clearEtFocus()
    }

    /**
     * Unchecked switch icon resolved lazily from a theme attribute of the view's context.
     */
    private val icon2CbSquareUncheck: Int by lazy {
        ContextColorUtils.getAttrResId(context, R.attr.icon2CbSquareUncheck)
    }

    /**
     * Reports whether the stop-loss validation tip is shown; tpTipsIsInvalid does the same for
     * take profit.
     */
    fun slTipsIsInvalid() = mBinding.tvSLTip.isVisible

    fun tpTipsIsInvalid() = mBinding.tvTPTip.isVisible
}
