/*
 * Shows a list of strings as selectable rows: item type 0 gives each row a checkbox, and any other
 * type shows a right arrow instead. The selected position lives in selectIndex. Clicks go through
 * setSelectedIndex, which rebinds the old and new rows, and then report the position to the
 * listener. updateData swaps the items, selection and type together and lets DiffUtil dispatch the
 * row changes.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BottomSelectAdapter(
    private var context: Context,
    private var items: List<String>,
    private var selectIndex: Int = -1,
    private var itemType: Int = 0
) : RecyclerView.Adapter<BottomSelectAdapter.ItemViewHolder>() {

    /**
     * Set through setSelectListener; gets the adapter position after every row or checkbox click,
     * even a click on the row that is already selected.
     */
    private var selectListener: ((Int) -> Unit)? = null

    fun setSelectListener(listener: (Int) -> Unit) {
        selectListener = listener
    }

    fun updateData(newItems: List<String>, newSelectIndex: Int, newItemType: Int) {
        // The callback captures the current fields, so it must be built before they are
        // overwritten; dispatching after the assignments makes rebound rows read the new state.
        val diffCallback = DiffCallback(items, newItems, itemType, newItemType, selectIndex, newSelectIndex)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = newItems
        selectIndex = newSelectIndex
        itemType = newItemType
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Refreshes only the previously selected row and the newly selected row; passing the current
     * index does nothing.
     */
    fun setSelectedIndex(position: Int) {
        val old = selectIndex
        if (old != position) {
            selectIndex = position
            notifyItemChanged(old)
            notifyItemChanged(position)
        }
    }

    class DiffCallback(
        private val oldList: List<String>,
        private val newList: List<String>,
        private val oldItemType: Int,
        private val newItemType: Int,
        private val oldSelectIndex: Int,
        private val newSelectIndex: Int
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Type and selection are compared for every pair, so a change to either makes no rows
            // match and DiffUtil treats the whole list as replaced; with both unchanged, rows
            // match on equal text.
            return oldList[oldItemPosition] == newList[newItemPosition] && oldItemType == newItemType && oldSelectIndex == newSelectIndex
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition] && oldItemType == newItemType && oldSelectIndex == newSelectIndex
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = itemView.findViewById(R.id.mCheckBox)
        val arrowView: AppCompatImageView = itemView.findViewById(R.id.ifvArrowRight)
        val dataView: TextView = itemView.findViewById(R.id.tvData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_rcy_select_list_bottom, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val orderBean = ListUtils.getOrNull(items, position) ?: return
        Logger8.i("lwcccc", "position: ${position},selectIndex: ${selectIndex},itemType: ${itemType}, orderBean: ${orderBean}")
        if (itemType == 0) {
            holder.checkBox.setVisibility(View.VISIBLE)
            holder.arrowView.setVisibility(View.GONE)
        } else {
            holder.checkBox.setVisibility(View.GONE)
            // The arrow is hidden only for the pause or resume text at position 3 and the stop
            // text at position 4; the same text at any other position still shows it.
            if ((orderBean == context.getString(R.string.pause_copying) && position == 3)
                || (orderBean == context.getString(R.string.resume_copying) && position == 3)
                || (orderBean == context.getString(R.string.stop_copy) && position == 4)
            ) {
                holder.arrowView.setVisibility(View.GONE)
            } else {
                holder.arrowView.setVisibility(View.VISIBLE)
            }
        }
        holder.dataView.setText(orderBean)
        // The check mark is derived from selectIndex on each bind, so the notifications in
        // setSelectedIndex are what move it between rows.
        holder.checkBox.setChecked(selectIndex == position)

        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read when the click happens rather than capturing
            // position, so the index stays correct after rows shift without a rebind.
            if (selectIndex == holder.bindingAdapterPosition) {
                holder.checkBox.setChecked(true)
            }
            setSelectedIndex(holder.bindingAdapterPosition)
            selectListener?.invoke(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.checkBox.setOnClickListener {
            // Clicking a CheckBox toggles it, so tapping the selected row's box would uncheck it;
            // forcing it back keeps the row checked, while the listener still fires.
            if (selectIndex == holder.bindingAdapterPosition) {
                holder.checkBox.setChecked(true)
            }
            setSelectedIndex(holder.bindingAdapterPosition)
            selectListener?.invoke(holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // Ignores payloads; the base implementation falls through to the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads)
    }
}
