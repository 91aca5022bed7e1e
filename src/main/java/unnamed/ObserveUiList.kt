package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Shows a paged list view model's states in [adapter] and ends [refreshLayout]'s pulls, as the
 * view models post them: the first page comes as EmptyState (it replaces the list, an empty one
 * shows the empty view), a further page with items as RefreshSuccessState (appended), the end of
 * the list as LoadMoreSuccessState, a failed request as LoadingState (the list stays).
 * [onRequestDrawer] runs after each page that arrived.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<out UiState<*>>.observeUiList(
    lifecycleOwner: LifecycleOwner,
    adapter: BaseQuickAdapter<T, *>,
    refreshLayout: RefreshLayout?,
    onRequestDrawer: () -> Unit = {}
) {
    observe(lifecycleOwner) { state ->
        when (state) {
            is UiState.EmptyState<*> -> {
                adapter.setList(state.data as? Collection<T>)
                refreshLayout?.finishRefresh()
                onRequestDrawer()
            }
            is UiState.RefreshSuccessState<*> -> {
                (state.data as? Collection<T>)?.let { adapter.addData(it) }
                refreshLayout?.finishLoadMore()
                onRequestDrawer()
            }
            is UiState.LoadMoreSuccessState<*> -> {
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }
            is UiState.LoadingState -> {
                refreshLayout?.finishRefresh(false)
                refreshLayout?.finishLoadMore(false)
            }
            else -> {}
        }
    }
}
