package unnamed

import android.content.Context
import android.widget.TextView
import androidx.annotation.AttrRes

// The close-by page's names for its row writers and number texts.

fun TextView.tv_text(text: CharSequence?) = updateText(text)

fun TextView.tv_textColor(color: Int) = updateTextColor(color)

/** This number with [digits] decimals ("" or no number: "0" at those decimals). */
fun String?.numFormat(digits: Int): String = formatDecimal(digits)

/** This amount in the account currency's precision. */
fun Number?.numCurrencyFormat(): String = formatAmount()

fun Context.getMColorAttr(@AttrRes attr: Int): Int = getAttrColor(attr)
