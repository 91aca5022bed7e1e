package unnamed

/** A request's handle, as the MVP observers receive it in onSubscribe. */
typealias RequestDisposable = Disposable
