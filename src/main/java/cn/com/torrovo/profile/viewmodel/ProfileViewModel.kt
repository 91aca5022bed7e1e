/*
 * Fetches customer-service data for the profile screen. getChannelKey sends the key detail out as
 * a DataEvent tagged TAG_CS_CHANNEL_KEY, and initDepartment stores the consult list in
 * cSConsultObj for later reads. Both show the server message as a toast when the response is not a
 * success.
 */
package cn.com.torrovo.profile.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.msg.CSConsultData
import cn.com.torrovo.data.msg.CSConsultObj
import cn.com.torrovo.data.msg.ChannelKeyData
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.formatEmpty
import unnamed.requestNet

class ProfileViewModel : ProfileViewModelMain() {

    /**
     * Tags for DataEvent; of these, only TAG_CS_CHANNEL_KEY is sent from this class.
     */
    companion object{
        const val TAG_OPEN_ACCOUNT = "OPEN_ACCOUNT"
        const val TAG_PROFILE_RESPONSE_ERROR = "PROFILE_RESPONSE_ERROR"
        const val TAG_OPEN_ASIC_ADDRESS = "OPEN_ASIC_ADDRESS"
        const val TAG_JUMP_SUMSUB = "JUMP_SUMSUB"
        const val TAG_JUMP_WITHDRAW = "JUMP_WITHDRAW"
        const val TAG_CS_CHANNEL_KEY = "CS_CHANNEL_KEY"
        const val TAG_FAVOURITES = "FAVOURITES"
        const val TAG_AUDIT_STATUS = "AUDIT_STATUS"
        const val TAG_KYC_AUDIT_STATUS = "TAG_KYC_AUDIT_STATUS"
        const val TAG_COUPONS = "COUPONS"
        const val TAG_ST_CENTER = "ST_CENTER"
    }

    /**
     * Stays null until initDepartment succeeds, and a success with no obj sets it back to null.
     */
    var cSConsultObj: CSConsultObj? = null


    fun getChannelKey() {
        requestNet<ApiResponse<ChannelKeyData>>(
            execute = {
                ApiClient.apiService().getCustomerServiceDetail()
            },
            success = {
                if (it.isSuccess()) {
                    val detail = it.data?.obj?.keyDetail.formatEmpty()
                    sendEvent(DataEvent(TAG_CS_CHANNEL_KEY,detail))
                } else {
                    // On failure no event is sent, so nothing reaches listeners for this tag.
                    ToastUtils.show(it.message())
                }
            }
        )
    }




    fun initDepartment() {
        requestNet<ApiResponse<CSConsultData?>>(
            execute = {
                ApiClient.apiService().listConsultItems(
                    hashMapOf("userToken" to UserSession.getToken())
                )
            },
            success = {
                if (it.isSuccess()) {
                    cSConsultObj = it.data?.obj
                } else {
                    // A failed request leaves any earlier cSConsultObj unchanged.
                    ToastUtils.show(it.message())
                }
            }
        )
    }
}
