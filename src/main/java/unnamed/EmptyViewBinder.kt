package unnamed

import android.view.View

/** Binds an inflated no-data stub (layout_no_data) to its views. */
object EmptyViewBinder {
    @JvmStatic
    fun bind(view: View): LayoutNoDataBinding = LayoutNoDataBinding.bind(view)
}
