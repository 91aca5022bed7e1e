package unnamed

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.util.WeakHashMap
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs every request in parallel inside the ViewModel scope and returns one result per request, in
 * the same order as `requests`. An empty list calls `onComplete` with an empty list.
 */
fun BaseViewModel.batchRequestNet(
    requests: List<suspend () -> Any>,
    onComplete: ( List<BatchResult>) -> Unit,
    onError: (Throwable) -> Unit = {},
    showLoading: Boolean = false,
    isAutoDismissDialog: Boolean = true,
    isSelfHandleError: Boolean = false
): Job {
    val model = this
    // The loading flag is set right away, before the coroutine starts.
    if (showLoading) {
        model.loadingChange.liveData.setValue(true)
    }

    return model.viewModelScope.launch {

        // Item failures are caught in `runBatchItem`, so this catch mainly sees exceptions thrown
        // by `onComplete` or the loading updates.
        try {
            // 并行执行所有请求
            val results = requests.mapIndexed { index, suspendBlock ->
                async {
                    runBatchItem(
                        suspendBlock,
                        index
                    )
                }
            }.awaitAll()

            // When `isAutoDismissDialog` is false, the caller must hide the loading itself after a
            // successful batch.
            if (isAutoDismissDialog) {
                model.loadingChange.liveData.setValue(false)
            }

            onComplete(results)

        } catch (e: Exception) {
            // On failure the loading is always hidden, whatever `isAutoDismissDialog` says.
            model.loadingChange.liveData.setValue(false)
            e.printStackTrace()
            if (!isSelfHandleError) {
                val baseResp = NetworkErrorMapper.instance.mapError(e)
                Logger.d("RequestUtils", "batchRequestNet -> Batch execution failed: ${baseResp.throwable?.message}")
            }

            onError(e)
        }
    }
}

fun BaseViewModel.batchRequestNetVararg(
    onComplete: ( List<BatchResult>) -> Unit,
    onError: (Throwable) -> Unit,
    showLoading: Boolean,
    isAutoDismissDialog: Boolean,
    vararg requests: suspend () -> Any
): Job {
    // Error mapping and logging always stay on here.
    return batchRequestNet(
        requests = requests.toList(), // vararg -> List
        onComplete = onComplete,
        onError = onError,
        showLoading = showLoading,
        isAutoDismissDialog = isAutoDismissDialog,
        isSelfHandleError = false
    )
}


/**
 * Turns one request into a `BatchResult` and never throws. This way one failing request does not
 * cancel its siblings or make `awaitAll` fail. `index` lets callers match a result to its request.
 */
private suspend fun runBatchItem(
    suspendBlock: suspend () -> Any,
    index: Int
): BatchResult {
    return try {
        val data = withContext(DispatcherProvider.io()) {
            suspendBlock.invoke()
        }
        BatchResult(index = index, success = true, data = data)
    } catch (e: Throwable) {
        e.printStackTrace()
        Logger.d("RequestUtils", "batchRequestNet -> Request $index failed: ${e.message}")
        BatchResult(index = index, success = false, error = e)
    }
}


fun <T> AndroidViewModel.launchRequest(
    execute: suspend () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {},
    isSelfHandleError: Boolean = false
): Job {
    return viewModelScope.launch {
        runCatching {
            withContext(DispatcherProvider.io()) { execute() }
        }.onSuccess {
            success(it)
        }.onFailure {
            it.printStackTrace()
            if (!isSelfHandleError) {
                val baseResp = NetworkErrorMapper.instance.mapError(it)
                Logger.d("RequestUtils", "errMsg -> ${baseResp.throwable?.message}")
            }
            error(it)
        }
    }
}

fun <T> BaseViewModel.requestNet(
    execute: suspend () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {},
    showLoading: Boolean = false,
    isAutoDismissDialog: Boolean = true,
    isSelfHandleError: Boolean = false
): Job {
    val model = this
    if (showLoading) {//需要加载动画
        model.loadingChange.liveData.setValue(true)
    }

    // Unlike `launchRequest`, `execute` runs on the scope's own dispatcher, without switching to
    // the IO dispatcher.
    return model.viewModelScope.launch {
        runCatching {
            execute()
        }.onSuccess {
            if (isAutoDismissDialog) {
                model.loadingChange.liveData.setValue(false)
            }
            success(it)
        }.onFailure {
            model.loadingChange.liveData.setValue(false)
            it.printStackTrace()
            if (!isSelfHandleError) {
                val baseResp = NetworkErrorMapper.instance.mapError(it)
                Logger.d("RequestUtils", "errMsg -> ${baseResp.throwable?.message}")
            }
            error(it)
        }
    }
}

