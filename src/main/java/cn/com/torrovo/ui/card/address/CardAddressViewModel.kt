/*
 * Backs the card-opening address form. One request loads the user's saved residence address, and
 * the other submits the edited street, city, country and postal code; each result goes out through
 * its own lazily created LiveData. The country id is kept here because the form shows only the
 * country name. It is set from the loaded address or by the screen's country picker, and the
 * submit sends whichever value was written last.
 */
package cn.com.torrovo.ui.card.address

import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.CardOpenAddressBean
import cn.com.torrovo.data.card.CardSupplementAddressBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.requestNet

/**
 * 开卡：地址信息填写
 */
class CardAddressViewModel : BaseViewModel() {
    public var curResidenceCountryId = ""//国家id
    public var currentCardLevel: String? = ""//卡等级

    val submitAddressLiveData by lazy { MutableLiveData<CardOpenAddressBean>() }
    fun requestApplyAppCompleteUserAddress(
        address: String, city: String, country: String, postalCode: String
    ) {
        // The country id comes from the field, not the arguments, so it must be set before this is
        // called.
        val params = mapOf(
            "residenceStreet" to address,
            "residenceCity" to city,
            "residenceCountry" to country,
            "residenceCountryId" to curResidenceCountryId,
            "residencePostalCode" to postalCode
        )
        requestNet(
            execute = {
                ApiClient.appApiService().completeUserAddress(
                    GsonUtil.getGson().toJsonTree(params).asJsonObject
                    )
            }, success = { apiResponse ->
                if (!apiResponse.isSuccess()) {
                    ToastUtils.show(apiResponse.message())
                } else {
                    // Data may be null here, so the observer has to tolerate a null value.
                    submitAddressLiveData.value = apiResponse.data
                }
            }, showLoading = true
        )
    }

    /**
     * 查询地址信息
     */
    val queryUserAddressInfoLiveData by lazy { MutableLiveData<CardSupplementAddressBean>() }
    fun requestApplyAppQueryUserAddressInfoApi() {
        requestNet(
            execute = {
                ApiClient.appApiService().getUserAddressInfo()
            }, success = { apiResponse ->
                if (apiResponse.isSuccess()) {
                    apiResponse.data?.let {
                        // The id is stored before the LiveData update, so observers already see
                        // the matching id. A null id is stored as an empty string.
                        curResidenceCountryId = it.residenceCountryId ?: ""
                    }
                    queryUserAddressInfoLiveData.value = apiResponse.data
                }
            }
        )
    }
}
