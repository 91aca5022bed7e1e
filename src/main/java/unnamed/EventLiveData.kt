package unnamed

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events (show a dialog, leave a screen): each posted value reaches the
 * observers once, and an observer that subscribes later (e.g. after a rotation) does not get it
 * again.
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(EventObserver(observer))
    }

    /** Delivers only the values set after it subscribed, each once. */
    private inner class EventObserver(val observer: Observer<in T>) : Observer<T> {
        private var seen = version

        override fun onChanged(value: T) {
            if (seen >= version) return
            seen = version
            observer.onChanged(value)
        }

        /** Matches the observer it wraps too, so removeObserver with the caller's own observer finds it. */
        override fun equals(other: Any?) =
            other === this || other == observer || (other is EventLiveData<*>.EventObserver && other.observer == observer)

        override fun hashCode() = observer.hashCode()
    }
}

/** The same one-off events under the name some view models use. */
typealias SingleLiveEvent<T> = EventLiveData<T>

/**
 * The account manager's first-load notice: one-off as [EventLiveData], but a value posted on the main thread reaches
 * the observers at once, before the poster goes on, as the screen reads the view model's state (first load or a
 * refresh) together with it.
 */
class NotifyLiveData<T> : EventLiveData<T>() {
    override fun postValue(value: T?) = if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else super.postValue(value)
}
