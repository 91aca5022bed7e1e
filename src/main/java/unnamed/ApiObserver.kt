package unnamed

/**
 * A [BaseObserver] whose answer goes to [onSuccess].
 */
abstract class ApiObserver<T> : BaseObserver<T>() {

    override fun onNext(t: T) {
        onSuccess(t)
    }

    /** By default hands the answer on to [onResult], the name the MVP presenters override. */
    open fun onSuccess(t: T) {
        onResult(t)
    }

    open fun onResult(t: T) {}
}

/** The same observer under the name the funds and withdrawal presenters use. */
typealias ResultObserver<T> = ApiObserver<T>
