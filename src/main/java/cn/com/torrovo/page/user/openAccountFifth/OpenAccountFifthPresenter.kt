/*
 * Drives a document-upload step. The Uris the user picks collect in identityPathList. initUpload
 * resets progress and uploads them one at a time: each success appends the server's addresses to
 * identityList and moves currentUploadIndex on to the next file. After the last file, saveRealInfo
 * posts every address as one JSON body. The outcome is sent as the EventBus strings
 * "upload_photo_succeed" or "upload_photo_fail". currentUploadType chooses the step label, the
 * prompt text and where nextStep leads.
 */
package cn.com.torrovo.page.user.openAccountFifth

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.UploadFileObj
import cn.com.torrovo.data.account.UploadImageBean
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.SignUpAsicActivity
import cn.com.torrovo.page.login.activity.SignUpAsicPwdActivity
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.openAccountForth.OpenAccountForthActivity
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.PermissionCallbacks
import unnamed.SensorsTracker
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.UriStreamOpener
import unnamed.UserSession
import unnamed.ifNull

class OpenAccountFifthPresenter : OpenAccountFifthContract.Presenter() {

    var isFrom = -1
    var currentSelectPosition = 0
    var skipType = 1
    var pageType = 1
    /**
     * A value of 1 sends step "5-2" and opens address selection in nextStep. Any other value sends
     * "5-4". A value of 2 also records the appraisal flag after a successful save.
     */
    var currentUploadType = 1 //1 id ,2 address
    var dialogTittle: String? = null
    /**
     * Index into identityPathList of the file being uploaded. It is reset to 0 by initUpload and
     * advanced only after a successful upload.
     */
    var currentUploadIndex = 0
    /**
     * Server-side addresses, in upload order. getRealInfo can also fill it, and initUpload clears
     * it before a new run.
     */
    var identityList = ArrayList<UploadFileObj>()
    /**
     * Local picks in display order. deleteItem removes entries by position, so the position must
     * be a valid index.
     */
    var identityPathList = ArrayList<Uri?>()
    /**
     * Stays null until a save with currentUploadType 2 succeeds.
     */
    var isAppraisal: Boolean? = null

    override fun initPermission() {
        (mView as OpenAccountFifthView?)?.let {
            val list = mutableListOf<String>().apply {
                addAll(StorageConfig.getStoragePermissions())
                add("android.permission.CAMERA")
            }
            // Storage permissions and the camera permission are requested together. Only a full
            // grant opens the picker dialog; otherwise a settings hint is shown.
            PermissionCallbacks.requestPermissions(it.ac, *list.toTypedArray()) { isGranted ->
                if (isGranted) {
                    (mView as OpenAccountFifthView?)?.showBottomDialog()
                } else {
                    ToastUtils.show((mView as OpenAccountFifthView).ac.getString(R.string.please_give_us_settings))
                }
            }
        }
    }

    override fun onSelectMthod(selectType: Int) {

    }

