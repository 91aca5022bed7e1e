/*
 * Provides a ConstraintLayout that inflates the KLineLandscapeToolbarBinding layout into itself as
 * soon as it is constructed.
 */
package com.torrovo.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.KLineLandscapeToolbarBinding

class KLineLandscapeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding: KLineLandscapeToolbarBinding by lazy {
        // Passing this as the parent adds the inflated views to this toolbar.
        KLineLandscapeToolbarBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // Reading the lazy binding forces inflation during construction. Without this line the
        // children would appear only on the first access of mBinding.
        mBinding
    }
}
