/*
 * Backs a screen that shows price alerts as a three-level tree: groups, their entries, and each
 * entry's selectable alerts. getPriceWarn loads that tree into priceAlertListLiveData, and every
 * other method reads that LiveData. deletePriceWarn collects the selected leaf alerts, sends their
 * ids, and then prunes the same tree locally. updatePrice keeps rewriting quote fields on the
 * loaded entries every 400 ms. Each request goes through requestNet with a JSON body carrying the
 * account id, so the other methods only have data to work on after getPriceWarn has posted a list.
 */
package cn.com.torrovo.profile.activity.pricealert.viewmodel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.pricealtert.ProduceAlterData
import cn.com.torrovo.data.pricealtert.ProduceAlterGroupListData
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.DispatcherProvider
import unnamed.MutableStateLiveData
import unnamed.NumberFormatUtils
import unnamed.RateUtils
import unnamed.ResourceHelper
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.ifNull
import unnamed.requestNet

class PriceAlertsManageViewModel : BaseViewModel() {

    /**
     * 编辑状态
     */
    val isEditLiveData by lazy {
        MutableStateLiveData<Boolean>()
    }

    /**
     * 数据
     */
    val priceAlertListLiveData by lazy {
        MutableStateLiveData<List<ProduceAlterGroupListData>>()
    }

    /**
     * Cache of quote objects already matched by updatePrice, searched before the shared product
     * list; it only grows, and only when a symbol is missing from it.
     */
    private val dataList by lazy {
        arrayListOf<ShareProductData>()
    }

    /**
     * 删除
     */
    fun deletePriceWarn(index: Int) {

        viewModelScope.launch(DispatcherProvider.background()) {

            // Index 0 stands for all groups, and any other index n for the group at n - 1; for
            // example, index 2 reads only the second group. Both branches yield entries, and the
            // shared flatMap below reaches their leaf alerts. A null value or an out-of-range
            // index leaves idList null.
            val idList = if (index == 0) {
                priceAlertListLiveData.value?.asSequence()
                    ?.flatMap { it.list.orEmpty() }
            } else {
                priceAlertListLiveData.value?.getOrNull(index - 1)?.list
                    ?.asSequence()
            }?.flatMap { it.list.orEmpty() }
                ?.filter { it.isSelect }
                ?.map { it.id }
                ?.toList()
            requestNet(
                execute = {
                    val map: MutableMap<String, Any?> = mutableMapOf(
                        "account" to UserSession.getAccountId(),
                        "ids" to idList
                    )
                    val requestBody = GsonUtil.toJson(map)
                        .toRequestBody("application/json".toMediaTypeOrNull())
                    ApiClient.tradeApi().deletePriceWarning(requestBody)
                },
                success = {
                    if (it.isSuccess()) {
                        // toMutableList copies only the outer list, so the group and entry objects
                        // edited below are the same ones the current value holds.
                        val data = priceAlertListLiveData.value?.toMutableList() ?: return@requestNet
                        val selectData = if (index == 0) {
                            data
                        } else {
                            listOf(data.getOrNull(index - 1))
                        }
                        // Within the chosen groups, alerts whose id was sent are dropped from each
                        // entry. Then count becomes, as text, the number of entries that still
                        // have alerts; a group whose entries keep 2, 0 and 1 alerts gets "2".
                        selectData.forEach { item ->
                            item?.list?.forEach { produceAlter ->
                                produceAlter.list =
                                    produceAlter.list?.filter { idList?.contains(it.id) != true }
                                        ?.toMutableList()
                            }
                            item?.count = item?.list?.count { it.list.orEmpty().isNotEmpty() }.ifNull().toString()
                        }
                        // Pruning runs over every group, not only the chosen ones: first entries
                        // left without alerts are removed, then groups left without entries.
                        data.forEach { item ->
                            item.list =
                                item.list?.filter { it.list.orEmpty().isNotEmpty() }
                                    ?.toMutableList()
                        }
                        data.removeAll { item -> item.list.isNullOrEmpty() }
                        ToastUtils.show(ResourceHelper.getString(R.string.alert_deleted))
                        // Edit mode is switched off before the pruned list is posted.
                        isEditLiveData.postValue(false)
                        priceAlertListLiveData.postValue(data.toMutableList())
                    }
                }
            )
        }

    }

