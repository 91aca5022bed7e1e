/*
 * Limits a numeric EditText to a currency's decimal places and normalizes leading dots and zeros
 * while the user types. setCurrencyType chooses the keyboard and the decimal count, and the
 * TextWatcher installed by every constructor rewrites the text in onTextChanged. Each rewrite
 * calls setText, which re-enters the watcher, so the VerifyCallback fires only on a pass that
 * needs no further change. The 20-character LengthFilter replaces any filters set from XML.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import unnamed.VerifyCallback

class CurrencyFormatEditText : AppCompatEditText,CallbackVerifiable {

    private var currencyType = ""
    private var callback: VerifyCallback? = null

    constructor(context: Context) : super(context) {
        initTextWatcher()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTextWatcher()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initTextWatcher()
    }

    override fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

    fun getCallback() = callback

    override fun getVerify(): Boolean {
        // Only checks that some text is present.
        return getText().toString().length > 0
    }

    /**
     * 设置货币类型
     */
    fun setCurrencyType(currencyType: String) {
        this.currencyType = currencyType
        // JPY and USC get an integer-only keyboard; every other code allows a decimal point.
        if (currencyType == "JPY" || currencyType == "USC") {
            inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        }
    }

    fun initTextWatcher() {
        filters = arrayOf(InputFilter.LengthFilter(20))
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val ss = s?.toString() ?: ""
                // Any currency not listed, including the initial empty string, allows 2 decimals.
                val decimals = when (currencyType) {
                    "JPY", "USC" -> 0       // 无小数
                    "BTC", "ETH" -> 8       // 加密货币 8 位
                    else         -> 2       // 默认 2 位
                }
                // Cuts the text to the allowed decimals. Example with 2 decimals: "12.345" has its
                // dot at index 2 and 6-1-2 = 3 digits after it, so it becomes subSequence(0, 5) =
                // "12.34".
                if (ss.contains(".") && ss.length - 1 - ss.indexOf(".") > decimals) {
                    val newS = ss
                        .subSequence(0, ss.indexOf(".") + decimals + 1)
                    setText(newS)
                    setSelection(minOf(newS.length, text?.length ?: 0))
                } else if (ss.trim().startsWith(".")) {
                    // A leading dot gets a zero in front: ".5" becomes "0.5".
                    setText("0$ss")
                    setSelection(minOf("0$ss".length, text?.length ?: 0))
                } else if (ss.startsWith("0") &&
                    ss.trim().length > 1 && !ss.contains(".")) {
                    // "007" becomes "7" and "00" becomes "0". A lone "0" has length 1, so it skips
                    // this branch and reaches the else branch unchanged.
                    val str = stripLeadingZeros(ss)
                    setText(str)
                    setSelection(minOf(str.length, text?.length ?: 0))
                } else {
                    // Reached on the re-entrant pass after a rewrite, as well as for input that
                    // needs no change.
                    getCallback()?.onVerifyChanged(ss.length > 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Recursively drops leading '0' characters. If every character is removed it returns "0", so
     * "000" yields "0".
     */
    fun stripLeadingZeros(str: CharSequence): CharSequence {
        if (str.isEmpty()) {
            return "0"
        }
        return if (str.startsWith("0")) {
            stripLeadingZeros(str.subSequence(1, str.length).toString())
        } else {
            str
        }
    }
}
