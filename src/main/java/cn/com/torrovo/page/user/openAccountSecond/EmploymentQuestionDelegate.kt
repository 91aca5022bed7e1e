package cn.com.torrovo.page.user.openAccountSecond

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.account.EmploymentQuestionObj
import com.drakeet.multitype.ItemViewBinder

/**
 * A row of the employment questions: the question and the option chosen for it. [selected] maps
 * the row's position to the index of the chosen option in the question's options (-1: none); a
 * tap on the row tells [listener] its position.
 */
class EmploymentQuestionDelegate(
    private val context: Context,
    private val selected: Map<Int, Int>,
    private val listener: OnItemClickListener
) : ItemViewBinder<EmploymentQuestionObj, EmploymentQuestionDelegate.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQuestion: TextView = view.findViewById(R.id.tvQuestion)
        val tvAnswer: TextView = view.findViewById(R.id.tvAnswer)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_employment_question, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: EmploymentQuestionObj) {
        // The row's place in the list: the answers are keyed by it.
        val position = adapterItems.indexOfFirst { it === item }
        holder.tvQuestion.text = item.desc.orEmpty()
        holder.tvAnswer.text = item.questionOptions?.getOrNull(selected[position] ?: -1)?.desc.orEmpty()
        holder.itemView.setOnClickListener { listener.onItemClick(position) }
    }
}
