/*
 * Works out, through a chain of network checks, whether a withdrawal can go straight to a web page
 * or must first send the user to a proof-upload or guide screen, and also loads funds-management
 * data. needUploadAddressProof is the entry point: when the stored supervise number is "1" it runs
 * the address-proof check, and otherwise it hands off to addressproofWithrawNeedUploadIdPoaProof.
 * Either check calls isH5Withdraw when its flag is "0", and isH5Withdraw builds the withdrawal URL
 * and posts it to htmlUrlLiveData. The UI learns of every other outcome through the jump LiveData
 * fields or a toast. queryManageFunds runs on its own and only feeds fundsObjLiveData.
 */
package cn.com.torrovo.profile.viewmodel

import android.text.TextUtils
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.depositcoupon.ManageFundsObj
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class StFundsViewModel: BaseViewModel() {

    /**
     * Filled only by queryManageFunds, and only when the response code is "00000000" and obj is
     * non-null.
     */
    val fundsObjLiveData by lazy{ MutableStateLiveData<ManageFundsObj?>()}

    val jumpAddressProofLiveData by lazy{ MutableStateLiveData<Unit>()}
    /**
     * Receives a map holding Position=Withdraw_button when the ID/address flag is "1" or "3".
     */
    val jumpSumSubLiveData by lazy{ MutableStateLiveData<HashMap<String, Any>?>()}
    /**
     * Receives the same Position map when the flag is "4" or "6".
     */
    val jumpAccoGuideLv3LiveData by lazy{ MutableStateLiveData<HashMap<String, Any>?>()}
    val htmlUrlLiveData by lazy{ MutableStateLiveData<String>()}


    /**
     * Flag routing: "0" goes on to isH5Withdraw, "1"/"3" posts to jumpSumSubLiveData, and "4"/"6"
     * posts to jumpAccoGuideLv3LiveData. Any other value, null included, toasts obj.msg. A
     * resultCode other than V00000 toasts resp.msg.
     */
    fun addressproofWithrawNeedUploadIdPoaProof(){
        val params: HashMap<String, Any> = HashMap<String, Any>()
        params.put("token", UserSession.getToken())

        requestNet({
            val params = HashMap<String, Any>()
            params["token"] = UserSession.getToken()
            ApiClient.apiService().getNeedUploadIdProof(params)
        }, success = { resp ->
            if ("V00000" == resp?.resultCode) {
                val needUploadIdPoaProof = resp?.data?.obj?.needUploadIdPoaProof
                if("0" == needUploadIdPoaProof){
                    //不需要上传身份证、住址证件
                    isH5Withdraw()
                } else if("1" == needUploadIdPoaProof || "3" == needUploadIdPoaProof){
                    val map = HashMap<String, Any>()
                    map.put("Position", "Withdraw_button")
                    jumpSumSubLiveData.postValue(map)
                } else if("4" == needUploadIdPoaProof || "6" == needUploadIdPoaProof) {
                    val map = HashMap<String, Any>()
                    map.put("Position", "Withdraw_button")
                    jumpAccoGuideLv3LiveData.postValue(map)
                } else if("2" == needUploadIdPoaProof){
                    ToastUtils.show(resp?.data?.obj?.msg)
                } else if("5" == needUploadIdPoaProof){
                    ToastUtils.show(resp?.data?.obj?.msg)
                } else {
                    ToastUtils.show(resp?.data?.obj?.msg)
                }
            } else {
                ToastUtils.show(resp?.msg)
            }
        }, showLoading = true)
    }


    /**
     * Posts a URL only on success; a failed response just toasts its message.
     */
    fun isH5Withdraw() {
        val bodyMap = HashMap<String, Any>()
        bodyMap["userToken"] = UserSession.getToken()
        requestNet(execute = {
            val json = GsonUtil.toJson(bodyMap)
            val body: RequestBody =
                json.toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().checkH5Withdraw(body)
        }, success = { resp ->
            if (!resp.isSuccess()) {
                ToastUtils.show(resp.message())
            } else {
                val data = resp.data
                // A missing h5Url becomes "", so the result is then built from "?" plus the query
                // parameters alone.
                var h5Url = data?.obj?.h5Url ?: ""
                h5Url += if (h5Url.contains("?")) "" else "?"
                val mt4AccountId = UserSession.getAccountCd()
                val currency = UserSession.getCurrencyType()
                val socialTradingType = if(UserSession.isStAccount()) "1" else "0"
                // Each of the next four parameters is added only when its key text is not already
                // in the URL, so values the server set are kept.
                if (!h5Url.contains("userToken=")) h5Url += "&userToken=${UserSession.getToken()}"
                if (!h5Url.contains("mt4AccountId=")) h5Url += "&mt4AccountId=${mt4AccountId}"
                if (!h5Url.contains("currency=")) h5Url += "&currency=${currency}"
                if (!h5Url.contains("type=")) h5Url += "&type=${SpManager.getSuperviseNum("")}"
                // Appended unconditionally: "1" for an ST account, otherwise "0".
                h5Url += "&socialtradingtype=${socialTradingType}"
                htmlUrlLiveData.postValue(h5Url)
            }
        }, showLoading = true)
    }

    /**
     * The supervise number is read with "" as the fallback, so any value other than exactly "1"
     * takes the ID/address-proof path instead.
     */
    fun needUploadAddressProof() {
        var superVise = SpManager.getSuperviseNum("")
        if ("1" != superVise) {
            addressproofWithrawNeedUploadIdPoaProof()
            return
        }

        val params: HashMap<String, Any> = HashMap<String, Any>()
        params.put("token", UserSession.getToken())

        requestNet({
            val params = HashMap<String, Any>()
            params["token"] = UserSession.getToken()
            ApiClient.apiService().fetchNeedUploadAddressProof(params)
        }, success = { resp ->
            if (resp != null && "V00000" == resp?.resultCode) {
                // A null flag becomes "" and so reaches the final toast branch.
                val needUploadAddressProof = resp?.data?.obj?.needUploadAddressProof ?: ""
                if (TextUtils.equals("0", needUploadAddressProof)) {
                    isH5Withdraw()
                } else if (TextUtils.equals("3", needUploadAddressProof) || TextUtils.equals("1", needUploadAddressProof)) {
                    // Flags "3" and "1" fire the address-proof jump. This value is set directly,
                    // while the other fields are posted.
                    jumpAddressProofLiveData.value = Unit
                } else if (TextUtils.equals("2", needUploadAddressProof)) {
                    ToastUtils.show(resp?.data?.obj?.msg)
                } else {
                    ToastUtils.show(resp?.data?.obj?.msg)
                }
            } else {
                // Both a null response and a resultCode other than V00000 end here.
                ToastUtils.show(resp?.msgInfo)
            }
        }, showLoading = true)
    }

    /**
     * Null userToken and accountId are sent as "". isShowDialog controls the loading indicator,
     * and success here means resultCode "00000000", not V00000.
     */
    fun queryManageFunds(userToken: String?, accountId: String?, isDemo: String, isShowDialog: Boolean){
        val map: HashMap<String, Any?> = hashMapOf(
            Pair("userToken", userToken ?: ""),
            Pair("accountId", accountId ?: ""),
            Pair("isDemo", isDemo),

            )
        requestNet({
            val json = GsonUtil.toJson(map)
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().getManageFundsIndex(body)
        }, {
            if ("00000000" != it?.resultCode) {
                ToastUtils.show(it?.msgInfo)
            } else {
                val data = it?.data?.obj
                // A null obj leaves the LiveData's previous value in place.
                data?.let { fundsObj -> fundsObjLiveData.postValue(fundsObj) }
            }
        }, showLoading = isShowDialog)

    }




}
