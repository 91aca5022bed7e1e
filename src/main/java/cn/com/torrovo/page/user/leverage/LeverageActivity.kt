/*
 * Supplies the concrete leverage screen by overriding the explanation text with one built from
 * string resources, using one title and four items for a 1000 selection and a second title with
 * four other items for any other value, with fixed amounts passed in as format arguments.
 */
package cn.com.torrovo.page.user.leverage

import android.annotation.SuppressLint
import cn.com.torrovo.R
import cn.com.torrovo.page.user.leverage.viewmodel.LeverageViewModel
import unnamed.ActivityLeverageBinding

class LeverageActivity:LeverageActivityMain<ActivityLeverageBinding, LeverageViewModel>() {

    @SuppressLint("SetTextI18n")
    override fun initTextView6Txt(selectLeverage: String) {
        // Only the exact string "1000" takes the first branch; callers pass the number before the
        // colon, so "1000:1" arrives as "1000" and "2000:1" arrives as "2000" and falls to the
        // else branch.
        mBinding.tvLeverageExplain.text = if ("1000" == selectLeverage) {
            "${getString(R.string.leverage_explain_title, selectLeverage)}\n\n1. ${getString(R.string.leverage_explain_item_2, "15000")}\n\n" +
                    "2. ${getString(R.string.leverage_explain_item_3, "500", "20000")}\n\n" +
                    "3. ${getString(R.string.leverage_explain_item_4)}\n\n" +
                    "4. ${getString(R.string.leverage_explain_item_5)}"
        } else {
            "${getString(R.string.leverage_explain_title_2, selectLeverage)}\n\n1. ${getString(R.string.leverage_explain_item_6, "20000")}\n\n" +
                    "2. ${getString(R.string.leverage_explain_item_7, "1000", "25000")}\n\n" +
                    "3. ${getString(R.string.leverage_explain_item_8)}\n\n" +
                    "4. ${getString(R.string.leverage_explain_item_9, "2000", "2000")}\n\n"
        }
    }
}
