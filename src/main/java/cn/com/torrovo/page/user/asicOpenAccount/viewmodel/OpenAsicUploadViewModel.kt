/*
 * Uploads one identity-document photo for the account-opening flow and reports the outcome through
 * two LiveData fields, and also sends two analytics events. eachUpload takes one of four paths: a
 * null request or a request that already has a path posts a result at once, with no network call;
 * a request with a uri reads its bytes in a coroutine and posts a multipart upload through
 * RequestUtils.requestNet; a request with neither only shows a toast. A server success posts the
 * response data to uploadPhotoLiveData. A server failure, a request error or an unreadable stream
 * posts hideLoadingNotify instead.
 */
package cn.com.torrovo.page.user.asicOpenAccount.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.UploadFileData
import cn.com.torrovo.data.account.UploadFileObj
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.CoroutineBuilders
import unnamed.EventLiveData
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.SensorsTracker
import unnamed.StreamUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UploadRequest
import unnamed.UriStreamOpener
import unnamed.UserSession
import unnamed.ViewModelScopeProvider

class OpenAsicUploadViewModel : BaseViewModel() {
    
    /**idDoc 上传图片根路径 返回path集合*/
    var idDocPathResultList: MutableList<UploadFileObj> = mutableListOf()

    /**
     * 上传图片的
     */
    var currentUploadIndex: Int = 0
    /**
     * Gets one value for each finished upload attempt: a locally built result for null or
     * path-only requests, or the server's data, which may be null, after a successful upload.
     */
    var uploadPhotoLiveData = MutableStateLiveData<UploadFileData?>()
    var hideLoadingNotify = EventLiveData<Unit>()

    /**
     * 没拿到上传的path时使用空串""
     */
    private fun applyResult(path: String = ""): UploadFileData {
        val data = UploadFileData()
        data.obj = UploadFileObj(StringUtils.ifNull(path))
        return data
    }

    /**
     * 逐个上传图片
     */
    fun eachUpload(photo: UploadRequest?) {
        if (photo == null) {
            uploadPhotoLiveData.postValue(applyResult())
            return
        }
        // A request that already has a path counts as uploaded, so its filePath is echoed back as
        // is, with null turned into an empty string.
        if (photo.hasPath()) {
            uploadPhotoLiveData.postValue(applyResult(photo.filePath.orEmpty()))
            return
        }
        if (photo.uri != null) {
            val uri = photo.uri
            // The builder is made before the coroutine starts, and the token part is added first,
            // so it comes before imgFile in the form.
            val builder = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", UserSession.getToken())
            if (uri != null) {
                // Reading the stream and sending the request run inside a coroutine on the scope
                // obtained for this view model.
                CoroutineBuilders.launch(ViewModelScopeProvider.getScope(this)) {
                    val inputStream: InputStream? = UriStreamOpener.open(uri)
                    val filePart = if (inputStream != null) {
                        // The whole file is read into memory, and the range 0 to bytes.size sends
                        // every byte.
                        val bytes = StreamUtils.readBytes(inputStream)
                        bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull(), 0, bytes.size)
                    } else {
                        null
                    }
                    if (filePart != null) {
                        // The file name is the current time in milliseconds plus fileType, so a
                        // fileType of jpg gives a name like "<millis>.jpg".
                        builder.addFormDataPart("imgFile", "${System.currentTimeMillis()}.${photo.fileType}", filePart)
                        val requestBody = builder.build()
                        RequestUtils.requestNet(
                            this@OpenAsicUploadViewModel,
                            execute = { ApiClient.apiService().uploadFile(requestBody) },
                            success = { response -> onUploadResult(this@OpenAsicUploadViewModel, response) },
                            error = { error -> onUploadError(this@OpenAsicUploadViewModel, error) }
                        )
                    } else {
                        // No bytes could be read, so nothing is uploaded and uploadPhotoLiveData
                        // gets no value; only the loading-off event is posted.
                        hideLoadingNotify.postValue(Unit)
                    }
                }
            }
        } else {
            // With neither a path nor a uri, only a toast is shown, and observers get neither a
            // result nor a hide event.
            ToastUtils.show("Failed to get the file")
        }
    }

    private fun onUploadResult(
        viewModel: OpenAsicUploadViewModel,
        response: ApiResponse<UploadFileData>
    ) {
        if (response.isSuccess()) {
            Logger8.log("wj", "上传成功 ")
            viewModel.uploadPhotoLiveData.postValue(response.data)
        } else {
            // On a server-side failure the server's message is shown, and no value is posted to
            // uploadPhotoLiveData.
            ToastUtils.show(response.message())
            Logger8.log("wj", "上传失败 loading off")
            viewModel.hideLoadingNotify.postValue(Unit)
        }
    }

    /**
     * The throwable is not inspected; a failed request only posts the loading-off event.
     */
    private fun onUploadError(viewModel: OpenAsicUploadViewModel, error: Throwable) {
        Logger8.log("wj", "onError: loading off")
        viewModel.hideLoadingNotify.postValue(Unit)
    }

    /**
     * 神策曝光埋点
     */
    fun sensorsTrack() {
        val trackParams = JSONObject().apply {
            put("openidentity_level", "ASIC")
        }
        SensorsTracker.track2("OpenIdentityPage_View", trackParams)
    }

    /**
     * 神策点击埋点
     */
    fun sensorsTrackClick(buttonName: String) {
        val trackParams = JSONObject()
        // The click event sends an empty step together with the caller's button name, under the
        // same ASIC level as the exposure event.
        trackParams.put("openidentity_level", "ASIC")
        trackParams.put("openidentity_step", "")
        trackParams.put("button_name", buttonName)
        SensorsTracker.track2("OpenIdentityPage_Click", trackParams)
    }
}
