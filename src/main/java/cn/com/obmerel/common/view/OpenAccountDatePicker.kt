/*
 * Shows a read-only date field for a form: a tap opens a DatePickerDialog starting at today, and
 * the chosen date is written back as text. The title gets a trailing asterisk when must_fill is
 * set. Each written value reports whether it is non-empty to the registered VerifyCallback, so a
 * form can track completion.
 */
package cn.com.obmerel.common.view

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.obmerel.R
import java.util.Calendar
import unnamed.DateUtils
import unnamed.OpenAccountOptionBinding
import unnamed.VerifyCallback

class OpenAccountDatePicker(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    CallbackVerifiable {
    private var hintText = ""
    private var mustFill = false
    private var callback: VerifyCallback? = null
    private var binding: OpenAccountOptionBinding

    fun getCallback(): VerifyCallback? = callback

    override fun getVerify(): Boolean {
        // The field counts as filled once any date has been picked or set.
        return binding.mEditText.text.toString().isNotEmpty()
    }

    init {
        // The binding is inflated before the attributes are applied, because initViews writes into
        // these views.
        binding = OpenAccountOptionBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text)
        mustFill = array.getBoolean(R.styleable.OpenAccount_Option_Text_must_fill, false)
        hintText = array.getString(R.styleable.OpenAccount_Option_Text_hint_text) ?: ""
        initViews()
        initClickListener()
        array.recycle()
    }

    fun initViews() {
        binding.tvTitle.text = "${hintText}${if (mustFill) "*" else ""}"
        binding.mEditText.hint = hintText
        // Refusing focus, together with the cleared key listener, keeps the keyboard away, so a
        // tap only opens the dialog.
        binding.mEditText.isFocusable = false
        binding.mEditText.isClickable = false
        binding.mEditText.isFocusableInTouchMode = false
    }

    override fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

    fun getInputText() = binding.mEditText.text.toString()

    fun setText(str: String) {
        binding.mEditText.setText(str)
        // An empty string reports false, so a cleared field shows as unfilled.
        getCallback()?.onVerifyChanged(str.isNotEmpty())
    }

    fun initClickListener() {
        binding.mEditText.keyListener = null
        binding.mEditText.setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * The dialog delivers months zero-based, so month 8 is written as "09" and day 5 as "05",
     * giving year-09-05.
     */
    fun showDatePicker() {
        // 获取当前日期
        val calendar = Calendar.getInstance()
        // 创建 DatePickerDialog 实例
        val datePickerDialog = DatePickerDialog(
            context, R.style.VFXDateDialogTheme,
            { _, year, month, dayOfMonth ->
                // 在选择日期后执行的操作
                // year, month, dayOfMonth 分别表示选择的年份、月份、日期
                setText("$year-${if (month < 9) "0" else ""}${month + 1}-${if (dayOfMonth < 10) "0" else ""}$dayOfMonth")
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Days after DateUtils.getMaxDateMillis() cannot be selected.
        datePickerDialog.datePicker.maxDate = DateUtils.getMaxDateMillis()
        // 显示 DatePickerDialog
        datePickerDialog.show()
    }
}
