package unnamed

import android.content.Context
import cn.com.torrovo.R

/**
 * The note shown under a high leverage choice (1000:1 and above): its title and numbered rules,
 * the first set for 1000:1 and the second for higher leverage.
 */
object LeverageExplainHelper {

    fun buildExplainText(selectLeverage: String, context: Context): String {
        val items = if ("1000" == selectLeverage) listOf(
            context.getString(R.string.leverage_explain_item_1),
            context.getString(R.string.leverage_explain_item_2, "15000"),
            context.getString(R.string.leverage_explain_item_3, "500", "20000"),
            context.getString(R.string.leverage_explain_item_4),
            context.getString(R.string.leverage_explain_item_5),
        ) else listOf(
            context.getString(R.string.leverage_explain_item_1),
            context.getString(R.string.leverage_explain_item_6, "20000"),
            context.getString(R.string.leverage_explain_item_7, "1000", "25000"),
            context.getString(R.string.leverage_explain_item_8),
            context.getString(R.string.leverage_explain_item_9, "2000", "2000"),
        )
        val title = context.getString(
            if ("1000" == selectLeverage) R.string.leverage_explain_title else R.string.leverage_explain_title_2,
            selectLeverage
        )
        return title + items.mapIndexed { i, item -> "\n\n${i + 1}. $item" }.joinToString("")
    }
}
