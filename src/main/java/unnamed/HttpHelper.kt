package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Also named so by the screens. */
typealias RxSubscribeUtil = HttpHelper
typealias RxExtensions = HttpHelper
typealias RequestHelper = HttpHelper
typealias HttpRequestHelper = HttpHelper
typealias HttpRequestUtil = HttpHelper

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

    @JvmStatic
    fun request(observable: Observable<*>, observer: BaseObserver<*>) = subscribe(observable, observer)

    @JvmStatic
    fun execute(observable: Observable<*>, observer: BaseObserver<*>) = subscribe(observable, observer)

    @JvmStatic
    fun bindObserver(observable: Observable<*>, observer: BaseObserver<*>) = subscribe(observable, observer)

    @JvmStatic
    fun subscribeInModel(observable: Observable<*>, observer: BaseObserver<*>) = subscribe(observable, observer)

    @JvmStatic
    fun requestWith(observable: Observable<*>, observer: BaseObserver<*>) = subscribe(observable, observer)

    /** Background calls (click counts, flags) whose failure the screen does not report. */
    @JvmStatic
    fun subscribeSilently(observable: Observable<*>, observer: BaseObserver<*>) = subscribe(observable, observer)

    @JvmStatic
    fun requestSilently(observable: Observable<*>, observer: BaseObserver<*>) = subscribe(observable, observer)
}

fun Observable<*>.bindObserver(observer: BaseObserver<*>) = HttpHelper.subscribe(this, observer)

fun Observable<*>.subscribeObserver(observer: BaseObserver<*>) = HttpHelper.subscribe(this, observer)