    override fun saveRealInfo() {
        // Saving with no uploaded addresses is refused, so the server never gets an empty
        // fiveList.
        if (identityList.size == 0) {
            ToastUtils.show(getContext().getString(R.string.please_upload_your_proof_of_id))
            return
        }
        val param = HashMap<String, Any>()
        param["apiVersion"] = 1
        param["step"] = if (currentUploadType == 1) "5-2" else "5-4"
        // This reads the value getRealInfo stored from the server, which defaults to "0" there.
        param["supervisionType"] = SpManager.getSuperviseNum("")

        val tempList = mutableListOf<Map<String, String>>()
        identityList.forEach {
            // imgFileoos maps to oosAddress and imgFile to crmAddress. This matches the argument
            // order used when the entries are built.
            val tempMap = mapOf<String, String>("oosAddress" to it.imgFileoos.ifNull(), "crmAddress" to it.imgFile.ifNull())
            tempList.add(tempMap)
        }
        param["fiveList"] = tempList

        val body = GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull())
        (mModel as OpenAccountFifthContract.Model?)?.saveRealInfo(body, object : BaseObserver<Any?>() {
            override fun onNext(value: Any?) {
                val model = value as RealAccountCacheBean
                // Only the code "200" counts as success. Anything else shows the server message
                // and reports failure.
                if (model.code == "200") {
                    SensorsTracker.onLogin(model.data?.emailEventID)
                    if (currentUploadType == 2) {
                        isAppraisal = model.data?.appraisal
                    }
                    EventBus.getDefault().post("upload_photo_succeed")
                } else {
                    ToastUtils.show(model.msg)
                    EventBus.getDefault().post("upload_photo_fail")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                EventBus.getDefault().post("upload_photo_fail")
            }
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

    override fun saveFilePath(uri: Uri?) {
        identityPathList.add(uri)
        (mView as OpenAccountFifthView?)?.updateAdapter()
    }

    /**
     * Uploads the file at currentUploadIndex. It calls itself after each success, so the files
     * upload strictly one after another.
     */
    override fun uploadFile() {
        // let returns the launched Job, which is never null. So the elvis at the end fires only
        // when the index is outside identityPathList.
        identityPathList.getOrNull(currentUploadIndex)?.let {
            ((mView as OpenAccountFifthView).ac as AppCompatActivity).lifecycleScope.launch {
                val stream = UriStreamOpener.open(it)
                if (stream != null) {
                    // use closes the stream even if reading fails. The whole file is held in
                    // memory as one byte array.
                    val bytes = stream.use { s -> s.readBytes() }
                    val fileTypes = "multipart/form-data".toMediaTypeOrNull()
                    val body = bytes.toRequestBody(fileTypes, 0, bytes.size)
                    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    builder.addFormDataPart("token", UserSession.getToken())
                    // The name is built from the current time, so each part gets a distinct name
                    // whatever the picked file was called.
                    val fileName = "Avatar${System.currentTimeMillis()}.jpg"
                    builder.addFormDataPart("imgFile", fileName, body)
                    val multipartBody = builder.build()
                    (mModel as OpenAccountFifthContract.Model?)?.uploadFile(multipartBody, object : BaseObserver<Any?>() {
                        override fun onNext(value: Any?) {
                            val model = value as UploadImageBean
                            // "V00000" is the only result code treated as a successful upload.
                            if (model.resultCode == "V00000") {
                                identityList.add(UploadFileObj(model.data?.obj?.imgFile ?: "", model.data?.obj?.imgFileoos ?: ""))
                                currentUploadIndex ++
                                // upload the next file, or save the results once all files are uploaded
                                if (currentUploadIndex <= identityPathList.size -1) {
                                    uploadFile()
                                } else {
                                    saveRealInfo()
                                }

                            } else {
                                // On a rejected upload the chain stops here; later files are not
                                // tried.
                                ToastUtils.show(model.msgInfo)
                                EventBus.getDefault().post("upload_photo_fail")
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Unlike the rejected-result branch, a transport error also hides the
                            // progress dialog.
                            EventBus.getDefault().post("upload_photo_fail")
                            (mView as OpenAccountFifthView?)?.hideNetDialog()
                        }

                        override fun onHandleSubscribe(d: Disposable) {
                            mRxManager.add(d)
                        }
                    })
                } else {
                    EventBus.getDefault().post("upload_photo_fail")
                }
            }
        } ?: EventBus.getDefault().post("upload_photo_fail")
    }
    fun sensorsTrack() {
        val propertyJson = JSONObject()
        propertyJson.put("openidentity_level", "ASIC")
        SensorsTracker.track2("OpenIdentityPage_View", propertyJson)
    }


    fun sensorsTrackClick(buttonName: String) {
        val propertyJson = JSONObject()
        propertyJson.put("openidentity_level", "ASIC")
        // The step property is always sent empty.
        propertyJson.put("openidentity_step","")
        propertyJson.put("button_name",buttonName)
        SensorsTracker.track2("OpenIdentityPage_Click", propertyJson)
    }
    /**
     * Every selection requests permissions again, which opens the picker once they are granted.
     * Position 0 is logged as "Upload Document" and any other position as "Add More".
     */
    override fun onItemSelect(position: Int) {
        currentSelectPosition = position
        initPermission()
        if (position == 0) {
            sensorsTrackClick("Upload Document")
        } else {
            sensorsTrackClick("Add More")
        }
    }

    override fun deleteItem(position: Int) {
        identityPathList.removeAt(position)
        (mView as OpenAccountFifthView?)?.updateAdapter()
    }

    /**
     * Clearing identityList and the index makes a retry start again from the first picked file,
     * without keeping addresses from an earlier run.
     */
    override fun initUpload() {
        identityList.clear()
        currentUploadIndex = 0
        if (identityPathList.isEmpty()) {
            // The empty-list prompt matches the step: proof of ID when the type is 1, proof of
            // address otherwise.
            ToastUtils.show(getContext().getString(
                if (currentUploadType == 1) {
                    R.string.please_upload_your_proof_of_id
                } else {
                    R.string.please_upload_your_proof_of_address
                }
            ))
            return
        }
        (mView as OpenAccountFifthView?)?.showUploadingActivity()
        uploadFile()
        sensorsTrackClick("Next")
    }

    override fun nextStep() {
        super.nextStep()
        // The ID step continues to address selection, passing skipType and an is_from of 0.
        if (currentUploadType == 1) {
            val bundle = Bundle()
            bundle.putInt("skipType", skipType)
            bundle.putInt("is_from", 0)
            openActivity(OpenFifthAddressSelectActivity::class.java, bundle)
        } else {
            (mView as OpenAccountFifthView?)?.registerRealAccountSuccess()
            ActivityStack.getInstance().finishActivity(OpenAccountFifthActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenFifthIdentifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenFifthAddressSelectActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountThirdActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountForthActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
            ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
            ActivityStack.getInstance().finishActivity(SignUpAsicActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerifyEmailCodeActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerifySmsCodeActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerifySmsCodeNewActivity::class.java)
            ActivityStack.getInstance().finishActivity(SignUpAsicPwdActivity::class.java)
        }
    }

    override fun getRealInfo() {
        val param = HashMap<String, Any>()
        param["apiVersion"] = 1
        // This requests step "4", unlike the "5-2" and "5-4" steps used when saving.
        param["step"] = "4"

        (mModel as OpenAccountFifthContract.Model?)?.getRealInfo(param, object : BaseObserver<Any?>() {

            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(value: Any?) {
                val model = value as RealAccountCacheBean
                (mView as OpenAccountFifthView?)?.hideNetDialog()
                if (model.code == "200" ) {
                    // The stored value is what saveRealInfo later sends as supervisionType.
                    SpManager.setSuperviseNum(model.data?.supervisionType ?: "0")
                    model.data?.list?.forEach {
                        // Existing records are appended without clearing the list first. A later
                        // initUpload replaces them.
                        identityList.add(UploadFileObj(it.crmAddress ?: "", it.oosAddress ?: ""))
                    }
                    (mView as OpenAccountFifthView?)?.showRealInfo(model.data)
                } else {
                    ToastUtils.show(model.msg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as OpenAccountFifthView?)?.hideNetDialog()
            }

        })
    }

}
