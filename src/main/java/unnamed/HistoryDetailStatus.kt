package unnamed

/** The state of the closed-position detail request, which picks the detail screen's error/empty views. */
enum class HistoryDetailStatus {
    Loading, Success, Error, Empty, NoData
}

/** The same states under the name the detail's view model sets. */
typealias RequestState = HistoryDetailStatus
