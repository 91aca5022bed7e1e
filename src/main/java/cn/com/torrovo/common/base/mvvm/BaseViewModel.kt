package cn.com.torrovo.common.base.mvvm

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.ObservableTransformer
import unnamed.Logger
import unnamed.MutableStateLiveData
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

@Deprecated("3.51.0版本开始请使用cn.com.vau.common.mvvm.base包下相关基类，旧的这些会慢慢替换掉")
open class BaseViewModel : ViewModel() {

    /**
     * LiveData配置项
     */
    val showLoadingData = MutableStateLiveData<Boolean>(false)

    private val disposables = CompositeDisposable()

    var loading: LoadDialogView? = null

    /**
     * 设置Disposable
     *
     * @param disposable Disposable
     */
    fun addDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    /**
     * 应用LiveData的loading
     *
     * @return ObservableTransformer<T, T>
     */
    open fun <T> applyLoading(showLoading: Boolean): ObservableTransformer<T, T>? {
        return ObservableTransformer { upstream ->
            upstream.doOnSubscribe {
                // postValue lets these updates come from any thread; with showLoading false,
                // showLoadingData is never touched.
                if (showLoading) showLoadingData.postValue(true)
            }.doFinally {
                if (showLoading) showLoadingData.postValue(false)
            }
        }
    }

    fun <T> Observable<T>.bindTLiveData(
        liveData: MutableStateLiveData<T>,
        callback: (() -> Unit)? = null
    ) {
        // On success the value is only posted to liveData, and callback never runs. On error, the
        // dialog is hidden and callback is invoked.
        addDisposable(subscribe({ liveData.postValue(it) }, {
            Logger.i("wj", "[BaseViewModel] exception: ${it.message}")
            hideLoading()
            callback?.invoke()
        }))
    }


    /** Binds [call]'s answer to [liveData] (the call form of the extension above); [onFailed] runs on an error. */
    @JvmName("bindCallTLiveData")
    fun <T> bindTLiveData(call: Observable<T>, liveData: MutableStateLiveData<T>, onFailed: (() -> Unit)? = null) =
        call.bindTLiveData(liveData, onFailed)

    /**
     * Runs [observable] off the main thread and posts its answer to [liveData]; on a failure the
     * loading dialog hides and [onFailed] runs on the main thread.
     */
    fun <T> bindTLiveData(observable: Observable<T>, liveData: androidx.lifecycle.MutableLiveData<in T>, onFailed: (() -> Unit)? = null) {
        addDisposable(observable.compose(threadToMain<T>()).subscribe({ liveData.postValue(it) }, {
            Logger.i("wj", "[BaseViewModel] exception: ${it.message}")
            hideLoading()
            onFailed?.invoke()
        }))
    }

    fun setLoadingHandler(loading: LoadDialogView) {
        this.loading = loading
    }

    fun hideLoading() {
        // This is a no-op until setLoadingHandler has been called.
        loading?.hideLoadDialog()
    }

    fun showLoading() {
        loading?.showLoadDialog()
    }

    fun showLiveDataLoading() {
        showLoadingData.postValue(true)
    }

    fun hideLiveDataLoading() {
        showLoadingData.postValue(false)
    }

    /**
     * 应用切换线程
     */
    open fun <T> threadToMain(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 手动订阅请求
     *
     * @param onNext Function1<T, Unit>
     * @param onError Function1<Throwable, Unit>
     */
    fun <T> Observable<T>.subscribeBy(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        addDisposable(subscribe(onNext, onError))
    }

    /**
     * 手动订阅请求
     *
     * @param onNext Function1<T, Unit>
     */
    /** [call]'s answer handed to [onNext] on the main thread (the call form of the extension below). */
    @JvmName("subscribeCallBy")
    fun <T> subscribeBy(call: Observable<T>, onNext: (T) -> Unit) = call.compose(threadToMain<T>()).subscribeBy(onNext)

    fun <T> Observable<T>.subscribeBy(onNext: (T) -> Unit) {
        // Errors here are only logged and the dialog hidden; callers needing error handling use
        // the two-argument overload.
        addDisposable(subscribe(onNext, {
            Logger.i("wj", "[BaseViewModel] exception: ${it.message}")
            this@BaseViewModel.hideLoading()
        }))
    }

    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        isShowLoading: Boolean = true
    ) {
        // Exceptions from this coroutine are passed to onError through the CoroutineExceptionHandler
        // element, so the default empty onError drops them silently.
        viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            onError.invoke(exception)
        }) {
            try {
                if (isShowLoading) {
                    showLoadingData.postValue(true)
                }
                block.invoke(this@launch)
                if (isShowLoading) {
                    showLoadingData.postValue(false)
                }
            } finally {
                onComplete.invoke()
                // The finally block clears the loading flag even when block throws or the
                // coroutine is cancelled, and onComplete runs before that clear.
                if (isShowLoading) {
                    showLoadingData.postValue(false)
                }
            }

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops subscriptions added via addDisposable from posting after the
        // ViewModel is cleared.
        disposables.dispose()
    }

}
