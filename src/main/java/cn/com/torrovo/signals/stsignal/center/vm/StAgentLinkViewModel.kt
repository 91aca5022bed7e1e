/*
 * Backs a screen that lists agent link requests page by page and approves or rejects single
 * requests. Each call builds a JSON body from the session's account and user ids plus its own
 * arguments, sends it to the trading API through requestNet, and reports the outcome through
 * LiveData. A page request posts either that page's items or the server message. Approve and
 * reject post true only on success and otherwise just toast the server message.
 */
package cn.com.torrovo.signals.stsignal.center.vm

import androidx.lifecycle.LiveData
import cn.com.torrovo.data.strategy.AgentListBean
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class StAgentLinkViewModel: BaseViewModel() {
    /**
     * The page most recently requested. A refresh resets it to 1, and every other load adds one
     * before the request is sent, so a refresh followed by two load-more calls leaves it at 3.
     */
    var pageNum = 1
    private val pageSize = 10

    /**
     * Read from UserSession once, on first use, and then kept for the life of this ViewModel, so a
     * later session change is not seen here.
     */
    private val stUserId by lazy {
        UserSession.getUserId()
    }
    private val stAccountId by lazy {
        UserSession.getAccountId()
    }

    /**
     * Each post carries only the items of the page just requested, so earlier pages are not kept
     * here.
     */
    private val _agentListLiveData = MutableStateLiveData<MutableList<AgentListBean>?>()
    val agentListLiveData: LiveData<MutableList<AgentListBean>?> = _agentListLiveData

    /**
     * Receives the server message when a page request is unsuccessful. Approve and reject failures
     * are toasted and never posted here.
     */
    private val _reqErrLiveData = MutableStateLiveData<String?>()
    val reqErrLiveData: LiveData<String?> = _reqErrLiveData

    private val _approveLiveData = MutableStateLiveData<Any?>()
    val approveLiveData: LiveData<Any?> = _approveLiveData

    private val _rejectLiveData = MutableStateLiveData<Any?>()
    val rejectLiveData: LiveData<Any?> = _rejectLiveData

    /**
     * 通过申请
     */
    fun stAgentLinkApproveApi(agentRequestId: String?) {
        val params = hashMapOf<String, Any?>(
            "accountId" to stAccountId,
            "stUserId" to stUserId,
            "agentRequestId" to agentRequestId
        )
        val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            execute = { ApiClient.tradingApi().approveAgentLink(body) },
            success = {
                if (it.isSuccess()) {
                    // Observers get a value only on success. A failed approve shows the server
                    // message as a toast and posts nothing.
                    _approveLiveData.postValue(true)
                } else {
                    ToastUtils.show(it.message())
                }
            },
            showLoading = true
        )
    }

    /**
     * 分页请求列表
     */
    fun stAgentLinkPageApi(isRefresh: Boolean, approveStatus: Int) {
        // The counter moves before the request goes out and is not changed by the response.
        pageNum = if (isRefresh) 1 else pageNum + 1
        val params = hashMapOf<String, Any?>(
            "accountId" to stAccountId,
            "stUserId" to stUserId,
            "approveStatus" to approveStatus,
            "pageNum" to pageNum,
            "pageSize" to pageSize
        )
        val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            execute = { ApiClient.tradingApi().fetchAgentLinkPage(body) },
            success = {
                if (it.isSuccess()) {
                    _agentListLiveData.postValue(it.data)
                } else {
                    _reqErrLiveData.postValue(it.message())
                }
            }
        )
    }

    /**
     * 拒绝申请
     */
    fun stAgentLinkRejectApi(agentRequestId: String?) {
        val params = hashMapOf<String, Any?>(
            "accountId" to stAccountId,
            "stUserId" to stUserId,
            "agentRequestId" to agentRequestId
        )
        val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            execute = { ApiClient.tradingApi().rejectAgentLink(body) },
            success = {
                if (it.isSuccess()) {
                    // Reject shows its own confirmation text before posting, while approve shows
                    // nothing on success.
                    ToastUtils.show(getString(R.string.application_rejected))
                    _rejectLiveData.postValue(true)
                } else {
                    ToastUtils.show(it.message())
                }
            },
            showLoading = true
        )
    }
}
