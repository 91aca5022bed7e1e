/*
 * Limits typed amounts to three digits before the decimal point and two after it. Each edit of the
 * Editable calls this method again, so extra characters are removed one per pass.
 */
package cn.com.torrovo.trade.st.activity

import android.text.Editable
import unnamed.SimpleTextWatcher

class AmountInputWatcher : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        s?.toString()?.run {
            when {
                contains(".") -> {
                    val dotIndex = this.indexOf(".")
                    if (dotIndex <= 0) return
                    // More than two decimals removes the third one, so "12.345" becomes "12.34";
                    // an integer part longer than three, as in "1234.5", loses its last digit and
                    // gives "123.5".
                    if (length - dotIndex - 1 > 2) {
                        s.delete(dotIndex + 3, dotIndex + 4)
                    }
                    if (dotIndex > 3) {
                        s.delete(dotIndex - 1, dotIndex)
                    }
                }

                length > 3 -> {
                    s.delete(length - 1, length)
                }
            }
        }
    }
}
