/*
 * Provides a titled text field that opens a DatePickerDialog on tap and writes the picked date
 * into the field. The date follows a pattern holding yyyy, MM and dd tokens. Styled attributes set
 * the hint, the required asterisk, the pattern and the arrow, then initView and initListener wire
 * up the inflated layout. Each setText reports through the ValidationCallback whether the field is
 * non-empty, the same test getVerify uses. minDate and maxDate bound the dialog only when set.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar
import unnamed.ActivityResultBinding
import unnamed.ValidationCallback
import unnamed.ifNull

open class OpenAccountDatePickerMain(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), VerifiableCallback {

    lateinit var parent : ActivityResultBinding

    private var callback : ValidationCallback? = null
    private var hint = ""
    private var datePattern = "yyyy-MM-dd"
    private var mustFill = false
    private var showArrow = false
    private var maxDate :Long? = null
    private var minDate :Long? = null
    private var clickListener :(() -> Unit) ? = null

    override fun getCallback(): ValidationCallback? {
        return callback
    }

    override fun setCallback(bindCallback: ValidationCallback?) {
        callback = bindCallback
    }

    override fun getVerify(): Boolean {
        return parent.etContent.text.toString().isNotEmpty()
    }

    fun getMaxDate(): Long? {
        return maxDate
    }

    // ConstraintLayout 继承自View，需要实现至少一个参数的构造函数
    init {
        // Inflation must come before initView, which reads the binding; initView is open and runs
        // inside this constructor, so an override runs before subclass properties are initialized.
        parent = ActivityResultBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text).apply {
            mustFill = this.getBoolean(R.styleable.OpenAccount_Option_Text_must_fill,false)
            hint = this.getString(R.styleable.OpenAccount_Option_Text_hint_text).orEmpty()
            // A missing pattern attribute gives an empty string, which the dialog callback later
            // swaps for yyyy-MM-dd.
            datePattern = this.getString(R.styleable.OpenAccount_Option_Text_date_pattern).orEmpty()
            showArrow = this.getBoolean(R.styleable.OpenAccount_Option_Text_show_arrow, false)
            initView()
            initListener()
            this.recycle()
        }
    }

    /**
     * 初始化控件点击事件
     */
    private fun initListener() {
        // Consumes only ACTION_UP and opens the dialog on release; because the view's own handler
        // then never sees that UP, the click listener serves performClick calls rather than
        // ordinary taps.
        parent.etContent.setOnTouchListener { view, event ->
            var consumed = false
            when(event?.action){
                MotionEvent.ACTION_UP -> { showDatePicker(); view.requestFocus();consumed = true}
            }
            consumed
        }
        parent.etContent.setOnClickListener {
            showDatePicker()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 展示日期控件
     */
    private fun showDatePicker() {
        clickListener?.invoke()
        // The dialog opens on today's date from a default Calendar.
        val calendar = Calendar.getInstance()
        val dt = DatePickerDialog(
            this@OpenAccountDatePickerMain.context, R.style.VFXDateDialogTheme,
            { _, year, monthOfYear, dayOfMonth ->
                // 在这里处理选择的日期
                val monthStr = if (monthOfYear < 9) "0${monthOfYear + 1}" else "${monthOfYear + 1}"
                // monthOfYear is zero-based, so 8 becomes 09 and 9 becomes 10; days below 10 get a
                // leading zero.
                val dayOfMonthStr = if (dayOfMonth < 10) "0${dayOfMonth}" else "${dayOfMonth}"
                // A pattern missing any of the three tokens is overwritten with the default, so
                // the fallback persists for later picks.
                if (datePattern.indexOf("yyyy") == -1
                    ||datePattern.indexOf("MM") == -1
                    || datePattern.indexOf("dd") == -1
                ){
                    datePattern = "yyyy-MM-dd"
                }
                // Each token is replaced at every place it occurs, the year first, then the month,
                // then the day.
                var result = datePattern
                result = result.replace("yyyy", year.toString())
                result = result.replace("MM", monthStr)
                result = result.replace("dd", dayOfMonthStr)
                setText(result)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // Bounds are set only when present, so a null maxDate or minDate leaves that side of the
        // dialog open.
        if (maxDate != null){
            dt.datePicker.maxDate = maxDate.ifNull()
        }
        if (minDate != null){
            dt.datePicker.minDate = minDate.ifNull()
        }

        dt.show()
    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetTextI18n")
    open fun initView() {
        parent.tvTitle.text = hint + if (mustFill) "*" else ""
        if (showArrow){
            parent.ivArrow.visibility = VISIBLE
        } else {
            parent.ivArrow.visibility = GONE
        }
        parent.etContent.hint = hint
    }

    /**
     * 修改必填项
     * @param [mustFill]
     */
    @SuppressLint("SetTextI18n")
    fun initMustFill(mustFill: Boolean) {
        // Skips rebuilding the title when the flag is unchanged.
        if (this.mustFill == mustFill) return
        this.mustFill = mustFill
        parent.tvTitle.text = hint + if (mustFill) "*" else ""
    }

    /**
     * 设置显示内容
     *
     * @param content
     */
    fun setText(content: String){
        parent.etContent.setText(content)
        getCallback()?.onVerifyChanged(content.isNotEmpty())
    }

    /**
     * This overload also accepts null, which clears the upper bound.
     */
    fun setMaxDate(date: Long?){
        this.maxDate = date
    }

    fun setMaxDate(date: Long){
        this.maxDate = date
    }

    fun setMinDate(date: Long){
        this.minDate = date
    }

    /**
     * 设置输入提示
     *
     * @param hint
     */
    fun setContentHint(hint: String){
        parent.etContent.hint = hint
    }

    fun text(): String{
        return parent.etContent.text.toString()
    }

    fun setClickListener(onCLickListener :(() -> Unit)? ){
        this.clickListener = onCLickListener
    }
}
