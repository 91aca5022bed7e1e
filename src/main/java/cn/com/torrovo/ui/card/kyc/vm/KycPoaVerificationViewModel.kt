/*
 * Drives a proof-of-address submission: address fields collected in poaParamsMap and files in
 * uploadList are uploaded, then sent to the server either as a new proof or as an update to the
 * latest one. Each callback-based requestNet call is wrapped in suspendCancellableCoroutine, so
 * submitKycPoaVerification can run the steps in order inside viewModelScope. Results reach the UI
 * through the MutableStateLiveData fields. docPathResultList is shared state: each submission
 * clears it, uploadAllFiles fills it, and both submit builders read it. Loading is shown once at
 * the start and hidden on every early exit, or finally by requestLastIdentifiyProof.
 */
package cn.com.torrovo.ui.card.kyc.vm

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.UploadFileData
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.kyc.KycUploadBean
import cn.com.torrovo.data.kyc.LastIdentifiyProofResultObjBean
import cn.com.torrovo.data.kyc.PoaDataResultBean
import cn.com.torrovo.data.card.UpgradeCardBean
import cn.com.torrovo.util.GsonUtil
import java.io.InputStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.DispatcherProvider
import unnamed.UriStreamOpener
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.SelectableItem
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class KycPoaVerificationViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "KycPoaVerificationViewModel"
        /**
         * Keys of poaParamsMap. The two submit builders map them to server field names, so for
         * example "city" is sent as "suburb" and "document_type" as "poaType".
         */
        const val POA_PARAMS_KEY_NATIONALITY = "nationality"
        const val POA_PARAMS_KEY_NATIONALITY_ID = "nationality_id"
        const val POA_PARAMS_KEY_COUNTRY = "country"
        const val POA_PARAMS_KEY_COUNTRY_ID = "country_id"
        const val POA_PARAMS_KEY_CITY = "city"
        const val POA_PARAMS_KEY_ADDRESS = "address"
        const val POA_PARAMS_KEY_DOCUMENT_TYPE = "document_type"
    }

    // <editor-fold desc="字段">
    val nextLiveData by lazy { MutableStateLiveData<Any?>() }
    val poaDataLiveData by lazy { MutableStateLiveData<PoaDataResultBean?>() }
    /**
     * Set by requestLastIdentifiyProof, which is the last step of a successful submission.
     */
    val poaProofResultLiveData by lazy { MutableStateLiveData<LastIdentifiyProofResultObjBean?>() }
    /**
     * Filled by the same query as poaProofResultLiveData, but it is kept separate and that path
     * never hides loading, so it can be refreshed without ending the submission flow.
     */
    val poaProofResult2LiveData by lazy { MutableStateLiveData<LastIdentifiyProofResultObjBean?>() }
    val queryCardUpgradeResultLiveData by lazy { MutableStateLiveData<UpgradeCardBean>() }

    var selectItem: SelectableItem? = null
    var jumpIndex = 0
    /**
     * Read only by requestQueryCardUpgradeResult; a null value is put into the request map as
     * null.
     */
    var cardId: String? = ""
    var cardLevel: String? = ""
    var cardBean: OpenCardBean? = null
    var fromPage: String? = ""
    var uploadList: List<KycUploadBean>? = null
    /**
     * Server paths of the uploaded files, in the same order as uploadList;
     * submitKycPoaVerification clears this before every attempt.
     */
    private var docPathResultList: MutableList<String> = mutableListOf()
    /**
     * Every key starts as an empty string, so the submit builders send "" rather than null for
     * fields the UI never set.
     */
    var poaParamsMap: MutableMap<String, Any> = mutableMapOf(
        POA_PARAMS_KEY_NATIONALITY to "",
        POA_PARAMS_KEY_NATIONALITY_ID to "",
        POA_PARAMS_KEY_COUNTRY to "",
        POA_PARAMS_KEY_COUNTRY_ID to "",
        POA_PARAMS_KEY_CITY to "",
        POA_PARAMS_KEY_ADDRESS to "",
        POA_PARAMS_KEY_DOCUMENT_TYPE to ""
    )

    // </editor-fold>

    private suspend fun requestUploadFile(inputStream: InputStream, type: String): ApiResponse<UploadFileData>? {
        // Bridges requestNet's callbacks to a suspend result. It resumes with the response (even a
        // non-success one), or with null on a network error or when building the body throws, and
        // it skips resuming once the caller is cancelled.
        return suspendCancellableCoroutine { continuation ->
            runCatching {
                val builder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", UserSession.getToken())
                // The whole file is read into memory; the stream itself is closed by the caller's
                // use block.
                val data = inputStream.readBytes()
                val mediaType = "multipart/form-data".toMediaTypeOrNull()
                val requestFile = data.toRequestBody(mediaType, 0, data.size)

                // The part's file name is the current millis plus the type as an extension, for
                // example type "jpg" gives "12345.jpg"; an empty type leaves a trailing dot.
                builder.addFormDataPart("imgFile", "${System.currentTimeMillis()}.$type", requestFile)
                builder.build()
            }.onSuccess { requestBody ->
                requestNet({
                    ApiClient.apiService().uploadFile(requestBody)
                }, success = {
                    if (continuation.isCancelled) {
                        return@requestNet
                    }
                    Logger8.info(TAG, "上传完成：${it.message()}")
                    if (it.isSuccess().not()) {
                        // A non-success reply is still passed back; realUploadFile checks
                        // isSuccess itself.
                        ToastUtils.show(it.message())
                    }
                    continuation.resume(it)
                }, error = {
                    Logger8.info(TAG, "onError")
                    if (!continuation.isCancelled) {
                        continuation.resume(null)
                    }
                }, isAutoDismissDialog = false)
            }.onFailure {
                // Failures while reading the stream or building the body become a null result,
                // which realUploadFile maps to "".
                Logger8.logStackTrace(it)
                if (!continuation.isCancelled) {
                    continuation.resume(null)
                }
            }
        }
    }

    private suspend fun realUploadFile(uploadBean: KycUploadBean): String {
        // Photos taken in-app already carry a usable path, so they are not uploaded.
        if (uploadBean.isTakeForOpenDate) { // 针对拍摄的照片的特殊处理
            return uploadBean.path ?: ""
        }
        // Returns the path from the server, or "" on any failure; uploadAllFiles treats "" as a
        // failed upload.
        val uri = uploadBean.uri ?: return ""

        return withContext(DispatcherProvider.io()) {
            // open may return null, which yields "". Because requestUploadFile suspends until the
            // reply arrives, use closes the stream only after the upload has finished.
            UriStreamOpener.open(uri)?.use {
                val uploadResponse = requestUploadFile(it, uploadBean.type.orEmpty())
                if (uploadResponse?.isSuccess() == true) {
                    // A successful reply with no imgFile also yields "", so it counts as a
                    // failure.
                    uploadResponse.data?.obj?.imgFile ?: ""
                } else {
                    ""
                }
            } ?: ""
        }
    }

    /**
     * Stops at the first empty path and returns false. Paths already added stay in the list, but
     * the flow aborts. A null or empty uploadList returns true and leaves the list empty.
     */
    private suspend fun uploadAllFiles(): Boolean = withContext(DispatcherProvider.io()) {
        uploadList?.forEach {
            val imagePath = realUploadFile(it)

            if (imagePath.isEmpty()) {
                Logger8.info(TAG, "上传图片 失败")
                return@withContext false
            } else {
                Logger8.info(TAG, "上传图片 成功")
                docPathResultList.add(imagePath)
            }
        }
        true
    }

    /**
     * Loads the data for the proof-of-address form; step "5" and openAccountMethod 1 are fixed.
     */
    fun requestGetData() {
        val params = hashMapOf<String, Any>(
            "token" to UserSession.getToken(),
            "step" to "5",
            "openAccountMethod" to 1
        )

        requestNet({
            ApiClient.apiService().getPoaData(params)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@requestNet
            }

            poaDataLiveData.setValue(it.data())
        }, showLoading = true)
    }

    /**
     * Hides loading on any result or an error; this is the final call of
     * submitKycPoaVerification.
     */
    fun requestLastIdentifiyProof() {
        val params = hashMapOf<String, Any>(
            "documentType" to 11,
            "auditType" to 1
        )
        // On success, hides loading itself in both branches, and also on error, because the
        // submission flow leaves loading open until this reply.
        requestNet({
            ApiClient.appApiService().getLastIdentityProof(params)
        }, success = {
            if (it.isSuccess()) {
                poaProofResultLiveData.setValue(it.data)
                hideLoading()
            } else {
                ToastUtils.show(it.message())
                hideLoading()
            }
        }, error = {
            hideLoading()
        }, isAutoDismissDialog = false)
    }

    /**
     * Same query as requestLastIdentifiyProof, but it never calls hideLoading and delivers to
     * poaProofResult2LiveData.
     */
    fun requestLastIdentifiyProof2Api() {
        val params = hashMapOf<String, Any>(
            "documentType" to 11,
            "auditType" to 1
        )

        requestNet({
            ApiClient.appApiService().getLastIdentityProof(params)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@requestNet
            }

            poaProofResult2LiveData.setValue(it.data)
        }, isAutoDismissDialog = false)
    }

    fun requestQueryCardUpgradeResult() {
        val params = mapOf<String, Any?>(
            "cardId" to cardId
        )
        requestNet({
            // Gson turns the map into a JsonObject, so a null cardId follows Gson's null handling.
            val jsonBody = GsonUtil.createGson().toJsonTree(params).asJsonObject
            ApiClient.appApiService().queryCardUpgradeResult(jsonBody)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@requestNet
            }

            queryCardUpgradeResultLiveData.setValue(it.data())
        }, showLoading = true)
    }

    // <editor-fold desc="其他功能">
    private suspend fun requestGetLastIdentifiyProof(): LastIdentifiyProofResultObjBean? {
        // Returns the latest proof record, or null when the call fails or the reply is not a
        // success; in the latter case a toast is also shown.
        return suspendCancellableCoroutine { continuation ->
            val params = hashMapOf<String, Any>(
                "documentType" to 11,
                "auditType" to 1
            )
            requestNet({
                ApiClient.appApiService().getLastIdentityProof(params)
            }, success = {
                if (continuation.isCancelled) {
                    return@requestNet
                }
                if (it.isSuccess()) {
                    continuation.resume(it.data)
                } else {
                    ToastUtils.show(it.message())
                    continuation.resume(null)
                }
            }, error = {
                Logger8.info(TAG, "onError")
                if (!continuation.isCancelled) {
                    continuation.resume(null)
                }
            }, isAutoDismissDialog = false)
        }
    }

    /**
     * First-time submission: the paths are sent as a JSON array, with openAccountMethod 1 and type
     * 2, and the body is built as a JSON string.
     */
    private suspend fun requestSubmitUserPoa(): ApiResponse<*>? {
        return suspendCancellableCoroutine { continuation ->
            val params = hashMapOf<String, Any?>(
                "nationalityName" to poaParamsMap[POA_PARAMS_KEY_NATIONALITY],
                "nationalityId" to poaParamsMap[POA_PARAMS_KEY_NATIONALITY_ID],
                "countryName" to poaParamsMap[POA_PARAMS_KEY_COUNTRY],
                "countryId" to poaParamsMap[POA_PARAMS_KEY_COUNTRY_ID],
                "suburb" to poaParamsMap[POA_PARAMS_KEY_CITY],
                "address" to poaParamsMap[POA_PARAMS_KEY_ADDRESS],
                "poaType" to poaParamsMap[POA_PARAMS_KEY_DOCUMENT_TYPE],
                "poaDocFilePathList" to docPathResultList,
                "openAccountMethod" to 1,
                "type" to 2
            )
            requestNet({
                val jsonString = GsonUtil.instance.toJson(params)
                val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull())

                ApiClient.appApiService().submitProof(requestBody)
            }, success = {
                if (continuation.isCancelled) {
                    return@requestNet
                }
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                }
                continuation.resume(it)
            }, error = {
                if (!continuation.isCancelled) {
                    continuation.resume(null)
                }
            }, isAutoDismissDialog = false)
        }
    }

    /**
     * Resubmission of an existing record: the paths are joined with commas, for example ["a","b"]
     * becomes "a,b", and the request targets documentId.
     */
    private suspend fun requestUpdateIdOrAddressProof(documentId: String): ApiResponse<*>? {
        return suspendCancellableCoroutine { continuation ->
            val params = hashMapOf<String, Any?>(
                "nationalityName" to poaParamsMap[POA_PARAMS_KEY_NATIONALITY],
                "nationalityId" to poaParamsMap[POA_PARAMS_KEY_NATIONALITY_ID],
                "countryName" to poaParamsMap[POA_PARAMS_KEY_COUNTRY],
                "countryId" to poaParamsMap[POA_PARAMS_KEY_COUNTRY_ID],
                "suburb" to poaParamsMap[POA_PARAMS_KEY_CITY],
                "address" to poaParamsMap[POA_PARAMS_KEY_ADDRESS],
                "poaType" to poaParamsMap[POA_PARAMS_KEY_DOCUMENT_TYPE],
                "filePathList" to docPathResultList.joinToString(","),
                "documentId" to documentId,
                "documentType" to 11,
            )
            requestNet({
                ApiClient.apiService().updateIdOrAddressProof(params)
            }, success = {
                if (continuation.isCancelled) {
                    return@requestNet
                }
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                }
                continuation.resume(it)
            }, error = {
                if (!continuation.isCancelled) {
                    continuation.resume(null)
                }
            }, isAutoDismissDialog = false)
        }
    }

    /**
     * Fire-and-forget: the result is only logged and never awaited, so it runs alongside the proof
     * refresh that follows.
     */
    private fun requestSubmitKycAuditApi() {
        val params = mapOf<String, Any?>(
            "kycType" to 3
        )
        requestNet({
            val jsonBody = GsonUtil.createGson().toJsonTree(params).asJsonObject
            ApiClient.appApiService().submitCardKycAudit(jsonBody)
        }, success = {
            Logger8.info(TAG, "用户提交KYC认证完成：${it.message()}")
        }, isAutoDismissDialog = false)
    }

    // </editor-fold>

    // <editor-fold desc="流程函数">
    /** 逻辑：
     * 上传全部图片后查询最近一条审核记录，状态为 0、1、4 时重新申请：updateIdOrAddressProof   否则首次申请
     */
    fun submitKycPoaVerification() {
        viewModelScope.launch {
            showLoading()
            // Clearing first keeps a retry from sending paths left over from an earlier attempt.
            docPathResultList.clear()

            uploadAllFiles().also { uploadSuccess ->
                if (uploadSuccess.not()) {
                    hideLoading()
                    return@launch
                }
                Logger8.info(TAG, "全部图片处理成功")
            }

            // Must run after the uploads, since its status decides which submit call receives
            // docPathResultList.
            val lastIdentifiyProofResult = requestGetLastIdentifiyProof()
            Logger8.info(TAG, "查询审核状态 $lastIdentifiyProofResult")
            // Null covers both a network error and a non-success reply; in either case loading is
            // hidden and nothing is submitted.
            if (lastIdentifiyProofResult == null) {
                hideLoading()
                return@launch
            }

            // A status of "0", "1" or "4" updates the record, using "" when its id is null. Any
            // other status, including null, sends a new submission.
            val resRaw: ApiResponse<*>? = when (lastIdentifiyProofResult.status) {
                "0", "1", "4" -> requestUpdateIdOrAddressProof(lastIdentifiyProofResult.id ?: "")
                else -> requestSubmitUserPoa()
            }.also {
                Logger8.info(TAG, "提交完成 isSuccess:${it?.isSuccess()}")
            }

            // On success, the audit and the proof refresh are both started, and hideLoading is
            // left to requestLastIdentifiyProof. On failure or null, loading is hidden here.
            if (resRaw?.isSuccess() == true) {
                requestSubmitKycAuditApi()
                requestLastIdentifiyProof()
            } else {
                hideLoading()
            }
        }
    }
    // </editor-fold>
}
