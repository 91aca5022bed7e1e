package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Shows a paged search as the copy-trading search view model posts it in [adapter] and ends
 * [refreshLayout]'s pulls: the first page as EmptyState (replaces the rows), no rows on the first
 * page as IdleState (the empty view shows), a further page as RefreshSuccessState (appended), the
 * end of the list as LoadMoreSuccessState, a failed request as LoadingState (the rows stay).
 * [onEmptyData] runs once a first page (with rows or without) has been shown.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<*>.observe(
    owner: LifecycleOwner,
    adapter: BaseQuickAdapter<T, *>,
    refreshLayout: RefreshLayout? = null,
    onEmptyData: () -> Unit = {},
) {
    (this as LiveData<Any?>).observe(owner) { state ->
        when (state) {
            is UiState.EmptyState<*> -> {
                adapter.setList(state.data as? Collection<T>)
                refreshLayout?.finishRefresh()
                refreshLayout?.resetNoMoreData()
                onEmptyData()
            }
            UiState.IdleState -> {
                adapter.setList(null)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMoreWithNoMoreData()
                onEmptyData()
            }
            is UiState.RefreshSuccessState<*> -> {
                (state.data as? Collection<T>)?.let { adapter.addData(it) }
                refreshLayout?.finishLoadMore()
            }
            is UiState.LoadMoreSuccessState<*> -> refreshLayout?.finishLoadMoreWithNoMoreData()
            is UiState.LoadingState -> {
                refreshLayout?.finishRefresh(false)
                refreshLayout?.finishLoadMore(false)
            }
            else -> {}
        }
    }
}

/** [observe] under the name the community page uses: [onResult], then [onShown], once a first page is shown. */
fun <T> LiveData<*>.bindListState(
    owner: LifecycleOwner,
    adapter: BaseQuickAdapter<T, *>,
    refreshLayout: RefreshLayout?,
    onResult: () -> Unit = {},
    onShown: () -> Unit = {},
) = observe(owner, adapter, refreshLayout) {
    onResult()
    onShown()
}
