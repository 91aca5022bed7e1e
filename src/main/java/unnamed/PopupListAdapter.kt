/*
 * Binds a list of strings into RecyclerView rows that show the text plus either a checkbox or a
 * right-arrow icon, depending on the select mode. The caller sets the mode, the selected index and
 * a click listener, and onBindViewHolder reads all three. A change therefore shows only once rows
 * are bound again. Clicks on a row and on its checkbox both report the bound position to the
 * listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R

class PopupListAdapter(private val context: Context, private val mData: List<String>) :
    RecyclerView.Adapter<PopupListAdapter.ViewHolder>() {


    /**
     * The row whose position equals this value is shown checked, so -1 or an index past the list
     * checks no row.
     */
    private var selectedIndex: Int = 0

    /**
     * 0 shows checkboxes and any other value shows arrows; row clicks pass the value on unchanged.
     */
    private var selectMode = 0

    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, mode: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setSelectMode(mode: Int) {
        this.selectMode = mode
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding when the position is past the end of the list.
        val item = mData.getOrNull(position) ?: return
        when (selectMode) {
            0 -> {
                // 此时显示Checkbox
                holder.checkBox.visibility = View.VISIBLE
                holder.arrowView.visibility = View.GONE
            }
            else -> {
                // 此时显示ArrowIcon
                holder.checkBox.visibility = View.GONE
                // && binds tighter than ||, so the arrow hides only for the pause or resume text
                // at position 3 or the stop text at position 4. The same text at any other
                // position still shows the arrow.
                if (item == context.getString(R.string.pause_copying) && position == 3 || item == context.getString(
                        R.string.resume_copying
                    ) && position == 3 || item == context.getString(R.string.stop_copy) && position == 4
                ) {
                    holder.arrowView.visibility = View.GONE
                } else {
                    holder.arrowView.visibility = View.VISIBLE
                }

            }
        }
        holder.textView.text = item
        // 重置CheckBox的选中状态
        holder.checkBox.isChecked = selectedIndex == position

        // 设置Item的点击事件
        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, while the mode is read when the
            // click happens.
            onItemClickListener?.onItemClick(position, selectMode)
        }

        // 设置CheckBox的点击事件
        holder.checkBox.setOnClickListener {
            // A checkbox click always reports mode 0, whatever selectMode is.
            onItemClickListener?.onItemClick(position, 0)
        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflater = LayoutInflater.from(context)
        return ViewHolder(inflater.inflate(R.layout.item_rcy_select_list_bottom, parent, false))
    }


    override fun getItemCount(): Int {
        return mData.size
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = itemView.findViewById(R.id.mCheckBox)
        val arrowView: AppCompatImageView = itemView.findViewById(R.id.ifvArrowRight)

        val textView: TextView = itemView.findViewById(R.id.tvData)

    }

}
