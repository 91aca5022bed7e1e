/*
 * Shows one block of requirement text, set from the requirements XML attribute in init or later
 * through setRequirements, and hides the whole root whenever that text is null or empty.
 */
package cn.com.torrovo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import cn.com.torrovo.R
import unnamed.KycAuthRequirementsViewBinding

class KycAuthRequirementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = lazy(LazyThreadSafetyMode.NONE) {
        KycAuthRequirementsViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val mBinding: KycAuthRequirementsViewBinding get() = binding.value

    init {
        // 初始化自定义属性
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.KycAuthRequirementsView, 0, 0)
        // A missing attribute yields null, which hides the view from the start.
        val requirements = typedArray.getString(R.styleable.KycAuthRequirementsView_requirements)
        setRequirements(requirements)
        typedArray.recycle()
    }

    private fun updateVisibility() {
        mBinding.root.visibility = if (mBinding.tvRequirements.isGone) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans. The text view's visibility is set
     * first because updateVisibility reads it to decide the root's.
     */
    fun setRequirements(requirements: CharSequence?) {
        mBinding.tvRequirements.text = requirements
        mBinding.tvRequirements.visibility = if (requirements.isNullOrEmpty()) View.GONE else View.VISIBLE
        updateVisibility()
    }

}
