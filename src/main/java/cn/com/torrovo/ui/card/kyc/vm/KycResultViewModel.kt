/*
 * Keeps KYC result screen state and asks the server for a card's upgrade result, publishing the
 * data on success or toasting the message on failure.
 */
package cn.com.torrovo.ui.card.kyc.vm

import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.UpgradeCardBean
import cn.com.torrovo.data.kyc.KycResultBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.request
import unnamed.showShortToast

class KycResultViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "KycResultViewModel"
    }

    var kycResultBean: KycResultBean? = null
    var fromPage: String? = ""
    /**
     * Only cardId is sent by the request, so set it before calling requestQueryCardUpgradeResult.
     */
    var cardId: String? = ""
    var cardLevel: String? = ""

    val queryCardUpgradeResultLiveData by lazy { MutableLiveData<UpgradeCardBean>() }
    //查询银行卡升级结果
    fun requestQueryCardUpgradeResult() {
        val map = mapOf(
            Pair("cardId", cardId),

        )
        // The map becomes a JSON body such as {"cardId":"123"}.
        request({ ApiClient.appApiService().queryCardUpgradeResult(GsonUtil.createGson().toJsonTree(map).asJsonObject) },
            {
                if (it.isSuccess()) {
                    queryCardUpgradeResultLiveData.value = it.data()
                } else {
                    // On failure the LiveData keeps its previous value.
                    it.message().showShortToast()
                }
            }, showLoading = true)
    }

}
