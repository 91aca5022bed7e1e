package unnamed

/** The app's name for a set of subscriptions disposed together. */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
