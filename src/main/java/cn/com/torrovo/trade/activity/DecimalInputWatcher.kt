/*
 * Trims lot-volume input after each edit by deleting one surplus character per pass; text that
 * starts with a dot stays as typed.
 */
package cn.com.torrovo.trade.activity

import android.text.Editable
import unnamed.SimpleTextWatcher

// 手数输入：整数部分最多3位，小数部分最多2位
class DecimalInputWatcher : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        if (text.contains(".")) {
            val index: Int = text.indexOf(".")
            if (index <= 0) {
                return
            }
            // For "12.345" this removes the "5", giving "12.34".
            if (text.length - index - 1 > 2) {
                s.delete(index + 3, index + 4)
            }
            if (index > 3) {
                s.delete(index - 1, index)
            }
        } else {
            if (text.length > 3) {
                s.delete(text.length - 1, text.length)
            }
        }
    }
}
