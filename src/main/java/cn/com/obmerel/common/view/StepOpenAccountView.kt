/*
 * Shows a row of up to five step indicators and highlights the ones before the current step. The
 * step and the total come from XML attributes in the constructor, or from setStepNum and
 * setStepNumTotal. Each of these paths ends in refreshSteps, which rebuilds the display from those
 * two fields. It first changes visibility and margins for totals of 2 or 6. It then restores every
 * indicator's saved default background and paints the highlight drawable on indicators 1 through
 * stepNum minus 1.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import cn.com.obmerel.R
import cn.com.obmerel.common.util.dp2px
import cn.com.obmerel.databinding.StepOpenAccountBinding

class StepOpenAccountView : LinearLayout {

    /**
     * Step numbers start at 1. A value of n highlights indicators 1 through n-1, so 1 highlights
     * none.
     */
    private var stepNum=1
    private var stepNumTotal=5

    /**
     * Inflates the layout and attaches it to this view on first access. That first access happens
     * in the constructor's call to refreshSteps.
     */
    private val binding by lazy { StepOpenAccountBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Built on first access, which comes before any highlight is set, so it holds the layout's own
     * backgrounds. A view with no background maps to null and is cleared to no background on each
     * refresh.
     */
    private val defaultBackgrounds by lazy {
        binding.run { listOf(viewStep1, viewStep2, viewStep3, viewStep4, viewStep5) }.map { it.background?.constantState }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With null attrs, as from the one-argument constructor, the defaults 1 and 5 apply.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.step_open_account)
        stepNum=typedArray.getInteger(R.styleable.step_open_account_step_num,1)
        stepNumTotal=typedArray.getInteger(R.styleable.step_open_account_step_num_total,5)
        refreshSteps()
        typedArray.recycle()
    }

    fun setStepNum(value: Int) {
        stepNum =value
        refreshSteps()
    }

    fun setStepNumTotal(value: Int) {
        stepNumTotal =value
        refreshSteps()
    }

    private fun refreshSteps() {

        // Later refreshes do not undo the visibility and margin changes for totals 2 and 6. Any
        // other total, such as 5, leaves visibility and margins as they were.
        if (stepNumTotal==2){
            binding?.viewStep2?.visibility=View.GONE
            binding?.viewStep3?.visibility=View.GONE
            binding?.viewStep4?.visibility=View.GONE
            var lp= binding?.viewStep1?.layoutParams as LayoutParams
            lp.marginStart=dp2px(20).toInt()
            binding?.viewStep1?.layoutParams=lp
        }

        if (stepNumTotal==6){
            binding?.viewStep5?.visibility=View.VISIBLE
            val list= mutableListOf<View?>()
            list.add(binding?.viewStep1)
            list.add(binding?.viewStep2)
            list.add(binding?.viewStep3)
            list.add(binding?.viewStep4)
            list.add(binding?.viewStep5)
            list.forEach {
                if (it != null) {
                    val lp= it.layoutParams as LayoutParams
                    lp.marginStart=dp2px(10).toInt()
                    it.layoutParams = lp
                }
            }

        }
        // Every indicator first gets a fresh copy of its original background. So lowering stepNum
        // from 4 to 2 clears the highlights on viewStep2 and viewStep3.
        binding.run { listOf(viewStep1, viewStep2, viewStep3, viewStep4, viewStep5) }.forEachIndexed { i, v ->
            v.background = defaultBackgrounds[i]?.newDrawable()
        }
        // Highlight the indicators up to the current step
        when(stepNum){
            // For example, stepNum 4 highlights viewStep1 to viewStep3. Values outside 2 to 6
            // highlight nothing.
            2->{
                binding?.viewStep1?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
            }
            3->{
                binding?.viewStep1?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep2?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
            }
            4->{
                binding?.viewStep1?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep2?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep3?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
            }
            5->{
                binding?.viewStep1?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep2?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep3?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep4?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
            }
            6->{
                binding?.viewStep1?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep2?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep3?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep4?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
                binding?.viewStep5?.setBackgroundResource(R.drawable.draw_shape_ce35728_cdeffffff_r2)
            }
        }

    }
}
