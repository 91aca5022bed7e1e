/*
 * Drives the ASIC account-opening screens by loading dropdown options and saved step data from the
 * API, saving each step, checking email use and choosing the step-5 route. Results reach the
 * screen only as tagged DataEvents, or as a toast on failure. getAccountSelect should run first:
 * it fills the title and ID-type lists and then calls getStep1Data, which matches the cached title
 * and ID type against those lists. cacheData is shared by all loaders and is required by both save
 * methods.
 */
package cn.com.torrovo.page.user.asicOpenAccount.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccoSelectItem
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.SelectLocationObj
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class AsicOpenViewModel: BaseViewModel() {
    var isFrom = -1

    /**
     * Starts as an empty list and is replaced by the server list, which may be null; getStep1Data
     * picks selectAccountTitle from it.
     */
    var accountTitle: List<AccoSelectItem>? = arrayListOf()

    /**
     * Stays null until getAccountSelect succeeds, so an earlier getStep1Data leaves
     * selectAccountIdType null.
     */
    var accountIdType: List<AccoSelectItem>? = null
    var selectAccountIdType: AccoSelectItem? = null
    var selectAccountTitle: AccoSelectItem? = null

    var isResetQuestion = false

    /**
     * Holds the response of whichever step loaded last; getStep12Data overwrites step-1 data here.
     */
    var cacheData: RealAccountCacheObj? = null

    var selectNationData = SelectNationalityObjDetail()

    var selectPlaceOfBirth = SelectLocationObj()

    var selectResidenceEvent = SelectLocationObj()


    /**
     * 点击第一步保存按钮
     */
    fun saveStep1Data(param: HashMap<String, Any>){
        // With no loaded data the save request is never sent and param is dropped; step-1 data is
        // fetched instead, so the user has to save again.
        if (cacheData == null) {
            getStep1Data()
            return
        }
        requestNet({
            ApiClient.appApiService().processVerificationData(GsonUtil.toJson(param)
                .toRequestBody("application/json".toMediaTypeOrNull()))
        }, {
            // This code is checked before isSuccess, so it raises the same email event as
            // emailIsExistApi rather than a toast.
            if (it.code() == "1010100079") {
                sendEvent(DataEvent("event_tag_asic_first_email_is_global"))
            } else if (!it.isSuccess()){
                ToastUtils.show(it.message())
            } else {
                // emailEventID is passed as null when the response has no data.
                SensorsTracker.onLogin(it.data?.emailEventID)
                sendEvent(DataEvent("event_tag_asic_first_save_data"))
            }
        }, showLoading = true)
    }

    /**
     * 点击第二步保存按钮
     */
    fun saveStep12Data(param: HashMap<String, Any>){
        // Same guard as saveStep1Data: nothing is saved until cached data exists.
        if (cacheData == null) {
            getStep1Data()
            return
        }
        requestNet({
            ApiClient.appApiService().processVerificationData(GsonUtil.toJson(param)
                .toRequestBody("application/json".toMediaTypeOrNull()))
        }, {
            if (!it.isSuccess()){
                ToastUtils.show(it.message())
            } else {
                SensorsTracker.onLogin(it.data?.emailEventID)
                sendEvent(DataEvent("event_tag_asic_first_second_save_data"))
            }
        }, showLoading = true)
    }

    /**
     * 获取第一步页面数据
     */
    fun getStep1Data(){
        requestNet({
            ApiClient.appApiService().getVerificationData(hashMapOf(
                "apiVersion" to 1,
                "step" to "1-1"
            ))
        }, {
            if (!it.isSuccess()){
                ToastUtils.show(it.message())
            } else {
                cacheData = it.data
                // Supervision type is persisted, defaulting to "0" when the response lacks it.
                SpManager.setSuperviseNum(cacheData?.supervisionType ?: "0")
                // Missing nationality and birthplace IDs become empty strings, but the birthplace
                // name may stay null.
                selectNationData.id = cacheData?.nationalityId ?: ""
                selectNationData.nationality = cacheData?.nationalityName ?: ""
                selectPlaceOfBirth.id = cacheData?.placeOfBirth ?: ""
                selectPlaceOfBirth.name = cacheData?.placeOfName

                // Title matches on either valueName or displayName; with an unloaded list or no
                // match the selection becomes null.
                selectAccountTitle = accountTitle?.firstOrNull { it.valueName == cacheData?.title || it.displayName == cacheData?.title }
                // ID type matches by id only; for example, cached idType 3 selects the item whose
                // id is 3.
                selectAccountIdType = accountIdType?.firstOrNull { it.id == cacheData?.idType }

                sendEvent(DataEvent("event_tag_asic_first_get_data", cacheData))
            }
        }, showLoading = true)
    }

    fun getStep12Data(){
        requestNet({
            ApiClient.appApiService().getVerificationData(hashMapOf(
                "apiVersion" to 1,
                "step" to "1-2"
            ))
        }, {
            if (!it.isSuccess()){
                ToastUtils.show(it.message())
            } else {
                // Replaces cacheData, but only the residence fields are copied into
                // selectResidenceEvent.
                cacheData = it.data
                selectResidenceEvent.id = cacheData?.countryId
                selectResidenceEvent.state = cacheData?.state
                selectResidenceEvent.suburb = cacheData?.suburb
                selectResidenceEvent.name = cacheData?.countryName
                selectResidenceEvent.stateName = cacheData?.stateName
                selectResidenceEvent.suburbName = cacheData?.suburbName
                sendEvent(DataEvent("event_tag_asic_first_second_get_data", cacheData))
            }
        }, showLoading = true)
    }

    /**
     * 获取下拉列表选项
     */
    fun getAccountSelect(){
        requestNet({
            ApiClient.appApiService().getAccountSelectList()
        }, {
            if (!it.isSuccess()){
                ToastUtils.show(it.message())
            } else {
                accountTitle = it.data?.accountTitleList
                accountIdType = it.data?.accountIdTypeList

                // Chained here so the title and ID-type lists exist before getStep1Data matches
                // against them.
                getStep1Data()
            }
        }, showLoading = true)
    }

    /**
     * 检测邮箱是否被使用
     */
    fun emailIsExistApi(email: String){
        requestNet({
            val map = HashMap<String, Any>()
            map["email"] = email
            ApiClient.appApiService().checkEmailExistsExcludeOwnData(
                GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull()))
        }, {
            // Same special code as in saveStep1Data, handled before the success check.
            if (it.code() == "1010100079"){
                sendEvent(DataEvent("event_tag_asic_first_email_is_global"))
            } else if (!it.isSuccess()){
                ToastUtils.show(it.message())
            } else {
                // Only a true emailStatus sends an event; false or null sends nothing.
                if (it.data?.emailStatus == true){
                    sendEvent(DataEvent("event_tag_asic_first_exist_email", email))
                }
            }
        }, showLoading = true)
    }

    fun getStep5Data() {
        requestNet({
            ApiClient.appApiService().getVerificationData(hashMapOf(
                "apiVersion" to 1,
                "userId" to UserSession.getUserId(),
                "step" to "5"
            ))
        }, {
            // Only code "200" with verifyMethod "greenid" leads to the H5 event; a null data
            // object or any other method shows POI.
            if (it.code() == "200") {
                // 唯一成功的逻辑
                val dataObj = it.data
                if (dataObj?.verifyMethod == "greenid") {
                    sendEvent(DataEvent("event_tag_asic_fifth_to_h5"))
                } else {
                    sendEvent(DataEvent("event_tag_asic_fifth_show_poi"))
                }
            } else {
                // 其他任何 code，均显示 POI
                sendEvent(DataEvent("event_tag_asic_fifth_show_poi"))
            }
        }, {
            // 网络失败或异常时，显示 POI
            sendEvent(DataEvent("event_tag_asic_fifth_show_poi"))
        }, showLoading = true)
    }


    /**
     * 埋点：点击事件
     */
    fun sensorsTrackClick(){
        val properties = JSONObject().apply {
            put("openidentity_level", "ASIC")
            // The step is sent as an empty string for this click event.
            put("openidentity_step", "")
            put("button_name", "ASIC-Next")
        }
        SensorsTracker.track2("OpenIdentityPage_Click",properties)
    }
    /**
     * 埋点：进入开通真实账户页面
     */
    fun sensorsOpenIdentityPageView(){
        // Only the level property is sent with the page-view event.
        val properties = JSONObject().apply {
            put("openidentity_level", "ASIC")
        }
        SensorsTracker.track2("OpenIdentityPage_View",properties)
    }
}
