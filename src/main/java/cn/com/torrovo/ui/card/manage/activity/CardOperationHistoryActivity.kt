/*
 * Lists the operation history of one card with pull-to-refresh and load-more paging, and opens the
 * detail screen for a tapped entry. The card id from the launching Intent goes to the view model,
 * which loads pages through requestCardOperationHistory. It passes true for the first page, both
 * on open and on refresh, and false for load more. createObserver reacts to a pair of a Boolean
 * and a UiState: it switches between the empty view and the list, closes the refresh layout's
 * indicators and submits the data to the adapter.
 */
package cn.com.torrovo.ui.card.manage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.card.CardOperationHistoryItemBean
import cn.com.torrovo.ui.card.manage.vm.CardOperationHistoryViewModel
import unnamed.CardDataTracker
import unnamed.CardOperationHistoryAdapter
import unnamed.CardOperationHistoryBinding
import unnamed.SpacingItemDecoration
import unnamed.UiState
import unnamed.dpToPx
import unnamed.getColorAttr

class CardOperationHistoryActivity : BaseMvvmActivity<CardOperationHistoryBinding, CardOperationHistoryViewModel>() {
    private val adapter: CardOperationHistoryAdapter by lazy { CardOperationHistoryAdapter(this) }

    override fun initParam(savedInstanceState: Bundle?) {
        val stringExtra = intent.getStringExtra("key_card_id")
        // A null id is stored as an empty string, so the view model always receives a non-null
        // value.
        mViewModel.cardId = stringExtra ?: ""
    }

    override fun initView() {
        mBinding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                lastSpacing = dpToPx(0.5),
                color = getColorAttr(R.attr.color_c1f1e1e1e_c1fffffff)
            )
        )
        mBinding.recyclerView.layoutManager =
            WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.adapter = adapter
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            mViewModel.requestCardOperationHistory(true)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            mViewModel.requestCardOperationHistory(false)
        }
        // A tapped row opens CardOperationDetailsActivity with that row's bean, which travels as a
        // Parcelable extra.
        adapter.setOnItemClickListener(object : CardOperationHistoryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: CardOperationHistoryItemBean) {
                CardOperationDetailsActivity.start(this@CardOperationHistoryActivity, bean)
            }
        })
    }

    /**
     * Loads the first page as soon as the screen starts, with the same true flag that a
     * pull-to-refresh uses.
     */
    override fun initData() {
        mViewModel.requestCardOperationHistory(true)

        CardDataTracker.track("CardOperationHistoryPage_View")
    }

    override fun createObserver() {
        mViewModel.cardOperationHistoryListLiveData.observe(this) { pairData ->
            when (pairData.second) {
                is UiState.IdleState -> {
                    // Idle and loading both show the no-data view and hide the list.
                    mBinding.noDataScroll.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                }

                is UiState.LoadingState -> {
                    mBinding.noDataScroll.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                }

                is UiState.LoadMoreSuccessState -> {
                    mBinding.noDataScroll.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE

                    // Closes the load-more indicator and marks that no more data remain, before
                    // the new list is submitted.
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    (pairData.second as UiState.LoadMoreSuccessState).data?.let {
                        adapter.submitList(
                            it
                        )
                    }
                }

                is UiState.RefreshSuccessState -> {
                    mBinding.noDataScroll.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE

                    mBinding.refreshLayout.finishLoadMore()
                    (pairData.second as UiState.RefreshSuccessState).data?.let {
                        adapter.submitList(
                            it
                        )
                    }
                }

                is UiState.EmptyState -> {
                    // An empty result still shows the list and hides the no-data view.
                    mBinding.noDataScroll.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE

                    // When the Boolean is true, only the refresh indicator closes. When it is
                    // false, the indicator closes and no more data is flagged.
                    if (pairData.first) {
                        mBinding.refreshLayout.finishRefresh()
                    } else {
                        mBinding.refreshLayout.finishRefreshWithNoMoreData()
                    }
                    (pairData.second as UiState.EmptyState).data?.let {
                        adapter.submitList(
                            it
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context?, cardId: String?) {
            if (context != null) {
                val intent = Intent(context, CardOperationHistoryActivity::class.java)
                intent.putExtra("key_card_id", cardId)
                context.startActivity(intent)
            }
        }
    }
}
