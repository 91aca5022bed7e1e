/*
 * Models chart settings rows as a sealed hierarchy, so a when over ChartSettingItemBean covers
 * header, plain, switch and color rows exhaustively, each row carrying its own optional callback.
 */
package cn.com.torrovo.trade.bean

sealed class ChartSettingItemBean {
    data class Header(
        val title: String
    ) : ChartSettingItemBean()

    data class Normal(
        val title: String,
        val desc: String? = null,
        val onClick: (() -> Unit)? = null
    ) : ChartSettingItemBean()

    data class Switch(
        val title: String,
        val checked: Boolean,
        val onCheckedChange: ((Int, Boolean) -> Unit)? = null
    ) : ChartSettingItemBean()

    data class Color(
        val title: String,
        val onClick: (() -> Unit)? = null
    ) : ChartSettingItemBean()
}
