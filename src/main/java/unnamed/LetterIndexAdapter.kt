package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectNationalityObj
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Letter index beside the nationality list: one row per letter group; a tap reports the group's
 * position, and the letter of the group in view is highlighted.
 */
class LetterIndexAdapter(
    private val context: Context,
    private val groups: List<SelectNationalityObj>,
    private val listener: OnLetterClickListener
) : RecyclerView.Adapter<LetterIndexAdapter.LetterViewHolder>() {

    private var selectedLetter = ""

    interface OnLetterClickListener {
        fun onLetterClick(letterPosition: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_nav_letter, parent, false)
        return LetterViewHolder(view)
    }

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) =
        bindLetterRow(holder, groups.getOrNull(position)?.letterName.orEmpty(), selectedLetter) { _, letterPosition ->
            listener.onLetterClick(letterPosition)
        }

    override fun getItemCount(): Int = groups.size

    /** Highlights [letter]; rows are redrawn only when it changes. */
    fun setSelectedLetter(letter: String) {
        if (letter == selectedLetter) return
        selectedLetter = letter
        notifyDataSetChanged()
    }

    class LetterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/**
 * Shows one row of a letter index (item_nav_letter): the letter, highlighted when it is [checkedLetter], and a tap
 * reported with the row's position. Both colours are set, so a recycled row never keeps an old highlight.
 */
internal fun bindLetterRow(
    holder: RecyclerView.ViewHolder,
    letterName: String,
    checkedLetter: String?,
    onClick: (view: View, position: Int) -> Unit
) {
    val item = holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot)
    val context = item.context
    item.text = letterName
    if (letterName.isNotEmpty() && letterName == checkedLetter) {
        item.setTextColor(context.resources.getColor(R.color.ce35728))
    } else {
        item.setTextColor(ContextColorUtils.getColor(context, R.attr.color_ca61e1e1e_c99ffffff))
    }
    item.setOnClickListener {
        onClick(it, holder.bindingAdapterPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
