package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * LiveData a view model posts to from any thread; observers get the latest value on the main thread.
 */
open class ObservableData<T> : MutableLiveData<T>() {

    /** Posts [value] to the main thread (safe from a background thread). */
    fun post(value: T) = postValue(value)
}
