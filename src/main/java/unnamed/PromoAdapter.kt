package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.discover.PromoEventData

/**
 * The live room's promo list (picture, name, dates) in its bottom dialog. It shows the list it is
 * given, so changes to that list show after a notify.
 */
class PromoAdapter(
    private val context: Context,
    private val list: MutableList<PromoEventData>
) : RecyclerView.Adapter<PromoAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun getData(): List<PromoEventData> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_promo_event, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        ImageLoader2.load(context, item.imgUrl, holder.ivPromo, R.drawable.shape_placeholder)
        holder.tvTitle.text = item.eventsName.orEmpty()
        holder.tvTime.text = if ("1" == item.longTerm) context.getString(R.string.ongoing_promotions)
        else "${item.startTime.orEmpty()} - ${item.endTime.orEmpty()}"
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPromo: ImageView = view.findViewById(R.id.ivPromo)
        val tvTitle: TextView = view.findViewById(R.id.tvPromoTitle)
        val tvTime: TextView = view.findViewById(R.id.tvPromoTime)
    }
}
