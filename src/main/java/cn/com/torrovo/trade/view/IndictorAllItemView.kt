/*
 * A settings row that pairs a name label with a color swatch, a numeric input kept within a
 * min/max range, and an optional check toggle. setData picks integer or decimal mode from the type
 * of min, sets the bounds and the allowed decimal places, clamps the first value, and sets the
 * swatch and check state. While the user types, the TextWatcher trims values above max and extra
 * decimal digits in place. checkValue does the full clamp to min and max and reports the final
 * text; it runs when the field loses focus or when a "notice_indicator_setting_update" event
 * arrives through EventBus. The view registers with EventBus only while it is attached to a
 * window.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CheckState
import unnamed.ColorAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.IndictorAllItemBinding
import unnamed.TouchAreaRunnable
import unnamed.clickNoRepeat
import unnamed.dp

@SuppressLint("NotifyDataSetChanged")
open class IndictorAllItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent on first access, which includes the init blocks of
     * subclasses that hide parts of the layout.
     */
    val mBinding by lazy { IndictorAllItemBinding.inflate(LayoutInflater.from(context), this) }
    private val colorAdapter by lazy { ColorAdapter() }
    /**
     * Needs the context to be an Activity: because the dialog is lazy, the cast only fails the
     * first time the color area is tapped.
     */
    private val switchColorDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(context as Activity)
            .setAdapter(colorAdapter)
            .setLayoutManager(GridLayoutManager(context, 7))
            .build()
    }
    /**
     * Receives the resolved color int and its adapter position.
     */
    private var colorClickListener: ((Int, Int) -> Unit)? = null
    private var textChangedListener: ((String) -> Unit)? = null
    private var checkChangedListener: ((Boolean) -> Unit)? = null
    /**
     * Both are set by setData; with decimalPlaces 0 the watcher cuts every digit after the dot.
     */
    private var isDecimal: Boolean = false
    private var decimalPlaces = 0
    /**
     * The order of this list fixes the adapter positions: 35 entries, shown in the 7-column grid
     * as 5 rows.
     */
    val colorResList =
        listOf(
            R.color.ceeeef0,
            R.color.ce18bf7,
            R.color.c83bcf7,
            R.color.c62e6b1,
            R.color.cfccaca,
            R.color.cffcab2,
            R.color.cffdc6c,
            R.color.cdcdde1,
            R.color.cd85cf7,
            R.color.c2e96ff,
            R.color.c3fc18d,
            R.color.cf66262,
            R.color.cffa279,
            R.color.cffd64f,
            R.color.ca2a6b1,
            R.color.ccf34f6,
            R.color.c007fff,
            R.color.c15b374,
            R.color.cf44040,
            R.color.cff8e5c,
            R.color.cffc300,
            R.color.c6f7686,
            R.color.cb617de,
            R.color.c0068d1,
            R.color.c11935f,
            R.color.cc83434,
            R.color.cd1744b,
            R.color.ccfa10a,
            R.color.c424a57,
            R.color.ca313c7,
            R.color.c005cb8,
            R.color.c087b4d,
            R.color.cae1111,
            R.color.cc34914,
            R.color.ca57f03
        )
    /**
     * The same colors resolved to ARGB ints, in the same order, so an index in one list matches an
     * index in the other.
     */
    val columnFirstColors = colorResList.map { context.getColor(it) }
    /**
     * Default bounds until setData runs; in decimal mode both become stripped BigDecimals.
     */
    private var minValue: Number = 1
    private var maxValue: Number = 1000


    init {
        initListener()
        colorAdapter.setData(columnFirstColors)
        // A tap in the grid recolors the swatch right away, then forwards the choice to the
        // outside listener.
        colorAdapter.setOnColorClickListener { color, position ->
            mBinding.cardColor.setCardBackgroundColor(color)
            colorClickListener?.invoke(color, position)
        }
    }

    fun getEditText(): EditText = mBinding.etValue

    private fun initListener() {
        mBinding.layoutColor.clickNoRepeat {
            switchColorDialog.showDialog()
        }
        // Leaving the field runs the full range clamp and notifies textChangedListener.
        mBinding.etValue.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) { // 失去焦点验证
                checkValue()
            }
        }
        mBinding.etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text that does not parse yet, such as "", "-" or ".", is left alone, so the user
                // can go on with a partial number.
                val input = s?.toString() ?: return
                // 非数字跳过验证
                val numericValue = input.toDoubleOrNull() ?: return
                var correctedInput = input
                // 范围限制
                if (!isDecimal && numericValue < minValue.toDouble() && numericValue < 0) {
                    correctedInput = minValue.toString()
                }
                if (numericValue > maxValue.toDouble()) {
                    // With max 1000, typing "1500" becomes "1000"; a BigDecimal max such as 100.0
                    // is shown as "100".
                    correctedInput = showFloatPlain(maxValue.toString())
                }
                // 精度限制
                if (input.contains(".")) {
                    val decimalPart = input.substringAfter(".")
                    if (decimalPart.length > decimalPlaces) {
                        val fixedInput = input.substringBefore(".") +
                                "." +
                                decimalPart.take(decimalPlaces)
                        correctedInput = fixedInput
                    }
                }
                // 应用修正
                if (correctedInput != input) {
                    mBinding.etValue.setText(correctedInput)
                    mBinding.etValue.setSelection(correctedInput.length) // 保持光标在末尾
                }
            }
        })

        val targetView: View? = mBinding.ivCheck
        val touchArea: Int = 10.dp.toInt()
        targetView?.also {
            // The touch-area runnable gets 10dp and is posted to run from the view's message
            // queue, not during construction.
            it.post(TouchAreaRunnable(it, touchArea))
            it.clickNoRepeat {
                // A tap flips the selected state and reports the new value.
                it.isSelected = !it.isSelected
                checkChangedListener?.invoke(it.isSelected)
            }
        }
    }

    /**
     * Looks in the resolved colors first, then in the resource IDs, so a resource ID passed by
     * mistake can still match; returns -1 if neither list has it.
     */
    fun findColorPosition(color: Int): Int {
        val positionInFirstList = columnFirstColors.indexOf(color)
        return if (positionInFirstList != -1) {
            positionInFirstList
        } else {
            colorResList.indexOf(color)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(tag: String) {
        when (tag) {
            "notice_indicator_setting_update" -> {
                checkValue()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isRegistered guard matters because EventBus throws when an object is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * On touch-down outside the focused field, clearing focus fires the focus listener and so runs
     * checkValue; the keyboard is hidden as well. Raw screen coordinates are compared with the
     * global visible rect. The event is still passed to super and is not consumed here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            mBinding.etValue.apply {
                if (isFocused) {
                    val outRect = Rect()
                    getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        clearFocus()
                        val imm = this@IndictorAllItemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Counts the characters after the first dot, for example "0.05" gives 4 - 1 - 1 = 2.
     */
    fun countDecimals(numberStr: String): Int {
        return when {
            numberStr.contains(".") -> {
                (numberStr.length - numberStr.indexOf('.') - 1)
            }

            else -> 0 // 整数返回0
        }
    }

    /**
     * Empty or non-numeric text and values below min become min, and values above max become the
     * plain max. The listener is then called every time, even if nothing changed.
     */
    fun checkValue() {
        if (mBinding.etValue.text.isNullOrEmpty() || mBinding.etValue.text.toString().toDoubleOrNull() == null) {
            mBinding.etValue.setText(minValue.toString())
        } else if (mBinding.etValue.text.toString().toDouble() < minValue.toDouble()) {
            mBinding.etValue.setText(minValue.toString())
        } else if (mBinding.etValue.text.toString().toDouble() > maxValue.toDouble()) {
            mBinding.etValue.setText(showFloatPlain(maxValue.toString()))
        }
        textChangedListener?.invoke(mBinding.etValue.text.toString())
    }

    /**
     * Goes through BigDecimal of the number's string, so "1.0E-4" becomes 0.0001.
     */
    fun Number.toPlainDouble(): Double = scientificToPlain(this).toDouble()
    fun scientificToPlain(value: Number): BigDecimal {
        return try {
            // BigDecimal(String) accepts exponent notation; NaN and Infinity throw and become
            // ZERO.
            BigDecimal(value.toString()).stripTrailingZeros()
        } catch (e: Exception) {
            BigDecimal.ZERO // 容错处理
        }
    }

    fun setData(
        min: Number = 1,
        max: Number = 1000,
        name: String = "",
        number: Number = 1,
        @ColorInt color: Int = context.getColor(R.color.ceeeef0),
        checkTypeEnum: CheckState? = CheckState.HIDE
    ) {
        this.minValue = min
        this.maxValue = max
        // 自动识别是否需要小数位
        when (min) {
            is Float, is Double -> {
                isDecimal = true
                this.minValue = scientificToPlain(min)
                this.maxValue = scientificToPlain(max)
                decimalPlaces = countDecimals(min.toString())
            }

            else -> {
                isDecimal = false
                decimalPlaces = 0 // 整型无需小数位限制
            }
        }

        mBinding.tvName.text = name
        mBinding.cardColor.setCardBackgroundColor(color)
        colorAdapter.setSelectedPosition(findColorPosition(color))

        // The choice goes by the converted minValue. Int or Long clamps as Long and gives a
        // digits-only keyboard: min 1, max 1000, number 5000 gives 1000. BigDecimal clamps as
        // Double and allows a decimal point. Any other type shows the number unclamped.
        val (initValue, inputType) = when (minValue) {
            is Int, is Long -> number.toLong().coerceIn(min.toLong(), max.toLong()) to InputType.TYPE_CLASS_NUMBER
            is BigDecimal -> number.toPlainDouble().coerceIn(min.toDouble(), max.toDouble()) to (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            else -> number.toString() to InputType.TYPE_CLASS_NUMBER // 其他类型按原值显示
        }

        mBinding.etValue.inputType = inputType
        // Strips trailing zeros, so 5.0 shows as "5". This setText also goes through the
        // TextWatcher.
        mBinding.etValue.setText(showFloatPlain(initValue.toString()))
        when (checkTypeEnum) {
            CheckState.HIDE -> {
                mBinding.ivCheck.visibility = View.GONE
            }
            CheckState.SHOW_UNCHECKED -> {
                mBinding.ivCheck.visibility = View.VISIBLE
                mBinding.ivCheck.isSelected = false
            }
            // A null state is treated the same as checked.
            CheckState.SHOW_CHECKED, null -> {
                mBinding.ivCheck.visibility = View.VISIBLE
                mBinding.ivCheck.isSelected = true
            }
        }

    }

    /**
     * "1.50" becomes "1.5" and "1E+3" becomes "1000"; text that is not a number is returned
     * unchanged.
     */
    fun showFloatPlain(s: String) = try {
        s.toBigDecimal().stripTrailingZeros().toPlainString()
    } catch (e: NumberFormatException) {
        s // 输入非数字时返回原值
    }

    /**
     * Each setter replaces the previous callback, and passing null clears it.
     */
    fun setOnColorClickListener(
        colorClickListener: ((color: Int, colorPosition: Int) -> Unit)? = null
    ) {
        this.colorClickListener = colorClickListener
    }

    fun setOnTextChangedListener(
        textChangedListener: ((text: String) -> Unit)?
    ) {
        this.textChangedListener = textChangedListener
    }

    fun setOnCheckChangedListener(
        checkChangedListener: ((isChecked: Boolean) -> Unit)?
    ) {
        this.checkChangedListener = checkChangedListener
    }

}
