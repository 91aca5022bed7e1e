/*
 * Shows a paged list of a strategy's fans, with pull-to-refresh and load-more on refreshLayout.
 * Both gestures set pageIndex and then ask the view model for that page; results come back through
 * fansListLiveData. The observer reads the shared pageIndex to decide whether to replace the list
 * (page 1) or append to it. A page with fewer than pageSize items ends load-more. Errors show a
 * toast and close whichever indicator is active, again chosen by pageIndex.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.signals.stsignal.viewmodel.StFansListViewModel
import cn.com.torrovo.widget.NoDataView
import unnamed.ActivityStFansListBinding
import unnamed.StFansListAdapter
import unnamed.ToastUtil

import unnamed.ToastUtils
/**
 * 粉丝列表
 */
@SuppressLint("InflateParams")
class StFansListActivity :BaseMvvmActivity<ActivityStFansListBinding,StFansListViewModel>() {
    /**
     * Setting a null list makes the adapter show this "no records" view.
     */
    private val adapter by lazy { StFansListAdapter().apply { setEmptyView(NoDataView(this@StFansListActivity).apply {
        setHintMessage(this@StFansListActivity.getString(R.string.no_records_found))
    })  } }
    private lateinit var strategyId: String
    private var pageIndex = 1
    private val pageSize = 20

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing extra becomes an empty id, and the request is still sent with it.
        strategyId = intent.getStringExtra("strategyId")?:""
    }
    override fun initView() {
        setupRecyclerView()
    }

    override fun initData() {
        loadFirstPage()
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener { refreshLayout ->
            loadFirstPage()
        }
        mBinding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            loadNextPage()
        }
    }

    override fun createObserver() {
        // Replacing versus appending depends on pageIndex when the response arrives, not on the
        // request that produced it.
        mViewModel.fansListLiveData.observe(this) { stStrategyRes ->
            if(pageIndex == 1){
                val resListTemp = stStrategyRes?.fansList
                // A null or empty first page clears the list, so the empty view appears.
                if(resListTemp != null && resListTemp.size > 0){
                    adapter.setList(stStrategyRes?.fansList)
                }else{
                    adapter.setList(null)
                }
                mBinding.refreshLayout.finishRefresh()
            }else{
                stStrategyRes?.fansList?.let { itData -> adapter.addData(itData) }
            }

            // A null list counts as 0 items. A full page of 20 leaves load-more enabled, while 7
            // items or none mark that there is no more data.
            val fansListSize = stStrategyRes?.fansList?.size?:0
            if (fansListSize < pageSize) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData() // 提交无更多数据状态
            } else {
                mBinding.refreshLayout.finishLoadMore(true) // 加载更多完成
            }


        }

        mViewModel.reqErrLiveData.observe(this) { msg ->
            ToastUtils.show(msg)
            if(pageIndex == 1){
                mBinding.refreshLayout.finishRefresh()
            }else{
                mBinding.refreshLayout.finishLoadMore(100, false, true) // 标记加载失败
            }
        }

    }




    private fun setupRecyclerView() {
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.setHasFixedSize(true)
    }

    /**
     * 加载下一页数据
     */
    private fun loadNextPage() {
        // Pages are numbered from 1, so the first load-more asks for page 2.
        pageIndex++
        mViewModel.stFansList(strategyId,pageIndex,pageSize)
    }

    /**
     * 加载第一页数据
     */
    private fun loadFirstPage(){
        // Resetting to 1 before the request makes the observer treat the response as a full
        // replacement.
        pageIndex = 1
        mViewModel.stFansList(strategyId,pageIndex,pageSize)
    }

    companion object {
        /**
         * param is stored under "strategyId", the key that initParam reads.
         */
        fun start(context: Context,param:String) {
            val intent = Intent(context, StFansListActivity::class.java)
            intent.putExtra("strategyId",param)
            context.startActivity(intent)
        }
    }
}
