/*
 * Supplies the position-history fragment's negative colour from a colour resource, resolved once
 * on first read because it needs an attached activity.
 */
package cn.com.torrovo.history.ui

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.FragmentPositionHistoryBinding

class HistoryPositionFragment : HistoryPositionFragmentMain<FragmentPositionHistoryBinding>() {

    private val negativeColorValue by lazy {
        ContextCompat.getColor(requireActivity(), R.color.cf44040)
    }

    override val negativeColor: Int
        get() = negativeColorValue
}
