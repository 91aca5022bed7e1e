package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.card.CardCoverBean

/**
 * The card faces of the open-card pager: the VIP face for level "3", the Lite face otherwise; a
 * tap on a face reports it with its position.
 */
class CardCoverAdapter : RecyclerView.Adapter<CardCoverAdapter.CoverViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: CardCoverBean, position: Int)
    }

    private val items = mutableListOf<CardCoverBean>()
    private var onItemClickListener: OnItemClickListener? = null

    fun setData(data: List<CardCoverBean>?) {
        items.clear()
        items.addAll(data.orEmpty())
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder =
        CoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_cover, parent, false))

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        val item = items[position]
        holder.ivCardCover.setImageResource(
            if (item.level == "3") com.brand.config.R.drawable.img_card_main_vip
            else com.brand.config.R.drawable.img_card_main_lite
        )
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(items[pos], pos)
        }
    }

    override fun getItemCount(): Int = items.size

    class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCardCover: ImageView = view.findViewById(R.id.ivCardCover)
    }
}
