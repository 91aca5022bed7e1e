package cn.com.torrovo.page.user.asicOpenAccount.fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.account.EmploymentQuestionObj
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAccoAsicViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ContextColorUtils
import unnamed.FragmentAsicStepSecondBinding
import cn.com.torrovo.data.account.RealAccountQuestionBean
import unnamed.ShortToastUtils
import unnamed.dp
import unnamed.ifNull

/**
 * ASIC step 2, the employment and financial questions: one answer per question, kept in the view
 * model's answerSelectedMap (question id to option id, -1 for none). Next saves the step once
 * every question has an answer.
 */
class AsicStepSecondFragment : BaseMvvmBindingFragment<FragmentAsicStepSecondBinding>() {

    private val mViewModel: OpenAccoAsicViewModel by activityViewModels()

    private val adapter by lazy { QuestionAdapter(mViewModel.answerSelectedMap) }

    private var dataRequested = false

    override fun initView() {
        dataRequested = false
        binding.rvQuestions.adapter = adapter
        binding.tvNext.setOnClickListener { onNext() }
    }

    /**
     * The step's data is asked for when the page first shows, not on every resume: a return from
     * a picker must not put the saved values back over what the user has typed or chosen.
     */
    override fun onResume() {
        super.onResume()
        if (dataRequested) return
        dataRequested = true
        mViewModel.employmentFinanceApi()
    }

    override fun createObserver() {
        mViewModel.loadDataNotifySecond.observe(viewLifecycleOwner) {
            adapter.setList(mViewModel.questionsList)
        }
    }

    private fun onNext() {
        if (mViewModel.questionsList.isEmpty() || mViewModel.answerSelectedMap.values.any { it == -1 }) {
            ShortToastUtils.show(getString(R.string.asic_answer_all))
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
