package unnamed

/** The owner of a lifecycle, under the name the trade views' observers use for it. */
typealias LifecycleHost = androidx.lifecycle.LifecycleOwner

/** The same owner under the name the account and order-info observers use. */
typealias Bundle2 = androidx.lifecycle.LifecycleOwner
