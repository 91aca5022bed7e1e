package unnamed

/**
 * A [BaseObserver] whose answer goes to [onSuccess].
 */
abstract class ApiObserver<T> : BaseObserver<T>() {

    /** By default hands the answer on to [onHandleSuccess] and [onResult], the names the presenters override. */
    override fun onSuccess(t: T) {
        onHandleSuccess(t)
        onResult(t)
    }

    /** The same hook under the name the trade and coupon presenters override. */
    open fun onHandleSuccess(t: T) {}

    open fun onResult(t: T) {}
}

/** The same observer under the name the funds and withdrawal presenters use. */
typealias ResultObserver<T> = ApiObserver<T>

/** The same observer under the name the transfer and order-change presenters use. */
typealias ResponseCallback<T> = ApiObserver<T>
