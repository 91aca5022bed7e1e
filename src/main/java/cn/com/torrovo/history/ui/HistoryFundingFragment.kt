/*
 * Funding history tab whose negative values use color cf44040, resolved lazily from the host
 * activity on first read.
 */
package cn.com.torrovo.history.ui

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.FragmentHistoryFundingBinding

class HistoryFundingFragment : HistoryFundingFragmentMain<FragmentHistoryFundingBinding>(){

    val negativeColor:Int by lazy {
        ContextCompat.getColor(requireActivity(), R.color.cf44040)
    }

    override val negativeColorValue: Int
        get() = negativeColor

}
