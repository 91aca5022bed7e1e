/*
 * Shows the leverage change screen through the shared base activity, bound to
 * ActivityLeverageStBinding and StLeverageViewModel. Its only change is the explanation text,
 * which it builds here as a titled five-item numbered list from string resources instead of
 * calling the shared helper.
 */
package cn.com.torrovo.page.user.leverage.st

import android.annotation.SuppressLint
import cn.com.torrovo.R
import cn.com.torrovo.page.user.leverage.viewmodel.StLeverageViewModel
import unnamed.ActivityLeverageStBinding

class StLeverageActivity :
    StLeverageActivityMain<ActivityLeverageStBinding, StLeverageViewModel>() {

    @SuppressLint("SetTextI18n")
    override fun initTextView6Txt(selectLeverage: String) {
        // Only an exact "1000" selects the first title and items 1–5, filled with 15000, then 500
        // and 20000. Any other value, such as "2000", selects the second title and items 1 and
        // 6–9, filled with 20000, then 1000 and 25000, then 2000 and 2000. Items are separated by
        // blank lines.
        mBinding.textView6.text = if ("1000" == selectLeverage) {
            "${getString(R.string.leverage_explain_title,selectLeverage)}\n\n" +
            "1. ${getString(R.string.leverage_explain_item_1)}\n\n" +
            "2. ${getString(R.string.leverage_explain_item_2, "15000")}\n\n" +
            "3. ${getString(R.string.leverage_explain_item_3, "500", "20000")}\n\n" +
            "4. ${getString(R.string.leverage_explain_item_4)}\n\n" +
            "5. ${getString(R.string.leverage_explain_item_5)}"
        } else {
            "${getString(R.string.leverage_explain_title_2,selectLeverage)}\n\n" +
            "1. ${getString(R.string.leverage_explain_item_1)}\n\n" +
            "2. ${getString(R.string.leverage_explain_item_6, "20000")}\n\n" +
            "3. ${getString(R.string.leverage_explain_item_7, "1000", "25000")}\n\n" +
            "4. ${getString(R.string.leverage_explain_item_8)}\n\n" +
            "5. ${getString(R.string.leverage_explain_item_9, "2000", "2000")}\n\n"
            }

    }
}
