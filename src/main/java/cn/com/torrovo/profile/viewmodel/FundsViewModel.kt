/*
 * Decides where a withdrawal goes next and reports it to the UI through its LiveData fields.
 * needUploadAddressProof starts the flow: a supervise number of "1" checks address proof, and any
 * other value checks ID/POA proof. Each check then posts a navigation signal, shows a toast, or,
 * on status "0", calls isH5Withdraw, which posts a withdrawal page URL built from session values.
 * queryManageFunds is separate and fills fundsObjLiveData.
 */
package cn.com.torrovo.profile.viewmodel

import android.text.TextUtils
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.depositcoupon.ManageFundsBean
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawData
import cn.com.torrovo.data.depositcoupon.NeedUploadIdProofData
import cn.com.torrovo.util.GsonUtil
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import cn.com.torrovo.data.depositcoupon.ManageFundsObj
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class FundsViewModel : BaseViewModel() {

    val fundsObjLiveData = MutableStateLiveData<ManageFundsObj>()

    /**
     * Receives true when the address-proof check returns status "1" or "3".
     */
    val jumpAddressProofLiveData = MutableStateLiveData<Any>()

    /**
     * Receives a map with "Position" set to "Withdraw_button" when the ID/POA check returns "1" or
     * "3".
     */
    val jumpSumSubLiveData = MutableStateLiveData<Map<String, String?>>()

    /**
     * Gets the same payload as jumpSumSubLiveData, posted when the ID/POA check returns "4" or
     * "6".
     */
    val jumpAccoGuideLv3LiveData = MutableStateLiveData<Map<String, String?>>()

    val htmlUrlLiveData = MutableStateLiveData<String>()

    /**
     * Reached only after a proof check reports status "0". It fetches the H5 withdrawal page and
     * posts it with the session parameters added.
     */
    private fun isH5Withdraw() {
        requestNet<ApiResponse<NeedH5WithdrawData>>(
            execute = {
                val params = HashMap<String, Any>()
                params["userToken"] = UserSession.getToken()
                ApiClient.appApiService().checkH5Withdraw(
                    GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = {
                if (it.isSuccess()) {
                    // 跳转 H5
                    var url = it.data?.obj?.h5Url ?: ""
                    val mt4AccountId = UserSession.getAccountId()
                    val currency = UserSession.getCurrencyType()
                    val socialTrading = if (UserSession.isStAccount()) "1" else "0"

                    // Makes sure the URL has a "?" so that the "&key=value" pieces below form a
                    // query. For example, h5Url "pay" with none of the keys present becomes
                    // "pay?&userToken=T&mt4AccountId=A&currency=C&type=S&socialtradingtype=0".
                    if (!url.contains("?"))
                        url = "$url?"

                    // Each key is added only if the URL does not already contain it. The test is a
                    // plain substring match, so a URL that already holds "socialtradingtype=" also
                    // counts as having "type=".
                    if (!url.contains("userToken=")) url =
                        "${url}&userToken=${UserSession.getToken()}"
                    if (!url.contains("mt4AccountId=")) url = "${url}&mt4AccountId=$mt4AccountId"
                    if (!url.contains("currency=")) url = "$url&currency=$currency"
                    if (!url.contains("type=")) url = "$url&type=${SpManager.getSuperviseNum("")}"
                    // Unlike the keys above, this one is appended without a contains check: "1"
                    // for a social trading account, "0" otherwise.
                    url = "$url&socialtradingtype=${socialTrading}"

                    htmlUrlLiveData.postValue(url)
                } else {
                    ToastUtils.show(it.message())
                }
            },
            showLoading = true
        )
    }

    /**
     * Public entry for the withdraw flow. It queries the address-proof status only when the
     * supervise number is "1"; otherwise it hands off to the ID/POA check and returns.
     */
    fun needUploadAddressProof() {
        val needJumpAddress = SpManager.getSuperviseNum("") == "1"
        if (!needJumpAddress) {
            // 1.判断是否三级认证
            addressproofWithrawNeedUploadAddressProof()
            return
        }
        // Auto dismissal is off, so each non-"0" branch below calls hideLoading itself, while "0"
        // goes straight on to isH5Withdraw.
        requestNet(
            execute = {
                val map = HashMap<String, Any>()
                map["token"] = UserSession.getToken()
                ApiClient.apiService().fetchNeedUploadAddressProof(map)
            },
            success = {
                if (it?.resultCode == "V00000") {
                    // A missing status becomes "", which falls to the final else branch and shows
                    // the obj message.
                    val some = it?.data?.obj?.needUploadAddressProof ?: ""

                     // "0" continues to the H5 withdrawal, "1" or "3" signals the address-proof
                     // screen, and "2" or anything else shows the server message.
                     if (TextUtils.equals("0", some)) {
                        isH5Withdraw()
                    } else
                        if (TextUtils.equals("3", some)
                            || TextUtils.equals("1", some)
                        ) {
                            // 需要跳三级认证
                            jumpAddressProofLiveData.postValue(true)
                            hideLoading()
                        } else if (TextUtils.equals("2", some)) {
                            // 审核中
                            hideLoading()
                            ToastUtils.show(it?.data?.obj?.msg)
                        } else {
                            hideLoading()
                            ToastUtils.show(it?.data?.obj?.msg)
                        }
                } else {
                    hideLoading()
                    ToastUtils.show(it?.msgInfo)
                }
            },
            showLoading = true,
            // the success block hides the loading itself
            isAutoDismissDialog = false
        )
    }

    /**
     * Maps needUploadIdPoaProof to the next step. A null obj or status falls to the else toast,
     * and a non-"V00000" code only shows msg.
     */
    private fun addressproofWithrawNeedUploadAddressProof() {
        requestNet<NeedUploadIdProofData>(
            execute = {
                var map = HashMap<String, Any>()
                map["token"] = UserSession.getToken()
                ApiClient.apiService().getNeedUploadIdProof(map)
            },
            success = {
                if ("V00000" != it?.resultCode) {
                    ToastUtils.show(it?.msg)
                } else {
                    when (it?.data?.obj?.needUploadIdPoaProof) {
                        "0" -> {
                            isH5Withdraw()
                        }
                        "1", "3" -> {
                            // 需要上传有效身份证明文件跳转sumsub认证
                            var data = HashMap<String, String?>()
                            data["Position"] = "Withdraw_button"
                            jumpSumSubLiveData.postValue(data)
                        }
                        "4", "6" -> {
                            // 需要跳转三级用户引导页
                            var data = HashMap<String, String?>()
                            data["Position"] = "Withdraw_button"
                            jumpAccoGuideLv3LiveData.postValue(data)
                        }
                        else -> {
                            ToastUtils.show(it?.data?.obj?.msg)
                        }
                    }
                }
            }, showLoading = true
        )
    }


    /**
     * A null accountId is sent as "", and isDemo is passed through as given.
     */
    fun queryManageFunds(accountId: String?, isDemo: String) {
        requestNet<ManageFundsBean>(
            execute = {
                val params = HashMap<String, String>()
                params["userToken"] = UserSession.getToken()
                params["accountId"] = accountId ?: ""
                params["isDemo"] = isDemo
                ApiClient.appApiService().getManageFundsIndex(
                    GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = {
                if ("00000000" != it?.resultCode){
                    // This endpoint's success code is "00000000", not the "V00000" used by the
                    // proof checks.
                    ToastUtils.show(it?.msgInfo)
                }else{
                    // A success with no obj posts nothing, so observers keep their previous value.
                    it?.data?.obj?.let { obj ->
                        fundsObjLiveData.postValue(obj)
                    }
                }
            }
        )
    }

}