    /**
     * 启用禁用
     */
    fun enableAndDisablePriceWarn(data: ProduceAlterData?) {
        // The request carries whatever id and enable values the object already holds. On success
        // nothing local changes, and on failure only the server message is shown.
        requestNet(
            execute = {
                val map: MutableMap<String, Any?> = mutableMapOf(
                    "account" to UserSession.getAccountId(),
                    "id" to data?.id,
                    "enable" to data?.enable
                )
                val requestBody = GsonUtil.toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().togglePriceWarning(requestBody)
            },
            success = {
                if (it.isSuccess()) {
                } else {
                    ToastUtils.show(it.message())
                }
            }
        )
    }


    /**
     * 原始数据
     */
    var oldData: MutableList<String>? = null

    /**
     * 获取预警
     */
    fun getPriceWarn(symbol: String = "", isShowDialog: Boolean = false) {
        // On success the whole list is replaced with the server result. A failed response keeps
        // the old list and shows its message, while a request error posts null. isShowDialog
        // becomes requestNet's showLoading flag.
        requestNet(
            execute = {
                val map: MutableMap<String, Any?> = mutableMapOf(
                    "account" to UserSession.getAccountId(),
                    "symbol" to symbol
                )
                val requestBody = GsonUtil.toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().getPriceWarnings(requestBody)
            },
            success = {
                if (it.isSuccess()) {
                    priceAlertListLiveData.postValue(it.data)
                } else {
                    ToastUtils.show(it.message())
                }
            },
            error = {
                priceAlertListLiveData.postValue(null)
            },
            showLoading = isShowDialog
        )
    }

    /**
     * 每400毫秒刷新一次报价
     */
    fun updatePrice() {
        // Loops until viewModelScope is cancelled, and each call starts another loop. Each pass
        // writes ask, bid and rate into the entries of the current value in place without posting,
        // so this loop alone notifies no observer.
        viewModelScope.launch(DispatcherProvider.background()) {
            while (true) {
                priceAlertListLiveData.value?.forEach { item ->
                    item.list?.forEach { produceAlter ->
                        val filterIndex =
                            dataList.firstOrNull { it.symbol == produceAlter.symbol }
                        // A cached quote is used first; otherwise the shared products are searched
                        // and a match is cached. ask and bid are formatted to that product's
                        // digits, with "--" as the fallback, and entries with no match anywhere
                        // keep their old values.
                        if (filterIndex != null) {
                            produceAlter.ask = NumberFormatUtils.formatOrDefault(StringUtils.parseDouble(filterIndex.ask.toString()), filterIndex.digits, true, "--")
                            produceAlter.bid = NumberFormatUtils.formatOrDefault(StringUtils.parseDouble(filterIndex.bid.toString()), filterIndex.digits, true, "--")
                            produceAlter.rate = RateUtils.calculateRate(filterIndex)
                        } else {
                            ShareDataManager.fetchShareProducts()
                                .firstOrNull { produceAlter.symbol == it.symbol }
                                ?.also { item ->
                                    produceAlter.ask = NumberFormatUtils.formatOrDefault(StringUtils.parseDouble(item.ask.toString()), item.digits, true, "--")
                                    produceAlter.bid = NumberFormatUtils.formatOrDefault(StringUtils.parseDouble(item.bid.toString()), item.digits, true, "--")
                                    produceAlter.rate = RateUtils.calculateRate(item)
                                    dataList.add(item)
                                }
                        }
                    }
                }
                delay(400)
            }
        }
    }

    companion object {
        const val ADAPTER_SELECT = "select"
        const val ADAPTER_EDIT = "edit"
        const val ADAPTER_SHOW_LIST = "show_list"
        const val ADAPTER_PRICE = "price"
        const val ADAPTER_ENABLE = "enable"
    }
}
