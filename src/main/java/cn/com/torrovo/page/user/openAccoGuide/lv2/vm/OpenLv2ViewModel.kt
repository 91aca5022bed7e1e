/*
 * Backs the account-opening step screens: it requests and saves the process data, loads account
 * select options and uploads an ID photo. Screens trigger calls here and watch the
 * MutableStateLiveData fields. Each network call gets a flow from a lazily created
 * OpenLv2Repository and passes it to bindTLiveData with its target field. Other fields relay page
 * events such as storage permission, init and destroy, or hold values the screens share, like the
 * chosen ID type and serial number.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv2.vm

import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.AccoSelectItem
import cn.com.torrovo.data.account.GetProcessData
import cn.com.torrovo.data.account.SaveProcessData
import cn.com.torrovo.data.account.GetProcessObj
import cn.com.torrovo.data.account.UploadFileData
import cn.com.torrovo.data.account.UploadFileObj
import cn.com.torrovo.data.account.UploadImageBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.CoroutineBuilders
import unnamed.Lazy
import unnamed.LazyFactory
import unnamed.MutableStateLiveData
import unnamed.OpenLv2Repository
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UploadRequest
import unnamed.UriStreamOpener
import unnamed.UserSession
import unnamed.ViewModelScopeProvider
import java.util.HashMap

class OpenLv2ViewModel : BaseViewModel() {

    private val repositoryDelegate: Lazy<OpenLv2Repository> = LazyFactory.create { OpenLv2Repository() }
    internal fun getRepository(): OpenLv2Repository = repositoryDelegate.value

    /**
     * Starts at -1 and is never changed in this class.
     */
    var specialCountry: Int = -1

    var getProcessLiveData = MutableStateLiveData<GetProcessData>()

    var accountSelectLiveData = MutableStateLiveData<AccoSelectData>()

    /**
     * saveProcessID3 posts to the first of these and saveProcess to the second, so observers can
     * tell the two saves apart.
     */
    var saveProcessLiveData1 = MutableStateLiveData<SaveProcessData>()
    var saveProcessLiveData2 = MutableStateLiveData<SaveProcessData>()

    var selectedPhotoLiveData = MutableStateLiveData<UploadRequest>()
    var uploadPhotoLiveData = MutableStateLiveData<UploadImageBean>()

    /**
     * Only signals observers; no upload state held here is reset.
     */
    fun clearUploadData() {
        destroyUploadPage.postValue(true)
    }

    /**
     * Picks one of four outcomes. Null posts an empty-path success. A stored path posts success
     * with that path and makes no request. A uri is read and sent as a multipart upload. Anything
     * else hides loading and shows a toast.
     */
    fun eachUpload(photo: UploadRequest?) {
        if (photo == null) {
            uploadPhotoLiveData.postValue(applyResult())
        } else {
            if (photo.hasPath()) {
                uploadPhotoLiveData.postValue(applyResult(photo.filePath))
            } else if (photo.uri != null) {
                // The builder is made and given the token part before the coroutine starts, so the
                // token always comes before the file part.
                var imgBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                val token = UserSession.getToken()
                imgBuilder.addFormDataPart(
                    "token", token
                )
                var uri = photo.uri
                if (uri != null) {
                    CoroutineBuilders.launch(ViewModelScopeProvider.scopeOf(this)) {
                        // `use` closes the stream after reading. If the opener returns null,
                        // nothing is posted and the observer gets no result.
                        val fileBt = UriStreamOpener.open(uri)?.use { it.readBytes() }
                        if (fileBt != null) {
                            val requestBody = fileBt.toRequestBody(
                                "multipart/form-data".toMediaTypeOrNull(),
                                0,
                                fileBt.size
                            )
                            // The file name is the current epoch millis plus fileType; a null
                            // fileType renders as the text "null" in the name.
                            imgBuilder.addFormDataPart(
                                "imgFile",
                                "${System.currentTimeMillis()}.${photo.fileType}",
                                requestBody
                            )
                            val build = imgBuilder.build()
                            val flow = getRepository().uploadImage(build)
                            bindTLiveData(flow, uploadPhotoLiveData)
                        }
                    }
                }
            } else {
                // error file
                hideLiveDataLoading()
                ToastUtils.show("Failed to get the file")
            }
        }
    }

    // Builds a local success result for the given path
    private fun applyResult(path: String? = ""): UploadImageBean {
        // No request is made; the bean is filled in locally with a fixed result code, and a null
        // path becomes an empty string via StringUtils.nonNull.
        val result = UploadImageBean()
        result.resultCode = "V00000"
        result.data = UploadFileData(UploadFileObj(StringUtils.nonNull(path)))
        return result
    }

    var idSerialNum: String? = null

    var selectedIDType: AccoSelectItem? = null

    var idTypeLiveData = MutableStateLiveData<Int>()

    /**
     * Unlike getProcess, this call is wrapped with applyLoading(true).
     */
    fun getAccountSelect() {
        val flow = getRepository()
            .accountSelect()
            .compose(applyLoading(true))
        bindTLiveData(flow, accountSelectLiveData)
    }

    fun getProcess() {
        // The values are mixed: apiVersion is the number 2, while step is the string "5".
        val paramMap = mapOf(
            "apiVersion" to 2,
            "userId" to UserSession.getUserId(),
            "step" to "5"
        )
        val flow = getRepository()
            .process(paramMap)
        bindTLiveData(flow, getProcessLiveData)
    }

    var destroyUploadPage = MutableStateLiveData<Boolean>()

    var initUploadPage = MutableStateLiveData<Boolean>()

    var fromWallet = false

    var environmentStoragePermission = MutableStateLiveData<Boolean>()

    fun getEnvironmentSuccessful() {
        environmentStoragePermission.postValue(true)
    }

    fun pickPhoto(photo: UploadRequest) {
        selectedPhotoLiveData.postValue(photo)
    }

    fun initUploadData() {
        initUploadPage.postValue(true)
    }

    /**
     * The map is serialized with Gson and sent as a JSON body. Duplicate keys cannot occur because
     * a HashMap is passed in.
     */
    fun saveProcessID3(map : HashMap<String, Any>) {
        var stringBody = GsonUtil.toJson(map)
        var requestBody = stringBody.toRequestBody("application/json".toMediaTypeOrNull())
        val flow = getRepository()
            .saveProcessId3(requestBody)
            .compose(applyLoading(true))
        bindTLiveData(flow, saveProcessLiveData1)
    }

    fun saveProcess(map: HashMap<String, Any>) {
        var stringBody = GsonUtil.toJson(map)
        var requestBody = stringBody.toRequestBody("application/json".toMediaTypeOrNull())
        val flow = getRepository()
            .saveProcess(requestBody)
            .compose(applyLoading(true))
        bindTLiveData(flow, saveProcessLiveData2)
    }

    /**
     * Not set anywhere in this class.
     */
    var openData: GetProcessObj? = null;

}
