package unnamed

import androidx.core.graphics.ColorUtils
import cn.com.torrovo.common.view.kchart.toolbar.DrawToolsConfig

/**
 * The drawing tools' colours: COLOR_n is the n-th line colour of the toolbar's colour picker
 * (DrawToolsConfig's red, orange, gold, green, blue, pink) and FILL_COLOR_n its translucent fill.
 */
enum class DrawColor(val color: Int) {
    COLOR_0(DrawToolsConfig.red),
    COLOR_1(DrawToolsConfig.orange),
    COLOR_2(DrawToolsConfig.gold),
    COLOR_3(DrawToolsConfig.green),
    COLOR_4(DrawToolsConfig.blue),
    COLOR_5(DrawToolsConfig.pink),
    FILL_COLOR_0(fill(DrawToolsConfig.red)),
    FILL_COLOR_1(fill(DrawToolsConfig.orange)),
    FILL_COLOR_2(fill(DrawToolsConfig.gold)),
    FILL_COLOR_3(fill(DrawToolsConfig.green)),
    FILL_COLOR_4(fill(DrawToolsConfig.blue)),
    FILL_COLOR_5(fill(DrawToolsConfig.pink));
}

/** A fill is its line colour at a fifth of full opacity. */
private fun fill(color: Int): Int = ColorUtils.setAlphaComponent(color, 0x33)
