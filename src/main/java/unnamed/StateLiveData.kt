package unnamed

/** The screens' state holders under the names the copy-trading view models use. */
typealias StateLiveData<T> = MutableStateLiveData<T>

typealias LiveValue<T> = MutableStateLiveData<T>
