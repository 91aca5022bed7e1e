package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The app's names for BaseRecyclerViewAdapterHelper's adapter.
 */
typealias BaseItemAdapter<T, VH> = BaseQuickAdapter<T, VH>

typealias BaseListAdapter<T, VH> = BaseQuickAdapter<T, VH>
