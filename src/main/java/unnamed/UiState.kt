package unnamed

/**
 * State of a paged list as a view model reports it to its screen.
 */
sealed class UiState<out T> {
    /** Nothing to show or change. */
    object IdleState : UiState<Nothing>()

    /** The request failed (with the server's message, if any); the list stays as it is. */
    class LoadingState(val msg: String? = null) : UiState<Nothing>()

    /** The request returned no (more) items. */
    class EmptyState<T>(val data: T?) : UiState<T>()

    /** The first page arrived and replaces the list. */
    class RefreshSuccessState<T>(val data: T?) : UiState<T>()

    /** A further page arrived and is appended. */
    class LoadMoreSuccessState<T>(val data: T?) : UiState<T>()
}