/**
 * [launchRequest] for the screens' view models: the call runs on the IO dispatcher, with
 * [requestNet]'s loading state.
 */
fun <T> BaseViewModel.launchRequest(
    execute: suspend () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {},
    showLoading: Boolean = false,
    isAutoDismissDialog: Boolean = true,
    isSelfHandleError: Boolean = false
): Job = requestNet({ withContext(DispatcherProvider.io()) { execute() } }, success, error, showLoading,
    isAutoDismissDialog, isSelfHandleError)

/**
 * [requestNet] under the name the two-factor view models call: [isShowDialog] shows the loading
 * dialog until the answer comes.
 */
fun <T> BaseViewModel.launchUi(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {},
    isShowDialog: Boolean = false
): Job = requestNet(block, success, error, isShowDialog)

/** One request of [batchRequestNet]: its [index] in the batch and its answer or failure. */
data class BatchResult(
    val index: Int,
    val success: Boolean,
    val data: Any? = null,
    val error: Throwable? = null
) {
    fun isSuccess(): Boolean = success
    fun payload(): Any? = data
    fun getOrNull(): Any? = if (success) data else null
}

/**
 * A view model's request under the names the list, settings and promo view models call: run as
 * [requestNet] (the loading shown on demand, a failure mapped and handed to [onError]).
 */
fun <T> BaseViewModel.request(
    request: suspend () -> T,
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    showLoading: Boolean = false,
    isAutoDismissDialog: Boolean = true
): Job = requestNet(request, onSuccess, onError, showLoading, isAutoDismissDialog)

/** Each view model's queue of [requestQueued] requests. */
private val requestQueues = WeakHashMap<BaseViewModel, Mutex>()

/**
 * A request sent only once the view model's earlier queued requests have been answered, so their
 * answers come back in the order they were asked (a screen refreshing twice in a row).
 */
fun <T> BaseViewModel.requestQueued(
    requestSet: suspend () -> T,
    onResponse: (T) -> Unit,
    onError: (Throwable) -> Unit = {}
): Job {
    val queue = synchronized(requestQueues) { requestQueues.getOrPut(this) { Mutex() } }
    return requestNet({ queue.withLock { requestSet() } }, onResponse, onError)
}

/** The same requests in the call form with the view model first (`RequestUtils.requestNet(this, ...)`). */
object RequestUtils {

    fun <T> requestNet(
        model: BaseViewModel,
        execute: suspend () -> T,
        success: (T) -> Unit,
        error: (Throwable) -> Unit = {},
        showLoading: Boolean = false,
        isAutoDismissDialog: Boolean = true,
        isSelfHandleError: Boolean = false
    ): Job = model.requestNet(execute, success, error, showLoading, isAutoDismissDialog, isSelfHandleError)

    /** The form for an application-wide view model (no loading state): the answer is the receiver of [success]. */
    fun <T> requestNet(
        model: AndroidViewModel,
        execute: suspend () -> T,
        success: T.() -> Unit,
        error: (Throwable) -> Unit = {}
    ): Job = model.launchRequest(execute, { it.success() }, error)

    fun <T> request(
        model: BaseViewModel,
        request: suspend () -> T,
        onSuccess: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        showLoading: Boolean = false,
        isAutoDismissDialog: Boolean = true
    ): Job = model.request(request, onSuccess, onError, showLoading, isAutoDismissDialog)

    fun <T> launchRequest(
        model: BaseViewModel,
        execute: suspend () -> T,
        success: (T) -> Unit,
        error: (Throwable) -> Unit = {},
        showLoading: Boolean = false,
        isAutoDismissDialog: Boolean = true,
        isSelfHandleError: Boolean = false
    ): Job = model.launchRequest(execute, success, error, showLoading, isAutoDismissDialog, isSelfHandleError)
}

typealias RequestExt = RequestUtils
