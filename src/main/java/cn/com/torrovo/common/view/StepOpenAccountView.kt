/*
 * Draws a row of up to five step markers inside a LinearLayout: stepNumTotal decides how many are
 * shown, and stepNum decides how many carry the selected background. Both values come from styled
 * attributes with defaults 1 and 5, or from the two setters, and every change passes through
 * clampStepNum before the views are refreshed. Visibility updates always end by redrawing the
 * backgrounds, since clamping may also have changed the current step. The two drawables are loaded
 * lazily once and shared by all the markers.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.StepOpenAccountViewBinding

class StepOpenAccountView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    companion object {

        fun createBinding(context: Context, view: StepOpenAccountView): StepOpenAccountViewBinding {
            return StepOpenAccountViewBinding.inflate(LayoutInflater.from(context), view, true)
        }

        fun createSelectedDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(context, R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
        }

        fun createUnselectedDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(context, R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
        }
    }

    private val minStep = 1
    private val maxStep = 5

    private var stepNum = -1
    private var stepNumTotal = -1

    private val binding by lazy { createBinding(context, this) }

    private val selectedDrawable: Drawable? by lazy {
        createSelectedDrawable(context)
    }
    private val unSelectedDrawable: Drawable? by lazy {
        createUnselectedDrawable(context)
    }

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.step_open_account)
        stepNum = typedArray.getInteger(R.styleable.step_open_account_step_num, 1)
        stepNumTotal = typedArray.getInteger(R.styleable.step_open_account_step_num_total, 5)
        clampStepNum()
        updateStepVisibility()
        typedArray.recycle()

    }

    // A total outside 2..5 falls back to the maximum; otherwise an out-of-range step resets to the first
    private fun clampStepNum() {
        // For example, total 3 with step 4 resets the step to 1, while total 7 becomes 5 and the
        // step is kept as given.
        if (stepNumTotal in 2..5) {
            if (stepNum < 1 || stepNum > stepNumTotal) {
                stepNum = minStep
            }
        } else {
            stepNumTotal = maxStep
        }
    }

    private fun updateStepVisibility() {
        // After clamping, the total is at least 2, so the first two markers are always shown.
        binding.step1.visibility = if (stepNumTotal >= 1) VISIBLE else GONE
        binding.step2.visibility = if (stepNumTotal >= 2) VISIBLE else GONE
        binding.step3.visibility = if (stepNumTotal >= 3) VISIBLE else GONE
        binding.step4.visibility = if (stepNumTotal >= 4) VISIBLE else GONE
        binding.step5.visibility = if (stepNumTotal == 5) VISIBLE else GONE
        updateStepBackgrounds()
    }

    private fun updateStepBackgrounds() {
        // The first marker is always selected; with stepNum 3, markers 1 to 3 get the selected
        // shape and markers 4 and 5 the unselected one.
        binding.step1.background = selectedDrawable
        binding.step2.background = if (stepNum >= 2) selectedDrawable else unSelectedDrawable
        binding.step3.background = if (stepNum >= 3) selectedDrawable else unSelectedDrawable
        binding.step4.background = if (stepNum >= 4) selectedDrawable else unSelectedDrawable
        binding.step5.background = if (stepNum >= 5) selectedDrawable else unSelectedDrawable
    }

    fun setStepNum(value: Int) {
        stepNum = value
        clampStepNum()
        // Only the backgrounds change here, because the total, and so the visibility, is
        // unchanged.
        updateStepBackgrounds()
    }

    fun setStepNumTotal(value: Int) {
        stepNumTotal = value
        clampStepNum()
        updateStepVisibility()
    }
}
