/*
 * Loads the detail of one transfer from the API and publishes it to the screen. Before calling
 * fundTransferDetail, the caller must set orderNo and accountID, because both are read into the
 * request parameters on each call.
 */
package cn.com.torrovo.profile.activity.transferNew.vm

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.depositcoupon.TransferDetailObj
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class TransferDetailsViewModel : BaseViewModel() {

    var orderNo: String = ""
    var accountID: String = ""
    /**
     * Gets a value only after a successful response, and the value is the response's data.obj,
     * which can be null.
     */
    var transferDetailLiveData = MutableStateLiveData<TransferDetailObj>()

    fun fundTransferDetail() {
        // Builds the request from the session token plus the current account ID and order number.
        val params = hashMapOf<String, Any>(
            "userToken" to UserSession.getToken(),
            "accountId" to accountID,
            "orderNo" to orderNo,
        )
        requestNet(
            execute = {
                ApiClient.apiService().getTransferDetail(params)
            },
            success = {
                if (!it.isSuccess()) {
                    // On a response that is not a success, the server message is shown as a toast
                    // and the LiveData is left as it was.
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                transferDetailLiveData.value = it.data?.obj
            },
            showLoading = true
        )
    }

}
