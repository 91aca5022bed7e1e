package unnamed

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import kotlinx.coroutines.Job

/**
 * A view model's request as the account manager's view model calls it: [request] runs in the view
 * model's scope (with the loading dialog when [showDialog]); its answer goes to [onSuccess], a
 * failure to [onError], with the usual failure toast only when [showError].
 */
fun <T> BaseViewModel.launchNetRequest(
    request: suspend () -> T,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit = {},
    showDialog: Boolean = false,
    showError: Boolean = false
): Job = requestNet(request, onSuccess, onError, showDialog, isSelfHandleError = !showError)
