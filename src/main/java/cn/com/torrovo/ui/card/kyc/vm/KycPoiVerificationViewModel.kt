/*
 * Runs the proof-of-identity (POI) submission for card KYC and reports each result through
 * LiveData. The screen fills poiParamsMap and uploadList. Before submitting, requestGetDataApi
 * must have loaded poiDataResultLiveData, and for a change requestGetAllLastProof(false) must have
 * loaded poiProofResultLiveData. submitKycVerification then uploads each file in turn into
 * idDocPathResultList and sends the personal-info step. Next it sends either the change or the
 * new-document step, triggers the card KYC audit and re-queries the last proof. The suspend
 * request wrappers turn callback-style request calls into values that the upload and step code can
 * await.
 */
package cn.com.torrovo.ui.card.kyc.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.kyc.KycPoiDataResultBean
import cn.com.torrovo.data.kyc.KycPoiProofResultBean
import cn.com.torrovo.data.kyc.KycUploadBean
import cn.com.torrovo.data.kyc.UploadFileResultBean
import cn.com.torrovo.util.GsonUtil
import java.io.InputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.DocumentTypeItem
import unnamed.Logger8
import unnamed.ToastUtils
import unnamed.UriStreamOpener
import unnamed.UserSession
import unnamed.appApiService
import unnamed.request
import unnamed.toIntSafe

class KycPoiVerificationViewModel : BaseViewModel() {

    var jumpIndex = 0

    /**
     * cardLevel:卡的等级
     */
    var cardLevel: String? = ""
    var cardBean: OpenCardBean? = null
    /**
     * Read only by uploadAllFiles. A null or empty list means nothing is uploaded and the upload
     * phase still counts as successful.
     */
    var uploadList: MutableList<KycUploadBean>? = null
    /**
     * Every key starts as an empty string. The screen overwrites the values: step 1 reads the
     * name, ID type and ID number, and both step-2 variants read the two dates.
     */
    var poiParamsMap: MutableMap<String, String> = mutableMapOf(
        POI_PARAMS_KEY_FIRST_NAME to "",
        POI_PARAMS_KEY_LAST_NAME to "",
        POI_PARAMS_KEY_ID_TYPE to "",
        POI_PARAMS_KEY_ID_NUMBER to "",
        POI_PARAMS_KEY_POI_ISSUED_DATE to "",
        POI_PARAMS_KEY_POI_VALID_UNTIL to ""
    )

    //pathList
    private var idDocPathResultList = mutableListOf<String>()

    //下一步点击
    val nextLiveData by lazy {
        MutableLiveData<Any>()
    }

    //查询最后一次提交的证明结果
    val poiProofResultLiveData by lazy {
        // Filled only by requestGetAllLastProof(false). The change path reads walletPoi.id from
        // here, so a missing value sends a null documentId.
        MutableLiveData<KycPoiProofResultBean?>()
    }

    //查询图片选项的回调
    val poiDataResultLiveData by lazy {
        // submitKycVerification and requestPoiSubmitStep1 read .value directly. Because postValue
        // applies on the main thread later, the data is visible only after requestGetDataApi has
        // completed and been dispatched.
        MutableLiveData<KycPoiDataResultBean?>()
    }

    //查询图片选项和回显一次的数据的回调
    val poiDataSyncResultLiveData by lazy {
        // Same endpoint and argument as poiDataResultLiveData, but a separate stream. Its
        // observers therefore do not trigger on the data that submission depends on.
        MutableLiveData<KycPoiDataResultBean?>()
    }

    //上传图片选项改变
    val uploadDocumentTypeChangeLiveData by lazy {
        MutableLiveData<DocumentTypeItem?>()
    }

    //提交kyc证明回调
    val submitStateResultLiveData by lazy {
        // Set only on the submit path (isSubmit = true), after the last-proof query succeeds.
        MutableLiveData<KycPoiProofResultBean?>()
    }

