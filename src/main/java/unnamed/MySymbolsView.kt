package unnamed

/** The watchlist editor as its presenter sees it: its loading state while the list is saved. */
interface MySymbolsView : BaseView
