package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Collects the subscriptions a presenter or view model starts, so they are all disposed together
 * when their owner goes away.
 */
class RxManager {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable?) {
        if (disposable != null) disposables.add(disposable)
    }

    /**
     * Disposes every subscription added so far; the manager stays usable for new ones.
     */
    fun clear() {
        disposables.clear()
    }
}
