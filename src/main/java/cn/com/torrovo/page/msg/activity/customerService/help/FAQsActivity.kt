/*
 * Shows a list of FAQ questions and expands a question's answer when its row is tapped. loadData
 * asks the presenter for the questions, which come back through showQuests into the quests list
 * that the adapter renders. A tap either reuses an answer cached in the presenter's answerMap or
 * asks the presenter to fetch it, and the result arrives in showAnswer.
 */
package cn.com.torrovo.page.msg.activity.customerService.help

import android.os.Bundle
import android.view.View

import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.msg.CSAnswerBean
import cn.com.torrovo.data.msg.CSQuestsBean
import cn.com.torrovo.data.msg.CSQuestsObj

import unnamed.ActivityFaqsBinding
import unnamed.FAQsView
import unnamed.SpaceItemDecoration
import unnamed.WindowUtil

class FAQsActivity : BaseFrameActivity<FAQsPresenter, FAQsModel>(), FAQsView {

    private val binding by lazy { ActivityFaqsBinding.inflate(layoutInflater) }
    private val quests = ArrayList<CSQuestsObj>()
    private var adapter: FAQsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun loadData() {
        super.loadData()
        mPresenter.initData()
    }

    override fun initViews() {
        super.initViews()
        // The adapter holds this same list instance, so the clear and addAll in showQuests reach
        // it once notifyDataSetChanged runs.
        adapter = FAQsAdapter(this, quests)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(WindowUtil.dp2px(16)))
        binding.recyclerView.adapter = adapter
    }

    override fun setListeners() {
        super.setListeners()
        binding.refreshLayout.D(false)
        binding.refreshLayout.H { binding.refreshLayout.c(100) }

        // This needs the adapter from initViews; while adapter is null, the ?. call registers no
        // listener.
        adapter?.setOnItemClickListener(object : FAQsAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val item = quests.getOrNull(position) as CSQuestsObj
                val key = mPresenter.answerMap[item.id]
                // Answers already fetched are cached in the presenter
                if (key != null) {
                    expandAnswer(position, key)
                } else {
                    mPresenter.findAnswer(item.id ?: "")
                }
            }
        })
    }

    override fun showQuests(obj: CSQuestsBean) {
        binding.contentView.visibility = View.VISIBLE
        try {
            // A null or empty list leaves the current questions in place; only a non-empty result
            // replaces them.
            if ((obj.data?.obj?.size ?: 0) > 0) {
                quests.clear()
                quests.addAll(obj.data?.obj ?: ArrayList())
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showAnswer(obj: CSAnswerBean, id: String) {
        // The row is found by matching question text, not id. If no row matches, indexOfFirst
        // gives -1 and expandAnswer does nothing.
        val position = quests.indexOfFirst { obj.data?.obj?.quest == it.quest }
        mPresenter.answerMap[id] = obj.data?.obj?.answer ?: ""
        expandAnswer(position, obj.data?.obj?.answer ?: "")
    }

    private fun expandAnswer(position: Int, answerContent: String) {
        quests.getOrNull(position)?.apply {
            this.answer = answerContent
            // This toggles, so a later tap on a row whose answer is cached collapses it, and the
            // next tap expands it again.
            expanded = !expanded
            adapter?.notifyItemChanged(position)
        }
    }

}
