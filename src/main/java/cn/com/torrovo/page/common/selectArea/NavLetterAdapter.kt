/*
 * Drives the letter index beside the country list. setLetters replaces the groups. Each row gets a
 * fixed share of the screen height, and row 0 shows an icon instead of a name. A tap reports the
 * row position to the listener. updateSelectedLetter stores the highlighted letter and asks for
 * redraws of the rows around it, and binding colours the row whose text matches that letter.
 */
package cn.com.torrovo.page.common.selectArea

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectCountryNumberObj
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ContextColorUtils
import unnamed.DimensionUtils

class NavLetterAdapter(private val context: Context, private val listener: OnLetterSelectedListener) : RecyclerView.Adapter<NavLetterAdapter.NavLetterViewHolder>() {

    /**
     * Starts empty. It is compared against row text that carries a leading space.
     */
    private var selectedLetter = ""
    private val letters = mutableListOf<SelectCountryNumberObj>()

    fun interface OnLetterSelectedListener {
        fun onLetterSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavLetterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_nav_letter, parent, false)
        return NavLetterViewHolder(view)
    }

    override fun onBindViewHolder(holder: NavLetterViewHolder, position: Int) {
        bindNavLetter(holder, position)
    }

    fun bindNavLetter(holder: NavLetterViewHolder, position: Int) {
        val item = holder.itemView.findViewById<TextView>(R.id.tvNavLetterRoot)

        // 可用高度按 27 行平分
        val layoutParams = item.layoutParams
        // The space left after 100dp and the status bar is split by integer division. For example,
        // (2400 − 300 − 100) / 27 gives 74 px.
        layoutParams.height =
            (DimensionUtils.getScreenHeight() - DimensionUtils.dp2px(100) - DimensionUtils.getStatusBarHeight(
                context
            )) / 27
        item.layoutParams = layoutParams


        // Row 0 (the server's popular group) shows a mark, not its name; letter rows clear it.
        if (position == 0) {
            item.text = ""
            item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bitmap1_favorite_cf44040, 0, 0, 0)
        } else {
            val letterName = letters.getOrNull(position)?.letterName ?: ""
            item.text = " $letterName"
            item.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        // Row 0 has empty text, so it never takes the selected colour.
        if (item.text == " $selectedLetter") {
            item.setTextColor(context.resources.getColor(R.color.ce35728))
        } else {
            item.setTextColor(ContextColorUtils.getColor(context, R.attr.color_ca61e1e1e_c99ffffff))
        }

        item.setOnClickListener {
            listener.onLetterSelected(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int = letters.size

    class NavLetterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * 对外暴露的 publicMethod
     * @param newData 字母列表，为空时只清空
     */
    fun setLetters(newData: List<SelectCountryNumberObj>?) {
        /**
         * Clearing first means a null or empty input leaves the strip empty.
         */
        letters.clear()
        if (!newData.isNullOrEmpty()) {
            letters.addAll(newData)
        }
        notifyDataSetChanged()
    }

    fun updateSelectedLetter(letter: String) {
        // Setting the same letter again triggers no redraw.
        if (letter != selectedLetter) {
            val previousLetter = selectedLetter
            selectedLetter = letter
            letters.forEachIndexed { index, item ->
                if (item.letterName == selectedLetter) {
                    // Redraws the matched row and one row on each side.
                    notifyItemRangeChanged(index - 1, 3)
                } else if (item.letterName == previousLetter) {
                    // Redraws the row that was highlighted, wherever it lies, so it shows plain again.
                    notifyItemChanged(index)
                }
            }
        }
    }


}
