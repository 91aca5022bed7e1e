/*
 * Binds one position row: the symbol, plus a direction badge that is green when tradeAction starts
 * with "buy" in any case and uses the subclass's red shape and color otherwise. The right-hand
 * value depends on state stored by setDisplayMode. Mode 0 shows pnl with the currency suffix, and
 * any other mode shows dailyChange as a percentage colored by its sign. Subclasses supply only the
 * red drawable and color.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyPositionListSymbolBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 持仓列表项适配器（Portfolio Position Item）
 *
 * 用于显示策略详情中的持仓信息，支持两种显示模式：
 * 1. 盈亏模式（displayMode = 0）：显示具体的PNL数值和货币单位
 * 2. 百分比模式（displayMode = 1）：显示每日涨跌百分比
 *
 * 业务流程：
 * 1. 根据 {@link StrategyPositionListSymbolBean} 对象显示产品符号和交易方向
 * 2. 根据买入/卖出方向设置不同的背景样式和颜色
 * 3. 根据显示模式切换显示具体数值或百分比
 * 4. 百分比模式下正负值使用不同的颜色区分
 *
 * @property displayMode 显示模式，0=盈亏模式，1=百分比模式
 * @property currency 货币单位，仅在盈亏模式下使用
 *
 * @see BaseQuickAdapter
 */
abstract class PortfolioPositionItem : BaseQuickAdapter<StrategyPositionListSymbolBean, BaseViewHolder>(R.layout.item_st_strategy_details_portfolio) {
    /**
     * Lazy, so the adapter's context is read on the first bind rather than at construction.
     */
    val greenShape by lazy { ContextCompat.getDrawable(context, R.drawable.shape_c1f00c79c_r100) }
    // Not read here; the red variants come from getRedShape() and getRedColor().
    private val defaultRedShape by lazy { ContextCompat.getDrawable(context, R.drawable.shape_c1fe35728_r100) }

    private val greenColor by lazy { ContextCompat.getColor(context, R.color.c00c79c) }
    private val defaultRedColor by lazy { ContextCompat.getColor(context, R.color.ce35728) }
    private val themeColor by lazy { ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff) }

    /**
     * Starts as 1, so rows show percentages until setDisplayMode is called. Any code other than 0
     * also means percentage.
     */
    private var displayMode = 1
    private var currency = ""

    override fun convert(holder: BaseViewHolder, item: StrategyPositionListSymbolBean) =
        bindItem(holder, item)

    open fun bindItem(holder: BaseViewHolder, bean: StrategyPositionListSymbolBean) {
        holder.setText(R.id.tvSymbol, bean.baseSymbol.nullSafety())
            .setText(R.id.tvDirection, bean.tradeAction)
            .setDrawable(R.id.tvDirection, if (bean.tradeAction?.startsWith("buy", true) == true) greenShape else getRedShape())
            .setTextColor(R.id.tvDirection, if (bean.tradeAction?.startsWith("buy", true) == true) greenColor else getRedColor())

        if (displayMode == 0) {
            holder.setText(R.id.tvDailyChange, formatChange(bean.pnl.nullSafety()) + " $currency")
                .setTextColor(R.id.tvDailyChange, themeColor)
        } else {
            val percentage = formatStringFormatted(bean.dailyChange.nullSafety())
            holder.setText(R.id.tvDailyChange, "$percentage%")
                .setTextColor(R.id.tvDailyChange, if((percentage.contains("-"))) getRedColor() else greenColor)
        }
    }

    /**
     * 格式化盈亏变化值
     * 根据货币类型选择合适的小数位数进行格式化
     *
     * @param s 原始数值字符串
     * @return 格式化后的数值字符串
     */
    fun formatChange(s: String?): String {
        // For example, currency "JPY" gives 0 decimal places and "USD" gives 2.
        val digits = if (listOf("JPY", "USC").contains(currency)) 0 else 2
        return (if (s != null) formatStringNumber(s, digits, true) else null).nullSafety()
    }

    /**
     * 设置是否启用百分比模式
     * 控制tvDailyChange显示的是百分比数据还是原始数值 + 币种
     *
     * @param code 显示模式，0=盈亏模式，1=百分比模式
     * @param currency 货币单位，仅在盈亏模式（code=0）下使用
     */
    fun setDisplayMode(code: Int, currency: String) {
        // This only stores the state. Rows already bound keep their old text until the adapter
        // rebinds them.
        this.displayMode = code
        this.currency = currency
    }

    abstract fun getRedShape(): Drawable?
    abstract fun getRedColor(): Int
}
