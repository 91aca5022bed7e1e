package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * LiveData that screens' view models post their state to.
 */
open class MutableStateLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)
}
