package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows report their taps by position to one listener. */
abstract class ItemClickAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    protected var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }
}
