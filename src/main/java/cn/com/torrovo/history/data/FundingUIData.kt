/*
 * Holds one funding history row ready for display, with a title for each value and the amount as
 * styled text.
 */
package cn.com.torrovo.history.data

import android.text.SpannedString
import androidx.annotation.Keep

@Keep
data class FundingUIData(
    val order: String = "",
    val currencyName: String = "",
    val timeStr: String = "",
    val typeTitle: String = "",
    val typeName: String = "",
    val symbolTitle: String = "",
    val symbol: String = "",
    val amountTitle: String = "",
    val amount: SpannedString = SpannedString(""),
    val comment: String = ""
)
