/*
 * An EditText for money amounts that rewrites its own text while typing. It limits the digits
 * after the last dot by currency code, prefixes a leading dot with 0, and strips leading zeros
 * from whole numbers. Each rewrite calls setText, which runs the watcher again on the new text.
 * When no rule applies, the callback is told whether the text is non-empty, so it fires on that
 * final clean pass.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import unnamed.ValidationCallback

class CurrencyFormatEditText : AppCompatEditText, VerifiableCallback {

    constructor(context: Context) : super(context) {
        setupFormatting()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupFormatting()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupFormatting()
    }

    /**
     * JPY and USC allow whole numbers only; every other code allows a decimal point. The decimal
     * limit in the watcher reads currencyType on each edit, so it takes effect from the next
     * change.
     */
    fun setCurrencyType(currencyType: String) {
        this.currencyType = currencyType
        if (currencyType == "JPY" || currencyType == "USC") {
            inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        }
    }

    private fun setupFormatting() {
        // This caps input at 20 characters and replaces any filters set from XML.
        filters = arrayOf(InputFilter.LengthFilter(20))

        // 先声明一个 TextWatcher 本地变量
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var input: CharSequence = s ?: ""

                // An unset or unknown code allows 2 decimals.
                val decimals = when (currencyType) {
                    "JPY", "USC" -> 0
                    "ETH", "BTC" -> 8
                    else -> 2
                }
                // Example with 2 decimals: for "12.3456", the dot is at index 2 and 7 − 1 − 2 = 4
                // is greater than 2. The text is cut to subSequence(0, 5), which is "12.34".
                if (input.contains(".")
                    && input.length - 1 - input.lastIndexOf(".") > decimals
                ) {
                    input = input.toString()
                        .subSequence(0, input.lastIndexOf(".") + decimals + 1)
                    setText(input)
                    // After setText the text equals input, so this puts the cursor at the end.
                    setSelection(input.length.coerceAtLeast(text?.length ?: 0))
                } else if (input.toString().trim().startsWith(".")) {
                    input = "0$input"
                    setText(input)
                    setSelection(input.length.coerceAtLeast(text?.length ?: 0))
                } else if (input.toString().startsWith("0")
                    && input.toString().trim().length > 1 && !input.contains(".")
                ) {
                    // Example: "05" has no dot and more than one character, so it becomes "5".
                    val tempString = stripLeadingZeros(input)
                    input = tempString
                    setText(input)
                    setSelection(input.length.coerceAtLeast(text?.length ?: 0))
                } else {
                    if (input.isNotEmpty()) {
                        callback?.onVerifyChanged(true)
                    } else {
                        callback?.onVerifyChanged(false)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }

        // 添加给 EditText
        addTextChangedListener(textWatcher)
    }


    private var currencyType: String = ""

    /**
     * Removes one leading zero per recursive call. An all-zero input ends as "0": for example
     * "000" becomes "" and then "0", while "007" becomes "7".
     */
    fun stripLeadingZeros(textStr: CharSequence): CharSequence {
        if (textStr.isEmpty()) {
            return "0"
        }
        return if (textStr.startsWith("0")) {
            stripLeadingZeros(textStr.subSequence(1, textStr.length).toString())
        } else {
            textStr
        }
    }

    private var callback: ValidationCallback? = null
    override fun getCallback(): ValidationCallback? = callback
    override fun setCallback(callback: ValidationCallback?) { this.callback = callback }

    /**
     * Valid means only that the field is non-empty, with no check of its format.
     */
    override fun getVerify(): Boolean {
        return text.toString().isNotEmpty()
    }
}
