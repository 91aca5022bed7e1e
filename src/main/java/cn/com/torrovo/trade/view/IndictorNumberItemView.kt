/*
 * A number-only variant of the row that hides the color area, swatch card and arrow, leaving the
 * name, value field and check toggle.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

@SuppressLint("NotifyDataSetChanged")
class IndictorNumberItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IndictorAllItemView(context, attrs, defStyleAttr) {

    init {
        mBinding.layoutColor.visibility = View.GONE
        mBinding.cardColor.visibility = View.GONE
        mBinding.ivColorArrow.visibility = View.GONE
    }

}
