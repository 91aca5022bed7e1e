/*
 * Holds the state behind a level-three account-opening step. It loads selection options and the
 * saved progress for step 5, and saves progress as a JSON body. It also handles proof photos. Each
 * request goes through the repository and bindTLiveData into its matching live data, which the
 * page observes. A photo upload first checks whether anything needs sending: a null photo, or one
 * that already has a path, gets a ready-made success result posted, so observers see the same
 * result type either way. Only a photo with a uri is read into bytes and posted as a multipart
 * form.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv3.vm

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.data.account.AccoSelectItem
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.GetProcessObj
import cn.com.torrovo.data.account.GetProcessData
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.data.account.UploadFileData
import cn.com.torrovo.data.account.UploadFileObj
import cn.com.torrovo.data.account.UploadImageBean
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountRepository
import unnamed.UriStreamOpener
import unnamed.MutableStateLiveData
import unnamed.StreamUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UploadRequest
import unnamed.UserSession

class OpenLv3ViewModel : BaseViewModel() {

    private val repository by lazy { AccountRepository() }


    var openData: GetProcessObj? = null

    var accountSelectLiveData = MutableStateLiveData<AccoSelectData>()

    var getProcessLiveData = MutableStateLiveData<GetProcessData>()

    var saveProcessLiveData2 = MutableStateLiveData<SaveProcessData>()


    var selectedPhotoLiveData = MutableStateLiveData<UploadRequest?>()

    var uploadPhotoLiveData = MutableStateLiveData<UploadImageBean>()

    var poaTypeLiveData = MutableStateLiveData<Int?>()

    var destroyUploadPage = MutableStateLiveData<Boolean?>()

    var initUploadPage = MutableStateLiveData<Boolean?>()

    var environmentStoragePermission = MutableStateLiveData<Boolean?>()

    // 初始化上传
    fun initUploadData() {
        initUploadPage.postValue(true)
    }

    // 清空上传
    fun clearUploadData() {
        destroyUploadPage.postValue(true)
    }

    fun getAccountSelect() {
        val single = repository.accountSelect()
            .compose(applyLoading(true))
        bindTLiveData(single, accountSelectLiveData)
    }

    /**
     * Asks for the saved progress of step "5" for the current user with apiVersion 2; unlike the
     * other two requests, no loading dialog is applied here.
     */
    fun getProcess() {
        val params = mapOf(
            "apiVersion" to 2,
            "userId" to UserSession.getUserId(),
            "step" to "5"
        )
        val single = repository.getProcessData(params)
        bindTLiveData(single, getProcessLiveData)
    }

    fun saveProcess(param: HashMap<String, Any>) {
        // The map is serialised to JSON and sent as the raw request body, not as form fields.
        val paramsJson = GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull())
        val single = repository.saveProcessData(paramsJson)
            .compose(applyLoading(true))
        bindTLiveData(single, saveProcessLiveData2)
    }

    fun getEnvironmentSuccessful() {
        environmentStoragePermission.postValue(true)
    }

    var selectedPOAType: AccoSelectItem? = null

    var inputAddress: String? = null

    var inputCityResidence: String? = null


    fun pickPhoto(photo: UploadRequest) {
        selectedPhotoLiveData.postValue(photo)
    }


    fun eachUpload(photo: UploadRequest?) {
        if (photo == null) {
            uploadPhotoLiveData.postValue(applyResult())
            return
        }
        // 图片已有的情况
        if (photo.hasPath()) {
            uploadPhotoLiveData.postValue(applyResult(photo.filePath.orEmpty()))
            return
        }
        // Without a uri there is nothing to read, so loading is hidden and a toast is shown;
        // uploadPhotoLiveData gets no value in this case.
        if (photo.uri == null) {
            hideLiveDataLoading()
            ToastUtils.show("Failed to get the file")
            return
        }
        val uri = photo.uri
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", UserSession.getToken())
        uri?.let {
            viewModelScope.launch {
                // If the stream cannot be opened, the coroutine ends quietly and nothing is
                // posted.
                val inputStream = UriStreamOpener.open(uri) ?: return@launch
                val bytes = StreamUtils.readBytes(inputStream)
                val requestBody = bytes.toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull(),
                    0, bytes.size
                )
                // The part's file name is the current time in milliseconds, a dot, then the
                // photo's file type, so a jpg type gives a name ending in ".jpg".
                builder.addFormDataPart(
                    "imgFile",
                    "${System.currentTimeMillis()}.${photo.fileType}",
                    requestBody
                )
                val multipartBody = builder.build()
                val single = repository.uploadImage(multipartBody)
                bindTLiveData(single, uploadPhotoLiveData)
                return@launch
            }
        }
    }

    // 无需上传时直接构造成功结果
    private fun applyResult(path: String = ""): UploadImageBean {
        return UploadImageBean().apply {
            resultCode = "V00000"
            data = UploadFileData(UploadFileObj(StringUtils.toSafeString(path)))
        }
    }

}
