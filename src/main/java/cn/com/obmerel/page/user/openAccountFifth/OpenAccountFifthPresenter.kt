/*
 * Presenter for a document-upload step: it collects local image paths, uploads them to the server
 * one at a time, then saves the returned addresses as account information. initUpload resets the
 * result lists and starts uploadFile. Each successful upload callback moves to the next path, and
 * after the last one it calls saveRealInfo, which posts "upload_photo_succeed" or
 * "upload_photo_fail" on EventBus. getRealInfo loads earlier data and stores supervisionType in
 * SpUtils, and saveRealInfo reads that value back. nextStep branches on currentUploadType: type 1
 * opens address selection, and any other type closes the open-account activity stack.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.os.Bundle
import cn.com.obmerel.R
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.data.account.UploadImageBean
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import cn.com.obmerel.page.user.openAccountForth.OpenAccountForthActivity
import cn.com.obmerel.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.obmerel.page.user.openAccountSecondOther.OpenAccountSecondSecondActivity
import cn.com.obmerel.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.obmerel.page.user.register.RegisterFirstActivity
import com.luck.picture.lib.utils.PictureFileUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.BaseObserver
import unnamed.EmailEventManager
import org.greenrobot.eventbus.EventBus
import unnamed.PermissionChecker
import io.reactivex.disposables.Disposable
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.UserManager

class OpenAccountFifthPresenter : OpenAccountFifthContract.Presenter() {

    //当前正在上传的图片在 identityPathList 中的下标
    var currentUploadIndex = 0

    //上传身份的类型 1identify，2address
    var currentUploadType = 1

    var isFrom = -1
    var skipType: Int = 1
    var pageType: Int = 1

    /**
     * Server CRM addresses, one per uploaded image, kept in step with identityOOSList by index.
     */
    var identityList: ArrayList<String> = ArrayList()
    var identityOOSList: ArrayList<String> = ArrayList()
    /**
     * Local file paths picked by the user; each is uploaded in list order.
     */
    var identityPathList: ArrayList<String> = ArrayList()
    /**
     * Stays null until an address upload (type 2) is saved successfully.
     */
    var isAppraisal: Boolean? = null
    var dialogTittle:String? = null
    var currentSelectPosition = 0
    /**
     * Runs the permission check before tracking; position 0 is recorded as "Upload Document" and
     * every other position as "Add More".
     */
    override fun onItemSelect(position: Int) {
        currentSelectPosition = position;
        initPermission()
        if(position == 0){
            sensorsTrackClick("Upload Document")
        }else{
            sensorsTrackClick("Add More")
        }

    }

    override fun onSelectMthod(position: Int) {


    }



    /**
     * Returns quietly if no view is attached; requestPermission is only called when the checker
     * reports that the storage permission is held.
     */
    override fun initPermission() {
        val view = mView ?: return
        val mContext = view.getAc()
        if (PermissionChecker.hasPermission(mContext, AppConfig.getStoragePermission())) {

            mView?.requestPermission();

        }
    }

    /**
     * removeAt throws if position is outside identityPathList; the list is only redrawn when the
     * view is an OpenAccountFifthView.
     */
    override fun deleteItem(position: Int) {
        identityPathList.removeAt(position)
        (mView as? OpenAccountFifthView)?.refreshList()
    }


    /**
     * Appends, so paths upload in the order they were picked.
     */
    override fun saveFilePath(path: String) {
        identityPathList.add(path)

        (mView as? OpenAccountFifthView)?.refreshList()

    }

    fun sensorsTrack(){
        val event = JSONObject()
        event.put("identity_level","ASIC")
        EmailEventManager.trackEvent("OpenIdentityPage_View",event)
    }

    /**
     * identity_step is always sent empty; only button_name changes between clicks.
     */
    fun sensorsTrackClick(buttonName: String){
        val event = JSONObject()
        event.put("identity_level","ASIC")
        event.put("identity_step","")
        event.put("button_name",buttonName)
        EmailEventManager.trackEvent("OpenIdentityPage_Click",event)
    }

    /**
     * Asks for the data saved at step "4"; the results are appended to the lists without clearing
     * them first.
     */
    override fun getRealInfo() {
        val params1 = HashMap<String, Any?>()
        params1["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        params1["step"] = "4"
        mModel?.getRealInfo(params1, object : BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(data: Any) {
                handleResult(data as RealAccountCacheBean)
            }

            private fun handleResult(data: RealAccountCacheBean) {
                mView?.hideLoading()
                // Any result code other than "V00000" shows the server message and leaves the
                // lists unchanged.
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    return
                }


                val obj = data.data?.obj

                // Falls back to "0" when obj or its supervisionType is null; saveRealInfo sends
                // this stored value.
                val regulatoryQuestionnaire = obj?.supervisionType ?:"0"

                SpUtils.putString("supervise_num",regulatoryQuestionnaire)

                // Null addresses become "" so that both lists keep the same length and index
                // pairing.
                obj?.list?.forEach { item ->
                    identityList.add(item.crmAddress ?: "")
                    identityOOSList.add(item.oosAddress ?: "")
                }


                mView?.showRealInfo(obj)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Clears lists that getRealInfo or an earlier attempt filled, so only this run's uploads are
     * submitted, and restarts at index 0.
     */
    override fun initUpload() {
        identityList.clear()
        identityOOSList.clear()
        currentUploadIndex = 0
        // With no picked paths, shows a prompt matching the type (ID or address) and returns
        // before any loading or tracking.
        if (identityPathList.size == 0) {
            val mess =
                if (currentUploadType == 1) context.getString(R.string.please_upload_your_proof_of_id) else context.getString(
                    R.string.please_upload_your_proof_of_address
                )
            ToastUtils.show(mess)

            return
        }
        mView?.showLoading()
        uploadFile()

        sensorsTrackClick("Next")

    }

    override fun saveRealInfo() {

        // Guards against saving with no uploaded results.
        if (identityList.size == 0) {
            ToastUtils.show(context.getString(R.string.please_upload_your_proof_of_id))
            return
        }


        val params = HashMap<String, Any?>()
        val userInfo = UserManager.getInstance().getUserInfo()
        params["token"] = userInfo.token ?: ""
        // Step "5-2" is sent for identity documents and "5-4" for address documents.
        params["step"] = if (currentUploadType == 1) "5-2" else "5-4"

        params["supervisionType"] = SpUtils.getString("supervise_num","")

        // Builds indexed form keys; two uploads give fiveList[0].crmAddress,
        // fiveList[0].oosAddress, fiveList[1].crmAddress and fiveList[1].oosAddress, and getOrNull
        // sends "" if the OOS list is shorter.
        identityList.forEachIndexed { index, it ->
            params["fiveList[$index].crmAddress"] = it
            params["fiveList[$index].oosAddress"] = identityOOSList.getOrNull(index) ?: ""

        }

        mModel?.saveRealInfo(params, object : BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(data: Any) {
                handleResult(data as RealAccountCacheBean)
            }

            private fun handleResult(data: RealAccountCacheBean) {
                // A failed save shows the server message and broadcasts the failure string.
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    EventBus.getDefault().post("upload_photo_fail");
                    return
                }

                // Keeps the email event id from the response for later event tracking.
                EmailEventManager.saveEmailEventId(data.data?.emailEventID)

                // isAppraisal is only taken from address-type saves.
                if (currentUploadType == 2) {
                    isAppraisal = data.data?.obj?.isAppraisal
                }

                EventBus.getDefault().post("upload_photo_succeed");
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                EventBus.getDefault().post("upload_photo_fail");
            }
        })
    }

    // 逐张上传图片，全部上传完成后保存开户信息
    override fun uploadFile() {
        // Index 0 always exists on the first call because initUpload returns early for an empty
        // list; getOrNull turns any later out-of-range index into an empty path.
        val proofFile = File(identityPathList.getOrNull(currentUploadIndex) ?: "")
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("token", UserManager.getInstance().getUserInfo().token ?: "")
        // The image is sent as the "imgFile" part under its own file name, next to the token
        // field.
        val imageBody = proofFile.asRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )

        builder.addFormDataPart("imgFile", proofFile.name, imageBody)
        val requestBody = builder.build()
        mModel?.uploadFile(requestBody, object : BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(data: Any) {
                handleResult(data as UploadImageBean)
            }

            private fun handleResult(data: UploadImageBean) {
                // A failed upload stops the chain, so the remaining paths are not sent and
                // saveRealInfo is not reached.
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    EventBus.getDefault().post("upload_photo_fail");
                    return
                }
                // Results are appended in upload order, so index i here matches
                // identityPathList[i].
                identityList.add(data.data?.obj?.imgFile ?: "")
                identityOOSList.add(data.data?.obj?.imgFileoos ?: "")


                // With three paths, the uploads run at indexes 0, 1 and 2; after the third, the
                // index is 3, 3 <= 2 is false, and saveRealInfo runs.
                currentUploadIndex++

                if (currentUploadIndex <= identityPathList.size - 1) {
                    uploadFile()
                } else {
                    saveRealInfo()
                }
            }

            // Besides broadcasting failure, hides the loading indicator that initUpload showed.
            override fun onError(e: Throwable) {
                super.onError(e)
                EventBus.getDefault().post("upload_photo_fail");
                mView?.hideLoading()

            }
        })
    }




    /**
     * Identity uploads (type 1) move on to address selection, passing skipType and is_from 0.
     */
    override fun nextStep() {
        super.nextStep()
        if (currentUploadType == 1) {
            val bundle = Bundle()
            bundle.putInt("skipType", skipType)
            bundle.putInt("is_from", 0)
            openActivity(OpenFifthAddressSelectActivity::class.java, bundle)
        } else {
            // Clears the picker's cached files, shows success, then finishes every listed activity
            // so the open-account and login screens do not stay on the stack.
            PictureFileUtils.deleteAllCacheDirFile(mView?.getAc())
            mView?.showUploadSuccess()
            ActivityStack.getInstance().finishActivity(OpenAccountFifthActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenFifthIdentifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenFifthAddressSelectActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountSecondSecondActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountThirdActivity::class.java)
            ActivityStack.getInstance().finishActivity(OpenAccountForthActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
            ActivityStack.getInstance().finishActivity(RegisterFirstActivity::class.java)


        }

    }
}