    /**
     * 统一处理KYC验证流程
     * @param step2Request 第二步请求的具体实现
     */
    private suspend fun handleKycVerification(
        step2Request: suspend () -> ApiResponse<*>?
    ) = withContext(Dispatchers.IO) {
        // 依次执行第一步和第二步
        val step1Deferred = async { requestPoiSubmitStep1() }
        // Each async is awaited at once, so the steps run in sequence. Step 2 starts only after
        // step 1 returns, even when step 1 failed or returned null.
        val result1 = step1Deferred.await()
        val dataDeferred = async { step2Request.invoke() }
        val result2 = dataDeferred.await()
        Logger8.log(TAG, "result1:${result1?.isSuccess()}, result2:${result2?.isSuccess()}")
        // 切换回主线程进行UI操作
        withContext(Dispatchers.Main) {
            // Both steps must return non-null successful responses. In that case loading stays
            // visible until requestGetAllLastProof(true) hides it. Otherwise only the first
            // failing response's message is shown: result1 success and result2 failing shows
            // result2's message. A null result, from the third request callback, only hides
            // loading.
            if (result1 != null && result1.isSuccess() && result2 != null && result2.isSuccess()) {
                // The audit result is only logged, so the proof re-query runs whatever the audit
                // returns.
                requestSubmitKycAuditApi()
                // 调用通用方法查询证明状态
                requestGetAllLastProof(true)
            } else {
                when {
                    result1 != null && !result1.isSuccess() -> {
                        ToastUtils.show(result1.message())
                        hideLoading()
                    }
                    result2 != null && !result2.isSuccess() -> {
                        ToastUtils.show(result2.message())
                        hideLoading()
                    }
                    else -> hideLoading()
                }
            }
        }
    }

    /**
     * Returns one of four outcomes. Items flagged isTakeForOpenDate return their existing path, or
     * null when it is null. A null uri returns null, and uploadAllFiles skips it. A stream that
     * cannot be opened, or a failed upload, returns "". A successful upload returns the server's
     * obj.
     */
    private suspend fun realUploadFile(it: KycUploadBean): String? {
        if (it.isTakeForOpenDate) {
            return it.path ?: return null
        }
        return it.uri?.let { uri ->
            withContext(Dispatchers.IO) {
                val inputStream = UriStreamOpener.open(uri)
                if (inputStream == null) {
                    return@withContext ""
                }
                // use closes the stream once requestUploadFile has read its bytes, on success or
                // on failure.
                inputStream.use { stream ->
                    val uploadFileData = requestUploadFile(stream)
                    if (uploadFileData != null && uploadFileData.isSuccess()) {
                        // A successful response with no data or no obj also becomes "", which the
                        // caller treats as a failed upload.
                        uploadFileData.data?.obj ?: ""
                    } else {
                        ""
                    }
                }
            }
        }
    }

