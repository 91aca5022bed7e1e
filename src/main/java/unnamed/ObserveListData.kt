package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Shows a paged list as the notice view models post it in [adapter] and ends [refreshLayout]'s
 * pulls: the first page as EmptyState (replaces the list), a further page as LoadMoreSuccessState
 * (appended), the end of the list as RefreshSuccessState, an empty first page as IdleState (the
 * empty view shows), a failed request as LoadingState (the list stays). [onData] gets each page
 * that arrived.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<out UiState<*>>.observeListData(
    owner: LifecycleOwner,
    adapter: BaseQuickAdapter<T, *>,
    refreshLayout: RefreshLayout?,
    onData: (List<T>) -> Unit = {},
) {
    observe(owner) { state ->
        when (state) {
            is UiState.EmptyState<*> -> {
                val items = (state.data as? List<T>).orEmpty()
                adapter.setList(items)
                refreshLayout?.finishRefresh()
                refreshLayout?.resetNoMoreData()
                onData(items)
            }
            is UiState.LoadMoreSuccessState<*> -> {
                val items = (state.data as? List<T>).orEmpty()
                adapter.addData(items)
                refreshLayout?.finishLoadMore()
                onData(items)
            }
            is UiState.RefreshSuccessState<*> -> {
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }
            UiState.IdleState -> {
                adapter.setList(null)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }
            is UiState.LoadingState -> {
                refreshLayout?.finishRefresh(false)
                refreshLayout?.finishLoadMore(false)
            }
        }
    }
}
