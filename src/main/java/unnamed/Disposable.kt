package unnamed

/**
 * The app's name for RxJava 2's subscription handle.
 */
typealias Disposable = io.reactivex.disposables.Disposable

typealias RxDisposable = io.reactivex.disposables.Disposable

/** The app's name for a set of subscriptions disposed together. */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
