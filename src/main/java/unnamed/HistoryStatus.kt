package unnamed

/**
 * The state of a history list (positions, funding) as its view model reports it to the screen:
 * loading, the outcome of a first page, a refresh or a further page, and the filters' dialogs.
 * The funding screens use Success/Empty/LoadMoreSuccess/LoadMoreEmpty/TimeFilter/TypeFilter, the
 * position screens Done/Idle/HasMore/NoData/FilterTime/FilterSymbol for the same outcomes.
 */
sealed class HistoryStatus {
    object Idle : HistoryStatus()
    object Loading : HistoryStatus()
    object Refreshing : HistoryStatus()
    object LoadingMore : HistoryStatus()
    object Success : HistoryStatus()
    object Done : HistoryStatus()
    object HasMore : HistoryStatus()
    object Empty : HistoryStatus()
    object NoData : HistoryStatus()
    object Error : HistoryStatus()
    object RefreshEmpty : HistoryStatus()
    object LoadMoreSuccess : HistoryStatus()
    object LoadMoreEmpty : HistoryStatus()
    object LoadMoreError : HistoryStatus()
    object TimeFilter : HistoryStatus()
    object TypeFilter : HistoryStatus()
    object FilterTime : HistoryStatus()
    object FilterSymbol : HistoryStatus()
}

/** A view model whose list the time dialog filters (BottomTimeDialog). */
interface TimeFilterViewModel {
    /** [time]: start and end as "yyyy-MM-dd HH:mm:ss"; [selectedTimeType]: the range's label. */
    fun updateTimeFilter(time: Pair<String, String>, selectedTimeType: String)
}

/** A missing list reads as empty. */
fun <T> List<T>?.orEmptyList(): List<T> = this ?: emptyList()

/** The parts around each [separator] trimmed and joined again as " [separator] ". */
fun String.formatSeparator(separator: String): String =
    split(separator).joinToString(" $separator ") { it.trim() }
