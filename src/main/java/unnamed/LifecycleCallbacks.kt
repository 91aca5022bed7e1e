package unnamed

/** A lifecycle observer, under the name the trade views observe their host with. */
typealias LifecycleCallbacks = androidx.lifecycle.DefaultLifecycleObserver
