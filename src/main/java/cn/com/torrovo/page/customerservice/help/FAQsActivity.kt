/*
 * Lists FAQ questions in a RecyclerView and expands a question's answer when it is tapped.
 * initData loads the question list once. A tap reads the view model's answerMap cache and requests
 * the answer only on a miss. Results come back as DataEvents, collected only while the screen is
 * at least STARTED. Both the cache path and the server path end in updateAnswer, which writes into
 * questList and refreshes a single row.
 */
package cn.com.torrovo.page.customerservice.help

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.msg.CSAnswerData
import cn.com.torrovo.data.msg.CSQuestsData
import cn.com.torrovo.data.msg.CSQuestsObj
import kotlinx.coroutines.launch
import unnamed.ActivityFaqsBinding
import unnamed.DimensionUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SpacingItemDecoration

class FAQsActivity : BaseMvvmActivity<ActivityFaqsBinding, FAQViewModel>() {

    private var adapter: CsQuestionAdapter? = null
    /**
     * The adapter is built over this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private var questList: ArrayList<CSQuestsObj> = arrayListOf()

    @SuppressLint("WrongConstant")
    override fun initView() {
        adapter = CsAnswerAdapter(this, questList)
        mBinding.recyclerView.run {
            addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(16)))
            // Inside run, this assigns the RecyclerView's own adapter property from the activity's
            // field.
            adapter = this@FAQsActivity.adapter
        }

    }

    override fun initData() {
        super.initData()
        mViewModel.getCSQuests()
    }

    override fun initListener() {
        super.initListener()
        mBinding.refreshLayout.apply {
            setEnableLoadMore(false)
            setOnRefreshListener {
                //下拉刷新
                onPullRefresh(it)
            }
        }
        adapter?.setListener2(object : CsQuestionAdapter.OnQuestionClickListener {
            override fun onItemClick(position: Int) {
                // On a cache hit the row is toggled at once. On a miss the server is asked, and
                // the reply toggles the row later through onAnswerReceived.
                val questBean = questList.getOrNull(position)!!
                val answer = mViewModel.answerMap[questBean.id]
                if (answer!=null){
                    updateAnswer(position, answer)
                }else{
                    mViewModel.consultAnswer(questBean.id?:"")
                }
            }
        })

        lifecycleScope.launch {
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { event ->
                    if (event is DataEvent) {
                        when (event.tag) {
                            FAQViewModel.EVENT_QUESTION_LIST -> {
                                // Closes the refresh indicator, passing the same 100 argument as
                                // onPullRefresh.
                                mBinding.refreshLayout.finishRefresh(100)
                                onQuestsReceived(event.data as? CSQuestsData)
                            }
                            FAQViewModel.EVENT_ANSWER_ITEM->{
                                onAnswerReceived(event.data as? CSAnswerData)
                            }
                        }
                    }
                }
        }

    }

    private fun onPullRefresh(w: RefreshLayout?) {
        mBinding.refreshLayout.finishRefresh(100)
    }



    private fun onAnswerReceived(bean: CSAnswerData?) {

        // Matches by question text, not by id. If nothing matches, the index is -1, and
        // updateAnswer's getOrNull turns that into a no-op.
        val targetIndex = questList.indexOfFirst { csQuestsObj ->
            bean?.obj?.quest == csQuestsObj.quest
        }

        val answer = bean?.obj?.answer?:""
        updateAnswer(targetIndex, answer)

    }

    private fun onQuestsReceived(bean: CSQuestsData?) {
        try {
            val objLength = bean?.obj?.size?:0
            // A null or empty list leaves the current rows on screen.
            if (objLength > 0) {
                questList.clear()
                questList.addAll(bean?.obj?: arrayListOf())
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateAnswer(targetIndex: Int, answer:String) {
        val targetBean = questList.getOrNull(targetIndex)
        if (targetBean != null) {
            targetBean.answer = answer
            // Each call flips the row, so tapping a cached question alternately shows and hides
            // its answer.
            targetBean.expanded = !targetBean.expanded
            adapter?.notifyItemChanged(targetIndex)
        }
    }

}
