/*
 * Drives a review list of copy requests addressed to the signal user: it loads them page by page
 * and approves or rejects single requests. Approve and reject send the signal user id with the
 * follower's user, account and request ids as a JSON body. The page call passes user id, status,
 * page number and page size as separate arguments. Results reach observers through public
 * MutableStateLiveData fields, which callers can also post to.
 */
package cn.com.torrovo.signals.stsignal.center.vm

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import cn.com.torrovo.data.strategy.StProfileCopyResBean
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class StCopierReviewViewModel: BaseViewModel() {
    /**
     * Resets to 1 on refresh and otherwise grows by one before each request, whatever the
     * response, so a refresh followed by one load-more asks for page 2.
     */
    var pageNum = 1
    val pageSize = 10

    /**
     * Read from UserSession once, on first use, and reused for every later request made by this
     * ViewModel.
     */
    private val stUserId by lazy { UserSession.getUserId() }

    /**
     * Holds the whole response bean for the page just requested, including a null data value.
     */
    val copyPageListLiveData = MutableStateLiveData<StProfileCopyResBean?>()

    /**
     * Gets the server message only for unsuccessful page requests.
     */
    val reqErrLiveData = MutableStateLiveData<String?>()

    // 通过申请
    val copyApproveLiveData = MutableStateLiveData<Int>()

    // 拒绝申请
    val copyRejectLiveData = MutableStateLiveData<Boolean>()

    /**
     * 通过申请
     */
    fun stProfileCopyApproveApi(followerUserId: String?, followerAccountId: String?, followRequestId: String?) {
        val params = hashMapOf<String, Any?>(
            "signalUserId" to stUserId,
            "followerUserId" to followerUserId,
            "followerAccountId" to followerAccountId,
            "followRequestId" to followRequestId
        )
        val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            execute = { ApiClient.tradingApi().approveAccountOffer(body) },
            success = {
                if (it.isSuccess()) {
                    // 200 marks success on the same channel as the two server codes below, so
                    // observers tell success from those failures by value.
                    copyApproveLiveData.postValue(200)
                } else {
                    ToastUtils.show(it.message())

                    // The server code is a string, but only these two codes are forwarded as ints.
                    // For example, "10677" posts 10677 after the toast, while any other failing
                    // code leaves this LiveData unchanged.
                    when (it.code()) {
                        "10677" -> copyApproveLiveData.postValue(10677)
                        "10678" -> copyApproveLiveData.postValue(10678)
                    }
                }
            },
            showLoading = true
        )
    }

    /**
     * 分页请求列表
     */
    fun stProfileCopyPageListApi(isRefresh: Boolean, applyStatus: String?) {
        pageNum = if (isRefresh) 1 else pageNum + 1
        // Unlike approve and reject, this call passes plain arguments to fetchCopyPageOffers
        // instead of a JSON body and does not pass showLoading.
        requestNet(
            execute = { ApiClient.tradingApi().fetchCopyPageOffers(stUserId, applyStatus, pageNum, pageSize) },
            success = {
                if (it.isSuccess()) {
                    copyPageListLiveData.postValue(it.data)
                } else {
                    reqErrLiveData.postValue(it.message())
                }
            }
        )
    }

    /**
     * 拒绝申请
     */
    fun stProfileCopyRejectApi(followerUserId: String?, followerAccountId: String?, followRequestId: String?) {
        val params = hashMapOf<String, Any?>(
            "signalUserId" to stUserId,
            "followerUserId" to followerUserId,
            "followerAccountId" to followerAccountId,
            "followRequestId" to followRequestId
        )
        val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            execute = { ApiClient.tradingApi().rejectAccountOffer(body) },
            success = {
                if (it.isSuccess()) {
                    copyRejectLiveData.postValue(true)
                } else {
                    // Failure only toasts, so copyRejectLiveData receives a value only when the
                    // reject succeeds.
                    ToastUtils.show(it.message())
                }
            },
            showLoading = true
        )
    }
}
