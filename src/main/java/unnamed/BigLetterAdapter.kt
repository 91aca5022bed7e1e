package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.account.ResidenceObj
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Letter index beside the residence list: one row per letter group of the list, a tap reports
 * the group's position, and the letter of the group in view is highlighted.
 */
class BigLetterAdapter(
    private val context: Context,
    private val groups: List<ResidenceObj>
) : RecyclerView.Adapter<BigLetterAdapter.LetterViewHolder>() {

    private var checkedLetter: String? = null
    private var listener: ((View, Int) -> Unit)? = null

    fun getBigLetter(): List<ResidenceObj> = groups

    fun setOnItemClickListener(listener: (view: View, position: Int) -> Unit) {
        this.listener = listener
    }

    /** Highlights [letter]; rows are redrawn only when it changes. */
    fun setCheckItem(letter: String?) {
        if (letter == checkedLetter) return
        checkedLetter = letter
        notifyDataSetChanged()
    }

    fun selectLetter(letter: String) = setCheckItem(letter)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder =
        LetterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nav_letter, parent, false))

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) {
        val item = holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot)
        val letterName = groups.getOrNull(position)?.letterName.orEmpty()
        item.text = letterName
        if (letterName.isNotEmpty() && letterName == checkedLetter) {
            item.setTextColor(context.resources.getColor(R.color.ce35728))
        } else {
            item.setTextColor(ContextColorUtils.getColor(context, R.attr.color_ca61e1e1e_c99ffffff))
        }
        item.setOnClickListener {
            listener?.invoke(it, holder.bindingAdapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int = groups.size

    class LetterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
