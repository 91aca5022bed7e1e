package unnamed

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives the answer of one request: [onNext] (or [onSuccess]) with the parsed bean, [onError] when the request
 * fails (no connection, an HTTP error, an answer that does not parse, or a code that the
 * interceptors turn into an [ApiException]). [getDisposable] cancels the request.
 */
abstract class BaseObserver<T> {

    private var handle: Disposable? = null

    /** The request's handle, set when the request is subscribed. */
    fun getDisposable(): Disposable = handle ?: RequestHandle(null).also { handle = it }

    /** The same handle under the names the trade models read it by. */
    fun disposable(): Disposable = getDisposable()

    @get:JvmName("disposableValue")
    val disposable: Disposable get() = getDisposable()

    /** Called once the request starts; by default hands the handle to [onHandleSubscribe]. */
    open fun onSubscribe(d: Disposable) {
        onHandleSubscribe(d)
    }

    /** Where screens keep the handle (e.g. in their presenter's disposables). */
    open fun onHandleSubscribe(d: Disposable) {
        onSubscribed(d)
    }

    /** The same hook under the name the trade presenters override. */
    open fun onSubscribed(d: Disposable) {
        onAddDisposable(d)
    }

    /** The same hook under the name the customer-service, open-account and mobile-number presenters override. */
    open fun onAddDisposable(d: Disposable) {}

    open fun onNext(t: T) = onSuccess(t)

    /** The same answer under the name the open-account presenters and screens override. */
    open fun onSuccess(t: T) {}

    open fun onError(e: Throwable) {
        Log.w("BaseObserver", "request failed: $e")
    }

    open fun onComplete() {}

    /** The RxJava observer that forwards a request's events to this one on the main thread. */
    internal fun asRxObserver(): Observer<T> = object : Observer<T> {
        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            val h = RequestHandle(d)
            handle = h
            this@BaseObserver.onSubscribe(h)
        }

        override fun onNext(t: T & Any) = this@BaseObserver.onNext(t)
        override fun onError(e: Throwable) = this@BaseObserver.onError(e)
        override fun onComplete() = this@BaseObserver.onComplete()
    }

    /** An RxJava disposable seen as the app's [Disposable]. */
    class RequestHandle(private val d: io.reactivex.disposables.Disposable?) : Disposable {
        private var disposed = false
        override fun dispose() {
            disposed = true
            d?.dispose()
        }

        override fun isDisposed(): Boolean = disposed || d?.isDisposed == true
    }
}
