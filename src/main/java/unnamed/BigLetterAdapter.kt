package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.account.ResidenceObj

/**
 * Letter index beside the residence list: one row per letter group of the list, a tap reports
 * the group's position, and the letter of the group in view is highlighted.
 */
class BigLetterAdapter(
    private val context: Context,
    private val groups: List<ResidenceObj>
) : RecyclerView.Adapter<BigLetterAdapter.LetterViewHolder>() {

    private var checkedLetter: String? = null
    private var listener: OnItemClickListener? = null

    fun getBigLetter(): List<ResidenceObj> = groups

    fun setOnItemClickListener(listener: OnItemClickListener) {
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

    override fun onBindViewHolder(holder: LetterViewHolder, position: Int) =
        bindLetterRow(holder, groups.getOrNull(position)?.letterName.orEmpty(), checkedLetter) { view, letterPosition ->
            listener?.onItemClick(view, letterPosition)
        }

    override fun getItemCount(): Int = groups.size

    class LetterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Told the tapped row and its group's position. */
    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
