package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.account.ResidenceObjList
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The search results of the residence pickers, one name per row: the country name on level 0,
 * the province name on level 1, the city name otherwise (the levels of [CountryListAdapter]).
 */
class ResidenceResultAdapter(
    private val context: Context,
    private var items: List<ResidenceObjList?>,
    private val level: Int
) : RecyclerView.Adapter<ResidenceResultAdapter.ResultViewHolder>() {

    private var listener: OnItemClickListener? = null

    /** The rows shown. */
    val data: List<ResidenceObjList?> get() = items

    fun getDataList(): List<ResidenceObjList?> = items

    fun refreshData(list: List<ResidenceObjList?>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder =
        ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_nation, parent, false))

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val item = items.getOrNull(position)
        val name = holder.itemView.findViewById<TextView>(R.id.tvNationName)
        name.text = when (level) {
            0 -> item?.countryNameEn
            1 -> item?.provinceNameEn
            else -> item?.cityNameEn
        }
        holder.itemView.findViewById<View>(R.id.viewNationName).visibility =
            if (position == items.size - 1) View.GONE else View.VISIBLE
        name.setOnClickListener {
            listener?.onItemClick(it, holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int = items.size

    class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Told the tapped row and its position in the results. */
    fun interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
