package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.R

/**
 * Rows of an info sheet: each item's title (hidden when empty) over its text. The adapter reads the
 * list it was given, so the caller's changes show after notifyDataSetChanged.
 */
open class ItemListAdapter(
    private val context: Context,
    private val dataList: List<HintLocalData>
) : RecyclerView.Adapter<ItemListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvContent: TextView = view.findViewById(R.id.tvContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_list, parent, false))

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvTitle.text = item.title
        holder.tvTitle.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.tvContent.text = item.content
        holder.tvContent.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        bindIcon(holder.ivIcon, item)
    }

    /** Plain info rows carry no icon. */
    protected open fun bindIcon(icon: ImageView, item: HintLocalData) {
        icon.visibility = View.GONE
    }
}
