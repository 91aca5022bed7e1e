/*
 * A picker for one of three lines (max, center, min), each made of a line view and a label. A tap
 * on either view of a pair selects that pair alone and reports its index to
 * lineWidthClickListener. Selection lives only in the views' isSelected flags, which the getters
 * read back. setSelectedIndex changes the selection without calling the listener.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.IndictorLineItemBinding
import unnamed.clickNoRepeat

@SuppressLint("NotifyDataSetChanged")
open class IndictorLineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val mBinding by lazy { IndictorLineItemBinding.inflate(LayoutInflater.from(context), this) }
    private var lineWidthClickListener: ((Int) -> Unit)? = null

    // 将线条配置提取为独立列表
    private val linePairs by lazy {
        // The list order fixes the indices used everywhere: 0 is max, 1 is center, 2 is min.
        listOf(
            mBinding.lineMax to mBinding.tvMax,
            mBinding.lineCenter to mBinding.tvCenter,
            mBinding.lineMin to mBinding.tvMin
        )
    }

    init {
        initView()
    }

    private fun initView() {
        linePairs.forEach { (line, txt) ->
            line.clickNoRepeat { selectLine(line, txt, it) }
            txt.clickNoRepeat { selectLine(line, txt, it) }
        }
    }

    private fun selectLine(selectedLine: View, selectedLabel: View, v: View) {
        // Clears every pair first, so at most one pair stays selected after a tap.
        linePairs.forEach { (line, txt) ->
            line.isSelected = false
            txt.isSelected = false
        }
        selectedLine.isSelected = true
        selectedLabel.isSelected = true
        // Reports the index read back from the views, for example 1 after a tap on the center
        // line.
        lineWidthClickListener?.invoke(getCurrentSelectedIndex())
    }

    fun onLineWidthClickListener(
        lineWidthClickListener: ((Int) -> Unit)? = null
    ) {
        this.lineWidthClickListener = lineWidthClickListener
    }

    fun getCurrentSelectedIndex(): Int {
        // Returns -1 when no pair is selected, and getCurrentSelectedType then returns null.
        return linePairs.indexOfFirst { (line, txt) ->
            line.isSelected || txt.isSelected
        }
    }

    fun getCurrentSelectedType(): String? {
        return when (getCurrentSelectedIndex()) {
            0 -> "max"    // 第一个是"最大线"
            1 -> "center" // 第二个是"中线"
            2 -> "min"    // 第三个是"最小线"
            else -> null
        }
    }

    fun setSelectedIndex(index: Int) {
        // An index outside 0..2, such as -1, clears all pairs; the listener is not called.
        linePairs.forEachIndexed { i, (line, txt) ->
            line.isSelected = i == index
            txt.isSelected = i == index
        }
    }
}
