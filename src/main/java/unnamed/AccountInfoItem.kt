package unnamed

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import cn.com.torrovo.R
import cn.com.torrovo.trade.data.AccountAmountType

/**
 * One metric of the trade page's account board: the tappable [container], its [title] and the
 * [type] it shows; the selected one takes [selectedBg], the others [normalBg].
 */
data class AccountInfoItem(
    val container: View,
    val title: TextView,
    val type: AccountAmountType,
    @DrawableRes val selectedBg: Int = R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100,
    @DrawableRes val normalBg: Int = android.R.color.transparent,
)
