package cn.com.torrovo.page.user.asicOpenAccount.fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.account.EmploymentQuestionObj
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ContextColorUtils
import unnamed.FragmentAsicStepSecondBinding
import cn.com.torrovo.data.account.RealAccountQuestionBean
import unnamed.ToastUtils
import unnamed.dp
import unnamed.ifNull

/**
 * ASIC step 2, the employment and financial questions: one answer per question, kept in the view
 * model's answerSelectedMap (question id to option id, -1 for none). Next saves the step once
 * every question has an answer.
 */
class AsicStepSecondFragment : AsicStepFragment<FragmentAsicStepSecondBinding>() {

    private val adapter by lazy { QuestionAdapter(mViewModel.answerSelectedMap) }

    override fun initView() {
        binding.rvQuestions.adapter = adapter
        binding.tvNext.setOnClickListener { onNext() }
    }

    override fun requestStepData() = mViewModel.employmentFinanceApi()

    override fun createObserver() {
        mViewModel.loadDataNotifySecond.observe(viewLifecycleOwner) {
            adapter.setList(mViewModel.questionsList)
        }
    }

    private fun onNext() {
        if (mViewModel.questionsList.isEmpty() || mViewModel.answerSelectedMap.values.any { it == -1 }) {
            ToastUtils.show(getString(R.string.asic_answer_all))
            return
        }
        mViewModel.sensorsTrackClick()
        mViewModel.saveDataApi(
            hashMapOf<String, Any?>(
                "apiVersion" to 1,
                "step" to mViewModel.currentStep.value,
                "employmentFinanceAnswers" to mViewModel.answerSelectedMap.map { (questionId, answerId) ->
                    RealAccountQuestionBean().apply {
                        this.questionId = questionId
                        answers = arrayListOf(answerId)
                    }
                },
            )
        )
    }

    /** A question with its options; a tap on an option records it as the question's answer. */
    private class QuestionAdapter(private val answers: MutableMap<Int, Int>) :
        BaseQuickAdapter<EmploymentQuestionObj, BaseViewHolder>(R.layout.item_quiz_question) {

        override fun convert(holder: BaseViewHolder, item: EmploymentQuestionObj) {
            val questionId = item.questionId.ifNull()
            holder.setText(R.id.tvQuestion, "${holder.bindingAdapterPosition + 1}. ${item.desc.orEmpty()}")
            val options = holder.getView<LinearLayout>(R.id.llAnswers)
            options.removeAllViews()
            item.questionOptions.orEmpty().forEach { option ->
                options.addView(TextView(context).apply {
                    text = option.getShowItemValue()
                    setPadding(0, 8.dp, 0, 8.dp)
                    setTextColor(
                        if (answers[questionId] == option.id) ContextCompat.getColor(context, R.color.ce35728)
                        else ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
                    )
                    setOnClickListener {
                        answers[questionId] = option.id.ifNull()
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                })
            }
        }
    }
}
