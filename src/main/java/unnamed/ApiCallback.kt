package unnamed

import io.reactivex.disposables.Disposable

/**
 * A [BaseObserver] whose answer goes to [onSuccess].
 */
abstract class ApiCallback<T> : BaseObserver<T>() {

    override fun onSuccess(t: T) {
        onHandleSuccess(t)
    }

    /** The same hook under the name the trade, coupon and older live-account step 2-2 presenters override. */
    open fun onHandleSuccess(t: T) {
        onResult(t)
    }

    /** The same hook under the name the order presenters override. */
    open fun onResult(t: T?) {}

    override fun onAddDisposable(d: Disposable) = addSubscription(d)

    /** The request's handle, under the name the coupon picker's presenter keeps it by. */
    open fun addSubscription(disposable: Disposable?) {}
}
