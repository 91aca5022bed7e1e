package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Shows a list view model's states in [adapter] and ends [refreshLayout]'s pull: a first page
 * replaces the list, a further one is appended, an empty (last) page ends the paging, a failed
 * request keeps the list. [onLoadedSuccess] runs after each page that arrived.
 */
fun <T> LiveData<UiState<List<T>>>.loadStatusEffect(
    owner: LifecycleOwner,
    adapter: BaseQuickAdapter<T, *>,
    refreshLayout: RefreshLayout?,
    onLoadedSuccess: () -> Unit = {}
) {
    observe(owner) { state ->
        when (state) {
            is UiState.RefreshSuccessState -> {
                adapter.setList(state.data)
                refreshLayout?.finishRefresh()
                onLoadedSuccess()
            }
            is UiState.LoadMoreSuccessState -> {
                state.data?.let { adapter.addData(it) }
                refreshLayout?.finishLoadMore()
                onLoadedSuccess()
            }
            is UiState.EmptyState -> {
                // The whole (last) page: shown as it is, and no more to load.
                adapter.setList(state.data)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMoreWithNoMoreData()
                onLoadedSuccess()
            }
            is UiState.LoadingState -> {
                refreshLayout?.finishRefresh(false)
                refreshLayout?.finishLoadMore(false)
            }
            else -> {}
        }
    }
}
