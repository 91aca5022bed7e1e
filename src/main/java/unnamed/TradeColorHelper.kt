package unnamed

import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/** The colours of a price change: up, down and unchanged (the theme's text colour). */
object TradeColorHelper {

    @JvmStatic fun getRiseColor(): Int = ContextCompat.getColor(AppContext.getContext(), R.color.c00c79c)

    @JvmStatic fun getFallColor(): Int = ContextCompat.getColor(AppContext.getContext(), R.color.cf44040)

    @JvmStatic
    fun getNeutralColor(): Int =
        ContextCompat.getColor(AppContext.getContext(), if (AppInfo.isDarkTheme()) R.color.cebffffff else R.color.c1e1e1e)
}
