package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.discover.WbpStatusData

/**
 * One kind of newcomer event on MainNewComerEventActivity ([typePosition] 1 open account, 2
 * deposit, 3 trade, 4 refer): each row shows the event's text, and a tap reports the row's
 * position with the kind.
 */
class MainNewComerEventAdapter(
    private val context: Context,
    private val list: List<WbpStatusData.Activity>,
    private val typePosition: Int
) : RecyclerView.Adapter<MainNewComerEventAdapter.ItemViewHolder>() {

    interface OnItemClickListener {
        fun eventClickListener(position: Int, typePosition: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tvContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_new_comer_event, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.tvContent.text = list[position].textContent.orEmpty()
        holder.itemView.setOnClickListener {
            listener?.eventClickListener(holder.bindingAdapterPosition, typePosition)
        }
    }
}
