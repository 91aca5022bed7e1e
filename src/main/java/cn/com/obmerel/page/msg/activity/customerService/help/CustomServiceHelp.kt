/*
 * Lists FAQ questions and expands or collapses each answer in place. The presenter fills quests
 * through onQuestsLoaded. Tapping a row either reuses an answer cached in the presenter's
 * answerMap or asks the presenter to fetch it. onAnswerLoaded caches the fetched answer and
 * toggles the row, and toggleAnswer flips the row's expanded flag and redraws only that row.
 */
package cn.com.obmerel.page.msg.activity.customerService.help

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.CustomLinearLayoutManager
import cn.com.obmerel.data.msg.CSAnswerBean
import cn.com.obmerel.data.msg.CSQuestsBean
import cn.com.obmerel.data.msg.CSQuestsObj
import unnamed.CustomServiceHelpBinding
import unnamed.HelpView

class CustomServiceHelp : BaseFrameActivity<HelpPresenter, HelpModel>(), HelpView {

    private val binding: CustomServiceHelpBinding by lazy { CustomServiceHelpBinding.inflate(layoutInflater) }

    private val quests = ArrayList<CSQuestsObj>()
    private var adapter: QuestAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        mPresenter!!.initData()
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        // The adapter is created in initView, so the click listener is attached only if initView
        // has already run.
        adapter?.setOnQuestClickListener(object : QuestAdapter.QuestClickListener {
            override fun onQuestClick(position: Int) {
                val csQuestsObj = quests.getOrNull(position) as CSQuestsObj
                // Answers are cached by question id. A cached empty string still counts as
                // present, so that row toggles without a refetch.
                val answer = mPresenter!!.answerMap.get(csQuestsObj.id)
                if (answer != null) {
                    toggleAnswer(position, answer)
                } else {
                    // A null id is sent as an empty string.
                    mPresenter!!.findAnswer(csQuestsObj.id ?: "")
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.tvTitle.text = "FAQs"
        val linearLayoutManager = CustomLinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        adapter = QuestAdapter(this, quests)
        binding.recyclerView.adapter = adapter
    }

    override fun onQuestsLoaded(bean: CSQuestsBean) {
        binding.layoutContent.visibility = View.VISIBLE
        try {
            // An empty or missing list leaves the questions already shown as they are.
            if ((bean.data?.obj?.size ?: 0) > 0) {
                quests.clear()
                quests.addAll(bean.data?.obj ?: ArrayList())
                adapter?.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAnswerLoaded(bean: CSAnswerBean, id: String) {
        // The row is found by matching question text, not id, and the first match wins. If nothing
        // matches, indexOfFirst gives -1 and toggleAnswer does nothing, but the answer is still
        // cached under id.
        var position : Int = quests.indexOfFirst { it.quest == bean.data?.obj?.quest }
        mPresenter!!.answerMap[id] = bean.data?.obj?.answer ?: ""
        toggleAnswer(position, bean.data?.obj?.answer ?: "")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when {
            v?.id == R.id.ivLeft -> finish()
        }
    }

    /**
     * Stores the answer on the question and flips its expanded flag, so a collapsed row becomes
     * expanded and vice versa. A position outside quests, such as -1, is ignored.
     */
    private fun toggleAnswer(position: Int, answer: String) {
        val csQuestsObj = quests.getOrNull(position)
        if (csQuestsObj != null) {
            csQuestsObj.answer = answer
            csQuestsObj.expanded = !csQuestsObj.expanded
            adapter?.notifyItemChanged(position)
        }
    }

}
