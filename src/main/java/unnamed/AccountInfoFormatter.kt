package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareAccountInfoData

/** Account figures as the account boards and tab pagers show them. */
object AccountInfoFormatter {

    const val MARGIN_NORMAL = 0
    const val MARGIN_CALL = 1
    const val MARGIN_STOP_OUT = 2

    /**
     * The risk of the account's margin level against its margin call and stop-out levels (percent
     * texts; "--" or empty when unknown). A level of 0 means no open positions: normal.
     */
    fun marginLevelOf(info: ShareAccountInfoData): Int {
        val level = info.marginLevel
        if (level == 0.0) return MARGIN_NORMAL
        val stopOut = info.marginStopOut?.toDoubleOrNull()
        val call = info.marginCall?.toDoubleOrNull()
        return when {
            stopOut != null && level <= stopOut -> MARGIN_STOP_OUT
            call != null && level <= call -> MARGIN_CALL
            else -> MARGIN_NORMAL
        }
    }

    fun colorFor(marginLevel: Int, context: Context): Int = ContextCompat.getColor(
        context,
        when (marginLevel) {
            MARGIN_STOP_OUT -> R.color.cf44040
            MARGIN_CALL -> R.color.ce35728
            else -> R.color.c00c79c
        }
    )

    /** Shows the first page of a freshly bound tab pager. */
    fun setCurrentItem(pager: ViewPager2) {
        pager.setCurrentItem(0, false)
    }

    /** Keeps every page of a tab pager alive, so switching tabs does not reload them. */
    fun configureViewPager(pager: ViewPager2) {
        pager.offscreenPageLimit = maxOf(1, pager.adapter?.itemCount ?: 1)
    }
}
