package unnamed

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import kotlinx.coroutines.Job

/** One answer of [requestMultiple]: the batch's result under the name the history view models read. */
typealias RequestResult = BatchResult

/**
 * Sends all [requests] at once; [onComplete] gets their results in the order they were given
 * ([batchRequestNetVararg] under the name the history view models call).
 */
fun BaseViewModel.requestMultiple(
    onComplete: (List<RequestResult>) -> Unit,
    onError: (Throwable) -> Unit,
    showLoading: Boolean,
    isAutoDismissDialog: Boolean,
    vararg requests: suspend () -> Any
): Job = batchRequestNetVararg(onComplete, onError, showLoading, isAutoDismissDialog, *requests)

/** [request] with the loading dialog named as the order view models name it. */
fun <T> BaseViewModel.request(
    request: suspend () -> T,
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    isShowDialog: Boolean
): Job = requestNet(request, onSuccess, onError, isShowDialog)
