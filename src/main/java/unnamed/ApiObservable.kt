package unnamed

import io.reactivex.Observable

/** The answer of a service call in the Observable style (RxJava 2, through Retrofit's adapter). */
typealias ApiObservable<T> = Observable<T>
typealias ApiCall<T> = Observable<T>
