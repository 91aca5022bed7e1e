package unnamed

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import kotlinx.coroutines.Job

/**
 * [requestNet] under the name and argument names the pending-order view model calls: [isShowDialog]
 * shows the loading dialog until the answer comes, a failure goes to [error].
 */
fun <T> BaseViewModel.executeRequest(
    request: suspend () -> T,
    onSuccess: (T) -> Unit,
    error: (Throwable) -> Unit = {},
    isShowDialog: Boolean = false
): Job = requestNet(request, onSuccess, error, isShowDialog)