    /**
     * With isSubmit true, a success goes to submitStateResultLiveData and loading is hidden on
     * success or failure. With false, a success goes to poiProofResultLiveData and loading is left
     * alone. isAutoDismissDialog = false leaves hiding to this code.
     */
    fun requestGetAllLastProof(isSubmit: Boolean = true) {
        request({
            appApiService.getAllLastIdentityProof()
        }, onSuccess = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                if (isSubmit) hideLoading()
            } else {
                if (isSubmit) {
                    submitStateResultLiveData.setValue(it.data()) // 成功提交证明填写
                    hideLoading()
                } else {
                    poiProofResultLiveData.setValue(it.data())
                }
                Logger8.log(TAG, "data:${it.data}")
            }
        }, isAutoDismissDialog = false)
    }

    fun requestGetDataApi() {
        request({
            appApiService.getKycPoiData(5)
        }, onSuccess = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                Logger8.log(TAG, "data:${it.data}")
                poiDataResultLiveData.postValue(it.data())
            }
        }, showLoading = true)
    }

    /**
     * Same request as requestGetDataApi, but it posts to poiDataSyncResultLiveData instead.
     */
    fun requestPoiFirstStepDataApi() {
        request({
            appApiService.getKycPoiData(5)
        }, onSuccess = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                Logger8.log(TAG, "data:${it.data}")
                poiDataSyncResultLiveData.postValue(it.data())
            }
        }, showLoading = true)
    }

    /**
     * 请求POI第一步：提交用户个人信息
     */
    private suspend fun requestPoiSubmitStep1():ApiResponse<Any>?{
        // Suspends until one of the request callbacks resumes the continuation. A response resumes
        // with that response and the third callback resumes with null. Nothing is resumed once the
        // coroutine is cancelled.
        return suspendCancellableCoroutine { continuation ->
            //需要传递的参数如下:
            val poiDataResultBean = poiDataResultLiveData.value
            // Null when the POI data was never loaded. It is then sent as a null nationalityId.
            val id = poiDataResultBean?.nationalityId

            // Values are read from poiParamsMap when the map is built, before the request is sent.
            // Only idType is converted, through toIntSafe. documentType 12 and step 5 are fixed.
            val paramsMap = mapOf(
                "documentType" to 12,
                KycPoiVerificationViewModel.POI_PARAMS_KEY_FIRST_NAME to poiParamsMap[KycPoiVerificationViewModel.POI_PARAMS_KEY_FIRST_NAME],
                KycPoiVerificationViewModel.POI_PARAMS_KEY_LAST_NAME to poiParamsMap[KycPoiVerificationViewModel.POI_PARAMS_KEY_LAST_NAME],
                KycPoiVerificationViewModel.POI_PARAMS_KEY_ID_TYPE to poiParamsMap[KycPoiVerificationViewModel.POI_PARAMS_KEY_ID_TYPE].toIntSafe(),
                KycPoiVerificationViewModel.POI_PARAMS_KEY_ID_NUMBER to poiParamsMap[KycPoiVerificationViewModel.POI_PARAMS_KEY_ID_NUMBER],
                "nationalityId" to id,
                "step" to 5
            )
            Logger8.log(TAG,"requestPoiSubmitStep1 "+" map:"+paramsMap)
            request(
                {
                    val jsonObj = GsonUtil.createGson().toJsonTree(paramsMap).asJsonObject
                    appApiService.updateUserIdAddress(jsonObj) },
                {
                    if (continuation.isCancelled) return@request
                    continuation.resume(it)
                },
                {
                    if (continuation.isCancelled) return@request
                    continuation.resume(null)
                }, isAutoDismissDialog = false)

        }
    }

    /**
     * 修改POI信息
     */
    private suspend fun requestPoiSubmitStep2Change():ApiResponse<Any>?{
        // Used when an existing POI record is edited. It needs the walletPoi id from
        // poiProofResultLiveData and the paths that uploadAllFiles collected into
        // idDocPathResultList in the same submission.
        return suspendCancellableCoroutine {  continuation ->
            val poiProofResultBean = poiProofResultLiveData.value
            val locationWalletPoi = poiProofResultBean?.walletPoi
            val walletPoiId = locationWalletPoi?.id

            val paramsMap = mapOf(
                "documentId" to walletPoiId,
                //path数组
                "docPaths" to idDocPathResultList,
                //固定值12
                "documentType" to 12,
                //固定值12
                "fileType" to 12,
                "statusModified" to 0,
                POI_PARAMS_KEY_POI_ISSUED_DATE to poiParamsMap[POI_PARAMS_KEY_POI_ISSUED_DATE],
                POI_PARAMS_KEY_POI_VALID_UNTIL to poiParamsMap[POI_PARAMS_KEY_POI_VALID_UNTIL],
            )
            request(
                {
                    val jsonObj = GsonUtil.createGson().toJsonTree(paramsMap).asJsonObject
                    appApiService.attachIdentityDocument(jsonObj) },
                {
                    if (continuation.isCancelled) return@request
                    continuation.resume(it)
                },
                {
                    if (continuation.isCancelled) return@request
                    continuation.resume(null)
                }, isAutoDismissDialog = false)

        }
    }

    /**
     * 首次提交POI信息
     */
    private suspend fun requestPoiSubmitStep2New():ApiResponse<Any>?{
        // Used for a first submission. It sends auditType 4 and the uploaded paths as
        // filePathList, with no document id.
        return suspendCancellableCoroutine {  continuation ->
            val paramsMap = mapOf(
                "auditType" to 4,
                //path数组
                "filePathList" to idDocPathResultList,
                //固定值12
                "fileType" to 12,
                POI_PARAMS_KEY_POI_ISSUED_DATE to poiParamsMap[POI_PARAMS_KEY_POI_ISSUED_DATE],
                POI_PARAMS_KEY_POI_VALID_UNTIL to poiParamsMap[POI_PARAMS_KEY_POI_VALID_UNTIL],
            )
            request(
                {
                    val jsonObj = GsonUtil.createGson().toJsonTree(paramsMap).asJsonObject
                    appApiService.submitIdentityVerificationV2(jsonObj) },
                {
                    if (continuation.isCancelled) return@request
                    continuation.resume(it)
                },
                {
                    if (continuation.isCancelled) return@request
                    continuation.resume(null)
                }
                , isAutoDismissDialog = false)

        }
    }

    /**
     * Only the success callback is given, and it just logs the message. Nothing here hides loading
     * or reports the outcome.
     */
    private fun requestSubmitKycAuditApi() {
        val paramsMap = mapOf(
            "kycType" to 1)
        request({
            val jsonObj = GsonUtil.createGson().toJsonTree(paramsMap).asJsonObject
            appApiService.submitCardKycAudit(jsonObj)
        }, {
            Logger8.log(TAG, "用户提交KYC认证完成：${it.message()}")
        }, isAutoDismissDialog = false)
    }

    /**
     * Reads the whole stream into memory and sends it with the session token as a multipart form.
     * The file name is "Avatar", the current milliseconds and ".jpg". A non-success response is
     * shown as a toast but is still returned, and realUploadFile maps it to "".
     */
    private suspend fun requestUploadFile(inputStream: InputStream):ApiResponse<UploadFileResultBean>?{
        return suspendCancellableCoroutine  { continuation->
            val requestBody = try {
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                builder.addFormDataPart("token", UserSession.getToken()) // 字符串字段
                val bytes = inputStream.readBytes()
                val requestFileBody = bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                builder.addFormDataPart(
                    "file",
                    "Avatar" + System.currentTimeMillis() + ".jpg",
                    requestFileBody
                )
                builder.build()
            } catch (e: Throwable) {
                Logger8.logError(e)
                // Return after resuming so that no upload request is sent when the body could not
                // be built.
                if (continuation.isCancelled) return@suspendCancellableCoroutine
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            request(
                {
                    appApiService.uploadCardFile(requestBody)
                },
                {
                    if (continuation.isCancelled) return@request
                    Logger8.log(TAG, "上传图片完成 ${it.message()}")
                    if (!it.isSuccess()) ToastUtils.show(it.message())
                    continuation.resume(it)
                },
                {
                    Logger8.log(TAG, "上传图片失败")
                    if (continuation.isCancelled) return@request
                    //空代表出现了异常
                    continuation.resume(null)
                }
                , isAutoDismissDialog = false)
        }


    }

    /**
     * 上传所有文件（串行上传）
     * @return 所有文件是否都上传成功
     */
    private suspend fun uploadAllFiles(): Boolean = withContext(Dispatchers.IO) {
        // 串行上传：确保所有文件按顺序上传完成
        uploadList?.forEach { kycUploadBean ->
            val uploadUrl = realUploadFile(kycUploadBean)
            // Three cases per item: null skips the item, "" stops the whole loop with false, and
            // any other value is kept as a document path. For example, [camera path, uri whose
            // upload fails] adds the first path and then returns false. The partial list is
            // cleared at the next submit.
            if (uploadUrl != null) {
                // 返回 null 时跳过该文件
                if (uploadUrl.isEmpty()) {
                    // 上传失败
                    Logger8.log(TAG, "上传图片 失败")
                    return@withContext false
                }
                Logger8.log(TAG, "上传图片 成功")
                idDocPathResultList.add(uploadUrl)
            }
        }
        // Also reached when uploadList is null or empty, so an empty upload still proceeds to the
        // steps.
        return@withContext true
    }

    /**
     * 提交poi
     */
    fun submitKycVerification() {
        // The try only surrounds the launch call. Exceptions thrown later inside the coroutine are
        // not handled by this catch.
        try {
            Logger8.log(TAG, "提交poi poiParamsMap:${poiParamsMap}")
            viewModelScope.launch {
                showLoading()
                // Clears paths from an earlier attempt so they are not sent again with this
                // submission.
                idDocPathResultList.clear()
                val poiDataResultBean = poiDataResultLiveData.value
             // Status "0", "1" or "4" selects the change path. Any other status, or null when the
             // POI data is not loaded, selects a new submission. For example, "2" leads to
             // requestPoiSubmitStep2New.
             val isChange = when (poiDataResultBean?.walletPoiAuditStatus) {
                  "0",  "1", "4" -> {
                      true
                  }
                 else -> {
                     false
                 }
         }

                if (isChange) {
                  //修改POI信息
                    Logger8.log(TAG, "1-开始改变POI信息")
                }else{
                  //首次提交POI信息
                    Logger8.log(TAG, "1-开始提交POI信息")
                }
                // 第一步：上传所有文件，等待所有文件上传完成
                val allUploadSuccess = uploadAllFiles()
                // Loading was shown at the start of this coroutine, so it must be hidden here.
                // Upload failures show their own toast from requestUploadFile when the server
                // responded.
                if (!allUploadSuccess) {
                    // 有文件上传失败，直接返回
                    hideLoading()
                    return@launch
                }
                // 第二步：处理KYC验证流程
                handleKycVerification(
                    step2Request = {
                        if (isChange) {
                            requestPoiSubmitStep2Change()
                        } else {
                            requestPoiSubmitStep2New()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
        }
    }

    /**
     * The POI keys serve two roles: they are the keys of poiParamsMap and also the JSON field
     * names sent in the step requests.
     */
    companion object{
        private const val TAG = "KycPoiVerificationViewModel"
        const val POI_PARAMS_KEY_FIRST_NAME = "firstName"
        const val POI_PARAMS_KEY_LAST_NAME = "lastName"
        const val POI_PARAMS_KEY_ID_TYPE = "idType"
        const val POI_PARAMS_KEY_ID_NUMBER = "idNumber"
        const val POI_PARAMS_KEY_POI_ISSUED_DATE = "poiIssuedDate"
        const val POI_PARAMS_KEY_POI_VALID_UNTIL = "poiValidUntil"
    }
}
