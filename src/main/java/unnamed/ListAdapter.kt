package unnamed

import android.view.ViewGroup

/**
 * Feeds a ListContainer: makes and binds one InputViewHolder per item and tells the container, through the
 * listener it sets, when the data changed so that it rebuilds its rows.
 */
abstract class ListAdapter {

    private var onDataChanged: (() -> Unit)? = null

    abstract val itemCount: Int

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): InputViewHolder

    abstract fun bindViewHolder(holder: InputViewHolder, position: Int)

    open fun getItemViewType(position: Int): Int = 0

    open fun getItemId(position: Int): Long = position.toLong()

    /** Called once the holder's view is in the container. */
    open fun onViewAttached(holder: InputViewHolder) = Unit

    /** Called before the holder's view leaves the container. */
    open fun onViewDetached(holder: InputViewHolder) = Unit

    /** Called when the container drops the holder for good. */
    open fun onViewRecycled(holder: InputViewHolder) = Unit

    fun setOnDataChangedListener(listener: (() -> Unit)?) {
        onDataChanged = listener
    }

    fun notifyDataSetChanged() {
        onDataChanged?.invoke()
    }
}
