package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs a service call: the request on the IO scheduler, its answer on the main thread, handed to
 * [observer].
 */
object HttpHelper {

    @JvmStatic
    fun subscribe(observable: Observable<*>, observer: BaseObserver<*>) {
        @Suppress("UNCHECKED_CAST")
        (observable as Observable<Any?>).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((observer as BaseObserver<Any?>).asRxObserver())
    }

}

fun Observable<*>.bindObserver(observer: BaseObserver<*>) = HttpHelper.subscribe(this, observer)

fun Observable<*>.subscribeObserver(observer: BaseObserver<*>) = HttpHelper.subscribe(this, observer)
