package unnamed

/** A page that its host (a tab, a pull to refresh) can ask to load its data again. */
interface Refreshable {
    fun refreshData()
}

/** The same page under the names the home, order and copy-trading hosts use. */
typealias ChildRefreshable = Refreshable
typealias RefreshableView = Refreshable
typealias RefreshablePage = Refreshable
typealias RefreshableFragment = Refreshable
