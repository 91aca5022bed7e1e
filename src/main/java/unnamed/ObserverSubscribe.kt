package unnamed

import io.reactivex.Observable

/** Runs the observable (on the caller's thread) with the app's observer receiving its items. */
fun <T : Any> Observable<T>.subscribe(observer: BaseObserver<T>) = subscribe(observer.asRxObserver())
