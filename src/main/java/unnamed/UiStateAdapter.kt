package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Shows a list's states in [adapter]: a first page or a final (empty-state) page replaces the
 * rows, a further page is appended, and idle (no data) clears them so the empty view shows; a
 * failed load leaves the rows as they are.
 */
fun <T : Any> LiveData<UiState<List<T>>>.bindToAdapter(owner: LifecycleOwner, adapter: BaseQuickAdapter<T, *>) {
    observe(owner) { state ->
        when (state) {
            is UiState.RefreshSuccessState -> adapter.setList(state.data)
            is UiState.EmptyState -> adapter.setList(state.data)
            is UiState.LoadMoreSuccessState -> state.data?.let { adapter.addData(it) }
            is UiState.IdleState -> adapter.setList(null)
            is UiState.LoadingState, null -> Unit
        }
    }
}
