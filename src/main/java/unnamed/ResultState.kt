package unnamed

/** The outcome of a request a view model reports to its screen: the answer's data, or the error's message. */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()

    data class Error(val message: String?) : ResultState<Nothing>()
}
