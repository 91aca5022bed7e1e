package unnamed

import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/** The colours the K-line screens give a price change: up, down, and unchanged. */
object KlineColors {
    @JvmStatic
    fun getUpColor(): Int = ContextCompat.getColor(AppContext.get(), R.color.chart_green)

    @JvmStatic
    fun getDownColor(): Int = ContextCompat.getColor(AppContext.get(), R.color.chart_red)

    @JvmStatic
    fun getNeutralColor(): Int = ThemeColors.getTextPrimary()
}
