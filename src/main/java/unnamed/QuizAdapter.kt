package unnamed

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.account.QuestionObj
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The ASIC questionnaire: each row a numbered question with its answer options; tapping an option
 * records it in [selectMap] under the question's position (one answer per question) and calls
 * [onAnswerChanged].
 */
open class QuizAdapter(
    val selectMap: MutableMap<Int, String>,
    data: MutableList<QuestionObj>? = null,
    private val onAnswerChanged: () -> Unit = {},
) : BaseQuickAdapter<QuestionObj, BaseViewHolder>(R.layout.item_quiz_question, data) {

    /** Shows a newly loaded question list. */
    fun setData(list: List<QuestionObj>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: QuestionObj) {
        val position = holder.bindingAdapterPosition
        holder.setText(R.id.tvQuestion, "${position + 1}. ${item.description.orEmpty()}")
        val answers = holder.getView<LinearLayout>(R.id.llAnswers)
        answers.removeAllViews()
        item.answer.orEmpty().forEach { option ->
            val selected = selectMap[position] == option
            answers.addView(TextView(context).apply {
                text = option
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, 8.dp, 0, 8.dp)
                setTextColor(
                    if (selected) ContextCompat.getColor(context, R.color.ce35728)
                    else ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
                )
                setOnClickListener {
                    selectMap[position] = option
                    notifyItemChanged(position)
                    onAnswerChanged()
                }
            })
        }
    }
}

/** The questionnaire screen's list: the presenter's own question list, with its own answers. */
class AsicQuestionnaireAdapter(
    @Suppress("UNUSED_PARAMETER") context: android.content.Context,
    data: MutableList<QuestionObj>,
) : QuizAdapter(HashMap(), data)
