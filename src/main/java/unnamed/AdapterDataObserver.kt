package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Feeds a paged list's states into its adapter and refresh layout: the first page replaces the
 * list (EmptyState), a further page is appended (LoadMoreSuccessState), the last one is appended
 * with no more to load (RefreshSuccessState), no data empties the list (IdleState) and a failed
 * request (LoadingState) ends the refresh or load as failed, the list kept. [onChanged] runs after
 * each state is applied.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<UiState<*>>.registerAdapterDataObserver(
    owner: LifecycleOwner,
    adapter: BaseQuickAdapter<T, *>,
    refreshLayout: RefreshLayout? = null,
    onChanged: (() -> Unit)? = null
) {
    observe(owner) { state ->
        when (state) {
            is UiState.EmptyState -> {
                adapter.setList(state.data as? Collection<T>)
                refreshLayout?.finishRefresh()
                refreshLayout?.resetNoMoreData()
            }

            is UiState.LoadMoreSuccessState -> {
                (state.data as? Collection<T>)?.let { adapter.addData(it) }
                refreshLayout?.finishLoadMore()
            }

            is UiState.RefreshSuccessState -> {
                (state.data as? Collection<T>)?.let { adapter.addData(it) }
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }

            is UiState.IdleState -> {
                adapter.setList(null)
                refreshLayout?.finishRefresh()
            }

            is UiState.LoadingState -> {
                refreshLayout?.finishRefresh(false)
                refreshLayout?.finishLoadMore(false)
            }

            null -> return@observe
        }
        onChanged?.invoke()
    }
}
