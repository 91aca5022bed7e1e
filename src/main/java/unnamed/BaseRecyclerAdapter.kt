package unnamed

import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's list adapter: one row layout, rows bound in convert. Item clicks can be heard with
 * the row's view and position only ([OnItemClickListener]), or with this adapter as well.
 */
abstract class BaseRecyclerAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        setOnItemClickListener { adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int ->
            listener.onItemClick(view, position)
        }
    }

    fun setOnItemClickListener(listener: (adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) -> Unit) {
        super.setOnItemClickListener(com.chad.library.adapter.base.listener.OnItemClickListener { _, view, position ->
            listener(this, view, position)
        })
    }
}
