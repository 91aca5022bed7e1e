/*
 * Builds the editable list of a strategy's offers and sends the edited offers back to the server.
 * On creation it asks the server for the allowed settlement cycles and posts them as select
 * options. Offers come either from local data through getCreateOrEditDraftStrategyDataList or from
 * the server through strategyOfferListApi. Both routes fill in missing fields with
 * createOfferBean, put each resulting entity into offersList, wrap the same instance in a
 * StrategyOfferNode and post the node list. Because the nodes and offersList share these
 * instances, edits made through the nodes are what strategyOfferSubmitApi serializes. strategyBean
 * and pageType should be set before loading, since ids, currency and defaults are read from them.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import androidx.lifecycle.LiveData
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.data.strategy.StrategyOfferBean
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.StringUtils
import unnamed.StrategyOfferItem
import unnamed.StrategyOfferNode
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet
import unnamed.MinInvestmentConfig

class StStrategyOffersViewModel : BaseViewModel() {
    /**
     * Supplies the strategyId and stUserId for every request and the account currency for
     * defaults. On any page type other than "create" it also supplies the offers to show.
     */
    var strategyBean : StrategyBean? = null
    val offersList = arrayListOf<StrategyOfferBean>()
    /**
     * "create" reads offers from createOffersList, and any other value reads strategyBean.offers.
     * "edit_open" also sets isEditOpen on every built offer.
     */
    var pageType = "create"
    var createOffersList : ArrayList<StrategyOfferBean>? = null

    /**
     * Each option's label is a percentage and its value is the matching fraction as a two-decimal
     * string, for example "15%" maps to "0.15".
     */
    val profitSharingRatioDataSource by lazy {
        arrayListOf(
            SelectBean("0%","0.00"),
            SelectBean("5%","0.05"),
            SelectBean("10%","0.10"),
            SelectBean("15%","0.15"),
            SelectBean("20%","0.20"),
            SelectBean("25%","0.25"),
            SelectBean("30%","0.30"),
            SelectBean("35%","0.35"),
            SelectBean("40%","0.40"),
            SelectBean("45%","0.45"),
            SelectBean("50%","0.50")
        )
    }

    val targetAudienceDataSource by lazy {
        arrayListOf(
            SelectBean(getString(R.string.all_users), "1"),
            SelectBean(getString(R.string.ib_clients), "2")
        )
    }

    val accessModeDataSource by lazy {
        arrayListOf(
            SelectBean(getString(R.string._public), "1"),
            SelectBean(getString(R.string._private), "2"),
        )
    }

    /**
     * The value "-1" marks the unlimited option, which is also the maxCopiers default in
     * createOfferBean.
     */
    val maxCopiersDataSource by lazy {
        arrayListOf(
            SelectBean(getString(R.string.unlimited), "-1"),
            SelectBean("5", "5"),
            SelectBean("10", "10"),
            SelectBean("20", "20"),
            SelectBean("50", "50"),
            SelectBean("100", "100"),
            SelectBean("200", "200")
        )
    }

    /**
     * The mutable holders stay private, and observers get only the read-only LiveData views below.
     */
    private val _offerListLiveData = MutableStateLiveData<ArrayList<StrategyOfferNode>>()
    val offerListLiveData : LiveData<ArrayList<StrategyOfferNode>> = _offerListLiveData

    private val _settlementFrequencyLiveData = MutableStateLiveData<List<SelectBean>>()
    val settlementFrequencyLiveData : LiveData<List<SelectBean>> = _settlementFrequencyLiveData

    private val _updateOffersLiveData = MutableStateLiveData<Boolean>()
    val updateOffersLiveData : LiveData<Boolean> = _updateOffersLiveData

    companion object {
        /**
         * These codes are the settlement frequency values used in offers and in the server's cycle
         * list.
         */
        const val KEY_DAILY = "1"
        const val KEY_WEEKLY = "2"
        const val KEY_MONTHLY = "3"
    }



    /**
     * Starts the cycle request as soon as the view model exists, so the settlement options can
     * arrive before the screen needs them.
     */
    init {
        strategyGetProfitShareCycleTypeApi()
    }


    /**
     * Keeps any non-missing field of entity and substitutes a default otherwise, with a null
     * offerNo treated as 1. Only slot 1 defaults to active and to access mode "1", while other
     * slots default to inactive and "2". For example, createOfferBean(null, 3) gives active false,
     * accessMode "2", ratio "0.00", weekly frequency, maxCopiers "-1" and the minimum investment
     * for the current currency. activeUI is false unless entity.active says otherwise.
     */
    private fun createOfferBean(entity: StrategyOfferBean?, offerNo: Int?): StrategyOfferBean {
        return StrategyOfferBean(
            offerNo = StringUtils.intOrDefault(offerNo, 1),
            active = StringUtils.booleanOrDefault(entity?.active, 1 == StringUtils.intOrDefault(offerNo, 1)),
            activeUI = StringUtils.booleanOrDefault(entity?.active, false),
            profitShareRatio = StringUtils.stringOrDefault(entity?.profitShareRatio, "0.00"),
            settlementFrequency = StringUtils.stringOrDefault(entity?.settlementFrequency, StStrategyOffersViewModel.KEY_WEEKLY),
            currentSettlementFrequency = StringUtils.stringOrDefault(entity?.currentSettlementFrequency, StStrategyOffersViewModel.KEY_WEEKLY),
            nextSettlementFrequency = entity?.nextSettlementFrequency,
            nextSettlementTime = entity?.nextSettlementTime,
            targetAudience = StringUtils.stringOrDefault(entity?.targetAudience, "1"),
            accessMode = StringUtils.stringOrDefault(entity?.accessMode, if (1 == StringUtils.intOrDefault(offerNo, 1)) "1" else "2"),
            expiryDate = StringUtils.stringOrDefault(entity?.expiryDate, "31/12/9999"),
            maxCopiers = StringUtils.stringOrDefault(entity?.maxCopiers, "-1"),
            minInvestmentPerCopy = StringUtils.stringOrDefault(entity?.minInvestmentPerCopy, minInvestedValue().toString()),
            minLotsPerOrder = StringUtils.stringOrDefault(entity?.minLotsPerOrder, "0.01"),
            minLotsMultiplePerOrder = StringUtils.stringOrDefault(entity?.minLotsMultiplePerOrder, "0.1"),
            minLotsRatioPerOrder = StringUtils.stringOrDefault(entity?.minLotsRatioPerOrder, "1"),
            shareUrl = entity?.shareUrl,
            isEditOpen = pageType == "edit_open",
            currency = strategyBean?.loginAccountCurrency?:UserSession.getCurrencyType(),
            offerId = StringUtils.stringOrNull(entity?.offerId)
        )
    }

    /**
     * Any code other than daily or weekly, including an unknown one, is shown as monthly.
     */
    fun createProfitCycleTypeData(type: String): SelectBean {
        return when (type) {
            KEY_DAILY -> SelectBean(getString(R.string.daily), KEY_DAILY)
            KEY_WEEKLY -> SelectBean(getString(R.string.weekly), KEY_WEEKLY)
            else -> SelectBean(getString(R.string.monthly), KEY_MONTHLY)
        }
    }



    /**
     * Clearing first keeps repeated calls from appending a second copy of every offer to
     * offersList.
     */
    fun getCreateOrEditDraftStrategyDataList() {
        offersList.clear()
        val dataList = arrayListOf<StrategyOfferNode>()
        val bean = if (pageType == "create"){
            createOffersList
        }else{
            strategyBean?.offers
        }
        // A null or empty source yields five default slots numbered 1 to 5. A non-empty source
        // yields exactly one slot per stored offer, without padding.
        if (bean.isNullOrEmpty()){
            for (i in 1 until 6) {
                val itemList = arrayListOf<StrategyOfferItem>()
                val entity = createOfferBean(null, i)
                itemList.add(StrategyOfferItem(data = entity))
                offersList.add(entity)
                dataList.add(StrategyOfferNode(itemList, entity))
            }
        }else{
            for (offer in bean) {
                val itemList = arrayListOf<StrategyOfferItem>()
                val entity = createOfferBean(offer, offer.offerNo)
                // Loaded offers always start with activeUI false, whatever their active flag.
                entity.activeUI = false
                itemList.add(StrategyOfferItem(data = entity))
                offersList.add(entity)
                dataList.add(StrategyOfferNode(itemList, entity))
            }
        }
        // postValue lets this be called off the main thread, and observers receive the list later
        // on the main thread.
        _offerListLiveData.postValue(dataList)
    }


    /**
     * The currency is taken from the argument first, then from the strategy's login account, then
     * from the user session.
     */
    fun minInvestedValue(currency: String? = null): Int {
        val value = currency?:strategyBean?.loginAccountCurrency ?: UserSession.getCurrencyType()
        return MinInvestmentConfig.getMinInvestment(value)
    }

    fun strategyOfferListApi() {
        // offersList stays empty until a successful response arrives, so a failed response or a
        // server error leaves nothing to submit.
        offersList.clear()
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["strategyId"] = strategyBean?.strategyId
        paramsMap["stUserId"] = strategyBean?.stUserId
        val body = GsonUtil.toJson(paramsMap).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradingApi().fetchStrategyOfferList(body)
        }, success = { res ->
            if (res.isSuccess()) {
                val dataList = arrayListOf<StrategyOfferNode>()
                val entity = res.data()
                val offers = entity?.offers ?: emptyList()
                for (offer in offers) {
                    val itemList = arrayListOf<StrategyOfferItem>()
                    val offerEntity = createOfferBean(offer, offer.offerNo)
                    itemList.add(StrategyOfferItem(data = offerEntity))
                    offersList.add(offerEntity)

                    dataList.add(StrategyOfferNode(itemList, offerEntity))
                }
                // Pads the list to five slots with defaults. For example, two returned offers add
                // slots 3, 4 and 5. Five or more returned offers add none. The new slot numbers
                // continue from the count of returned offers and do not look at their offerNo
                // values.
                val size = offers.size
                if (5 - size > 0){
                    for (i in size + 1 until 6){
                        val itemList = arrayListOf<StrategyOfferItem>()
                        val entity = createOfferBean(null, i)
                        itemList.add(StrategyOfferItem(data = entity))
                        offersList.add(entity)

                        dataList.add(StrategyOfferNode(itemList, entity))
                    }
                }
                _offerListLiveData.postValue(dataList)
            } else {
                ToastUtils.show(res.message())
            }
        })
    }

    fun strategyOfferSubmitApi() {
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["strategyId"] = strategyBean?.strategyId
        paramsMap["stUserId"] = strategyBean?.stUserId

        val offers = ArrayList<Map<String, Any?>>()
        for (offer in offersList) {
            // The key settlementFrequency is filled from the offer's nextSettlementFrequency
            // field.
            val map = mapOf(
                "offerNo" to offer.offerNo,
                "active" to offer.active,
                "profitShareRatio" to offer.profitShareRatio,
                "settlementFrequency" to offer.nextSettlementFrequency,
                "targetAudience" to offer.targetAudience,
                "accessMode" to offer.accessMode,
                "expiryDate" to offer.expiryDate,
                "maxCopiers" to offer.maxCopiers,
                "minInvestmentPerCopy" to offer.minInvestmentPerCopy,
                "minLotsPerOrder" to offer.minLotsPerOrder,
                "minLotsMultiplePerOrder" to offer.minLotsMultiplePerOrder,
                "minLotsRatioPerOrder" to offer.minLotsRatioPerOrder,
                "offerId" to offer.offerId,
            )
            offers.add(map)
        }
        paramsMap["offers"] = offers

        val body = GsonUtil.toJson(paramsMap).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradingApi().submitStrategyOffer(body)
        }, success = { res ->
            if (res.isSuccess()) {
                ToastUtils.show(getString(R.string.update_successful))
                // A success posts true. A non-success response only shows its message and posts
                // nothing, and the error callback posts false.
                _updateOffersLiveData.postValue(true)
            } else {
                ToastUtils.show(res.message())
            }
        }, error = {
            _updateOffersLiveData.postValue(false)
        },showLoading = true)
    }

    private fun strategyGetProfitShareCycleTypeApi(){
        requestNet({
            ApiClient.tradingApi().getProfitShareCycleType()
        }, success = { res ->
            if (res.isSuccess()) {
                // The response data is a comma-separated list of cycle codes, for example "1,3"
                // becomes the daily and monthly options. Null data results in an empty list being
                // posted.
                val listValue = res.data?.split(",")?.map { createProfitCycleTypeData(it) }
                _settlementFrequencyLiveData.postValue((listValue?:emptyList()).toMutableList())
            } else {
                ToastUtils.show(res.message())
            }
        })
    }


}
