/*
 * Shows a paged list of followed strategies and keeps each row's watching flag in step with
 * changes made on other screens. Pull-to-refresh asks for the first page and load-more asks for
 * the next one. The observer checks the view model's page number to decide whether to replace the
 * list or append to it. Any watching change sets result code 8 for the caller.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.annotation.SuppressLint
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.signals.stsignal.viewmodel.StFollowListViewModel
import cn.com.torrovo.widget.NoDataView
import unnamed.ToastUtils
import unnamed.StFollowAdapter
import unnamed.StFollowListBinding
import unnamed.setOnItemClickNoRepeat

class StFollowListActivity : BaseMvvmActivity<StFollowListBinding, StFollowListViewModel>() {
    /**
     * Built lazily on first use, with an empty-state view carrying the no-records hint attached
     * once.
     */
    private val adapter: StFollowAdapter by lazy {
        StFollowAdapter().apply {
            NoDataView(this@StFollowListActivity).apply {
                setHintMessage(getString(R.string.no_records_found))
                setEmptyView(this)
            }
        }
    }

    /**
     * Receives the detail screen's reply. On OK, the row whose id matches takes the returned
     * watching flag, is redrawn with the "refresh" payload, and result 8 is set. The labelled
     * return stops the scan after the first match, so no result is set when no row matches.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val strategyId = it.data?.getStringExtra("strategyId") ?: ""
            val watchingStatus = it.data?.getBooleanExtra("watchingStatus", false) ?: false
            adapter.data.forEachIndexed { index, strategyBean ->
                if(strategyId == strategyBean.strategyId) {
                    strategyBean.watchingStatus = watchingStatus
                    adapter.notifyItemChanged(index,"refresh")
                    setResult(8)
                    return@registerForActivityResult
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        mViewModel.followListLiveData.observe(this) {
            val bean = it
            // The first page replaces the list and sets the title count: a totalCount of 12 shows
            // "(12)", and an empty list shows "(0)". Later pages are appended.
            if (mViewModel.pageNum == 1) {
                if (bean?.watchingList.isNullOrEmpty()) {
                    adapter.setList(null)
                    mBinding.tvTitle.text = getString(R.string.favourite_strategies) + "(0)"
                } else {
                    adapter.setList(bean?.watchingList)
                    mBinding.tvTitle.text = getString(R.string.favourite_strategies) + "(${bean?.totalCount ?: "0"})"
                }
                mBinding.refreshLayout.finishRefresh()
            } else {
                bean?.watchingList?.let { adapter.addData(it) }
            }

            val length = bean?.watchingList?.size ?: 0
            // A short page marks the end: with a page size of 20, a reply of 7 items turns off
            // further loading, while a reply of 20 leaves it on.
            if (length < mViewModel.pageSize) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                mBinding.refreshLayout.finishLoadMore(true)
            }
        }

        // Errors are toasted and end whichever gesture is pending: the refresh for page one, the
        // load-more otherwise.
        mViewModel.reqErrLiveData.observe(this) {
            ToastUtils.show(it)
            if (mViewModel.pageNum == 1) {
                mBinding.refreshLayout.finishRefresh()
            } else {
                mBinding.refreshLayout.finishLoadMore(100,false,true)
            }
        }

        // Applies the follow reply to the row saved in clickPos; the flag is only set when that
        // index exists in the list.
        mViewModel.refreshFollowStatusLiveData.observe(this) { status ->
            (adapter.data.getOrNull(mViewModel.clickPos))?.let {
                it.watchingStatus = status
            }
            adapter.notifyItemChanged(mViewModel.clickPos,"refresh")
            setResult(8)
        }

    }

    override fun initData() {
        mViewModel.stFollowListApi(true)
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener { mViewModel.stFollowListApi(true) }
        mBinding.refreshLayout.setOnLoadMoreListener { mViewModel.stFollowListApi(false) }
    }

    override fun initView() {
        initAdapter()
    }

    private fun initAdapter() {
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.setHasFixedSize(true)
        adapter.setOnItemClickNoRepeat { _, _, position ->
            (adapter.data.getOrNull(position))?.let {
                // Offline strategies that are not followed cannot be opened
                if (it.offLine == true && it.followerStatus == false) return@let
                // Launched through resultLauncher so that a watching status changed on the detail
                // screen comes back to the callback above.
                resultLauncher.launch(StStrategyDetailsActivityMain.createIntent(this, it.strategyId))
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            (adapter.data.getOrNull(position))?.let {
                when (view.id) {
                    R.id.ivCollect -> {
                        // Stored before the request because the status observer uses it to find
                        // the row.
                        mViewModel.clickPos = position
                        mViewModel.initStrategyFollow(it.strategyId)
                    }
                }
            }
        }

    }
}
