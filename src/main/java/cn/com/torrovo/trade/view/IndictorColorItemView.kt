/*
 * A color-only variant of the row that hides the value input and leaves the name, color picker and
 * check toggle.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

@SuppressLint("NotifyDataSetChanged")
class IndictorColorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IndictorAllItemView(context, attrs, defStyleAttr) {

    init {
        mBinding.etValue.visibility = View.GONE
    }

}
