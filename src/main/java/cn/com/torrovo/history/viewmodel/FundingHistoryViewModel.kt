/*
 * Runs a funding history screen. Five request-parameter objects share one date range and type. The
 * code fetches a paged funding list together with its totals, and publishes the list, status, date
 * label and type choices through LiveData, while totals and their failures go out through shared
 * flows. The init block sets a range from seven days ago to the end of today and starts the first
 * load. Time and type filters copy their value into every parameter object and then refresh, while
 * load-more advances the page. UserSession.isStAccount() picks the API, the parameter object and
 * the mapper for each request.
 */
package cn.com.torrovo.history.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.history.data.FundStatisticsRequestParams
import cn.com.torrovo.history.data.FundStatisticsRequestParamsV2
import cn.com.torrovo.history.data.FundingData
import cn.com.torrovo.history.data.FundingDataV2
import cn.com.torrovo.history.data.FundingRequestParams
import cn.com.torrovo.history.data.FundingRequestParamsV2
import cn.com.torrovo.history.data.FundingUIData
import cn.com.torrovo.history.data.HistoryFundStatisticsBean
import cn.com.torrovo.history.data.ItemFundingData
import cn.com.torrovo.history.data.StFundStatisticsRequestParams

import android.text.SpannedString
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import unnamed.AmountFormatter
import unnamed.ApiClient
import unnamed.DateUtils
import unnamed.HistoryStatus
import unnamed.HistoryTracker
import unnamed.RequestResult
import unnamed.TimeFilterViewModel
import unnamed.UserSession
import unnamed.formatSeparator
import unnamed.ifNull
import unnamed.orEmptyList
import unnamed.request
import unnamed.requestMultiple
import kotlinx.coroutines.Dispatchers

class FundingHistoryViewModel : BaseViewModel(), TimeFilterViewModel {
    private val _historyStatus = MutableLiveData<HistoryStatus>()
    /**
     * Because of distinctUntilChanged, observers skip a status equal to the one they last got, so
     * setting Refreshing twice in a row is seen once.
     */
    val historyStatus: LiveData<HistoryStatus> = _historyStatus.distinctUntilChanged()
    private val _historyData = MutableLiveData<MutableList<FundingUIData>>()
    val historyData: LiveData<MutableList<FundingUIData>> = _historyData
    private val _timeFilter = MutableLiveData<String>()
    val timeFilter: LiveData<String> = _timeFilter
    private val _typeList = MutableLiveData<MutableList<ItemFundingData>>()
    val typeList: LiveData<MutableList<ItemFundingData>> = _typeList
    private val _selectedType = MutableLiveData<String>()
    val selectedType: LiveData<String> = _selectedType
    private val _statisticsFlow = MutableSharedFlow<HistoryFundStatisticsBean>()
    val statisticsFlow: SharedFlow<HistoryFundStatisticsBean> = _statisticsFlow.asSharedFlow()
    private val _statisticsErrorFlow = MutableSharedFlow<Boolean>()
    val statisticsErrorFlow: SharedFlow<Boolean> = _statisticsErrorFlow.asSharedFlow()
    /**
     * The range written here is overwritten in init before initHistoryData runs, so the first
     * request always uses the computed seven-day range.
     */
    private var requestParams =
        FundingRequestParams(
            type = "1",
            startTime = "2024-12-01 00:00:00",
            endTime = "2024-12-09 00:00:00",
            pageNum = 1,
            pageSize = 20
        )
    /**
     * Besides page and range, this object carries the order cursor that loadMoreHistoryData fills
     * from the last shown row.
     */
    private var requestParamsV2 =
        FundingRequestParamsV2(
            type = "1",
            startTime = "2024-12-01 00:00:00",
            endTime = "2024-12-09 00:00:00",
            pageNum = 1,
            pageSize = 20
        )
    private var requestParamsFundStatistics =
        FundStatisticsRequestParams(
            type = "1",
            startTime = "2024-12-01 00:00:00",
            endTime = "2024-12-09 00:00:00"
        )
    private var requestParamsFundStatisticsV2 =
        FundStatisticsRequestParamsV2(
            type = "1",
            startTime = "2024-12-01 00:00:00",
            endTime = "2024-12-09 00:00:00"
        )
    /**
     * St accounts read their statistics query from this object; other accounts read
     * requestParamsFundStatisticsV2.
     */
    private var requestParamsStFundStatistics =
        StFundStatisticsRequestParams(
            type = "1",
            startTime = "2024-12-01 00:00:00",
            endTime = "2024-12-09 00:00:00"
        )

    init {
        // The label and the query start both come from this calendar moved back seven days. If
        // today is the 15th, the label runs from the 8th to the 15th in dd/MM/yyyy.
        val todayStr = DateUtils.formatDate(Date(), "dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        (timeFilter as MutableLiveData<String>).value =
            "${DateUtils.formatDate(calendar.time, "dd/MM/yyyy")} - $todayStr"
        // The patterns embed fixed clock parts, so the range covers the first day from midnight
        // and all of today to 23:59:59. A null format result becomes an empty string.
        val endTime = DateUtils.formatDate(Date(), "yyyy-MM-dd 23:59:59") ?: ""
        val startTime = DateUtils.formatDate(calendar.time, "yyyy-MM-dd 00:00:00") ?: ""
        requestParams = requestParams.copy(startTime = startTime, endTime = endTime)
        requestParamsV2 = requestParamsV2.copy(startTime = startTime, endTime = endTime, pageNum = 1)
        requestParamsFundStatistics =
            requestParamsFundStatistics.copy(startTime = startTime, endTime = endTime)
        requestParamsFundStatisticsV2 =
            requestParamsFundStatisticsV2.copy(startTime = startTime, endTime = endTime)

        requestParamsStFundStatistics =
            requestParamsStFundStatistics.copy(startTime = startTime, endTime = endTime)

        // This must come after the copies above, or the first request would go out with the
        // initializer range.
        initHistoryData()
    }

    private fun initHistoryData() {
        // The page resets to 1 because the first load replaces the list rather than appending to
        // it.
        _historyStatus.value = HistoryStatus.Loading
        requestParams = requestParams.copy(pageNum = 1)
        requestParamsV2 = requestParamsV2.copy(pageNum = 1)
        // The list and the statistics are requested together; results arrive in request order
        requestMultiple(
            {
                // The result order follows the order of the request lambdas below: index 0 is the
                // list and index 1 is the statistics.
                handleFundListResultV2(it[0])
                handleFundStatisticsResult(it[1])
            },
            {},
            false,
            true,
            { doRequestV2() },
            { doRequestStatisticsV2() }
        )
    }

    /**
     * The return type is widened so both branches fit. The St branch sends requestParams directly,
     * and the other branch sends the V2 object converted by toBody.
     */
    private suspend fun doRequestV2(): ApiResponse<out ArrayList<out Any>> {
        return if (UserSession.isStAccount()) {
            ApiClient.tradingApi().fetchFundingHistory(requestParams)
        } else {
            ApiClient.tradeApi().getFundList(requestParamsV2.toBody())
        }
    }

    private suspend fun doRequestStatisticsV2(): ApiResponse<HistoryFundStatisticsBean> {
        return if (UserSession.isStAccount()) {
            ApiClient.tradingApi().fetchFundStatistics(requestParamsStFundStatistics)
        } else {
            ApiClient.tradeApi().getFundStatistics(requestParamsFundStatisticsV2.toBody())
        }
    }

    /**
     * A failed request sets Error. A success whose value is not an ApiResponse changes nothing,
     * which leaves the status at Loading or Refreshing.
     */
    private fun handleFundListResultV2(result: RequestResult) {
        if (result.isSuccess()) {
            val response = result.getOrNull() as? ApiResponse<*>
            if (response != null) {
                // processHistoryDataV2 suspends, so it is started in a main-thread coroutine.
                viewModelScope.launch(Dispatchers.Main) {
                    processHistoryDataV2(
                        response,
                        HistoryStatus.Empty,
                        HistoryStatus.Success
                    )
                }
            }
        } else {
            _historyStatus.value = HistoryStatus.Error
        }
    }

    /**
     * The error flow has no replay, so a collector that is not subscribed when true is emitted
     * never sees it.
     */
    private fun handleFundStatisticsError() {
        viewModelScope.launch {
            _statisticsErrorFlow.emit(true)
        }
    }

    private fun handleFundStatisticsResult(result: RequestResult) {
        if (result.isSuccess()) {
            val response = result.getOrNull() as? ApiResponse<*>
            if (response != null) {
                // Totals are emitted only when the response reports success and holds the expected
                // bean. Any other response goes to the error flow instead.
                if (response.isSuccess() && response.data() is HistoryFundStatisticsBean) {
                    val statistics = response.data() as HistoryFundStatisticsBean
                    viewModelScope.launch {
                        _statisticsFlow.emit(statistics)
                    }
                } else {
                    handleFundStatisticsError()
                }
            }
        } else {
            handleFundStatisticsError()
        }
    }

    /**
     * The unchecked casts assume the response came from doRequestV2 under the same account type.
     * The branch is picked again here from isStAccount, at processing time.
     */
    suspend fun processHistoryDataV2(
        result: ApiResponse<*>,
        emptyStatus: HistoryStatus = HistoryStatus.Empty,
        endStatus: HistoryStatus = HistoryStatus.Success
    ) {
        if (UserSession.isStAccount()) {
            onStSuccess(
                result as ApiResponse<ArrayList<FundingData>>,
                emptyStatus,
                endStatus
            )
        } else {
            onSuccessV2(
                result as ApiResponse<ArrayList<FundingDataV2>>,
                emptyStatus,
                endStatus
            )
        }
    }

    /**
     * St rows use their order field as the row order, and V2 rows use dealId. That value later
     * becomes the V2 load-more cursor.
     */
    private fun mappingToFundingUIData(data: FundingData): FundingUIData {
        return FundingUIData(
            order = data.order.ifNull(),
            currencyName = UserSession.getAccountCd(),
            timeStr = data.timeStr.ifNull(),
            typeTitle = getString(R.string.type),
            typeName = data.typeName.ifNull(),
            symbolTitle = getString(R.string.symbol),
            symbol = data.symbol.ifNull(),
            amountTitle = getString(R.string.amount),
            amount = SpannedString(AmountFormatter.format(data.amount.ifNull())),
            comment = data.comment.ifNull()
        )
    }

    private fun mappingToFundingUIDataV2(data: FundingDataV2): FundingUIData {
        return FundingUIData(
            order = data.dealId.ifNull(),
            currencyName = UserSession.getAccountCd(),
            timeStr = data.createTimeStr.ifNull(),
            typeTitle = getString(R.string.type),
            typeName = data.fundTypeName.ifNull(),
            symbolTitle = getString(R.string.symbol),
            symbol = data.symbol.ifNull(),
            amountTitle = getString(R.string.amount),
            amount = SpannedString(AmountFormatter.format(data.amount.ifNull())),
            comment = data.comment.ifNull()
        )
    }

    private suspend fun onStSuccess(
        result: ApiResponse<ArrayList<FundingData>>,
        emptyStatus: HistoryStatus,
        endStatus: HistoryStatus
    ): Boolean {
        // Null data counts as an empty list here, so a first page with no data still posts an
        // empty list. endStatus and then emptyStatus are posted, and the method returns true when
        // there are no rows.
        val etoros = result.data.orEmptyList()
        if (endStatus == HistoryStatus.Success) {
            _historyData.postValue(etoros.map { eToro ->
                mappingToFundingUIData(eToro)
            }.toMutableList())
        } else if (endStatus == HistoryStatus.LoadMoreSuccess) {
            // New rows are appended to the current value. The copy gives observers a new list
            // instance rather than the mutated one.
            val oldData = _historyData.value ?: mutableListOf()
            val newData = etoros.map { eToro ->
                mappingToFundingUIData(eToro)
            }
            oldData.addAll(newData)
            _historyData.postValue(oldData.toMutableList())
        }
        _historyStatus.postValue(endStatus)
        val data = result.data
        if (data.isNullOrEmpty()) {
            // The two postValue calls happen back to back, so observers usually receive only this
            // later emptyStatus. An empty page therefore shows Empty or LoadMoreEmpty.
            _historyStatus.postValue(emptyStatus)
            return true
        }
        return false
    }

    private suspend fun onSuccessV2(
        result: ApiResponse<ArrayList<FundingDataV2>>,
        emptyStatus: HistoryStatus,
        endStatus: HistoryStatus
    ): Boolean {
        // Unlike the St path, null data leaves the list untouched, and only emptyStatus is posted.
        // Empty but non-null data still replaces the list with an empty one.
        val source = result.data
        if (source != null) {
            if (endStatus == HistoryStatus.Success) {
                _historyData.postValue(source.map { eToro ->
                    mappingToFundingUIDataV2(eToro)
                }.toMutableList())
            } else if (endStatus == HistoryStatus.LoadMoreSuccess) {
                val oldData = _historyData.value ?: mutableListOf()
                val newData = source.map { eToro ->
                    mappingToFundingUIDataV2(eToro)
                }
                oldData.addAll(newData)
                _historyData.postValue(oldData.toMutableList())
            }
            _historyStatus.postValue(endStatus)
        }
        val data = result.data
        if (data.isNullOrEmpty()) {
            _historyStatus.postValue(emptyStatus)
            return true
        }
        return false
    }

    /**
     * time holds start and end in yyyy-MM-dd HH:mm:ss and goes to the queries unchanged. Only the
     * label is converted to dd/MM/yyyy, with an empty part if reformatting fails. Any exception
     * skips the remaining steps.
     */
    override fun updateTimeFilter(time: Pair<String, String>, selectedTimeType: String) {
        try {
            _historyStatus.value = HistoryStatus.TimeFilter
            val startTime =
                DateUtils.reformatDate(time.first, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") ?: ""
            val endTime =
                DateUtils.reformatDate(time.second, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") ?: ""
            _timeFilter.value = "$startTime - $endTime".formatSeparator("-")
            // All five objects get the same range, so the list and the totals describe the same
            // period.
            requestParams = requestParams.copy(startTime = time.first, endTime = time.second)
            requestParamsV2 = requestParamsV2.copy(startTime = time.first, endTime = time.second)
            requestParamsFundStatistics =
                requestParamsFundStatistics.copy(startTime = time.first, endTime = time.second)
            requestParamsFundStatisticsV2 =
                requestParamsFundStatisticsV2.copy(startTime = time.first, endTime = time.second)
            requestParamsStFundStatistics =
                requestParamsStFundStatistics.copy(startTime = time.first, endTime = time.second)
            // The refresh starts before the tracking call. A tracking exception is caught below
            // and does not undo it.
            refreshHistoryData()

            //埋点，设置时间后请求数据
            HistoryTracker.trackFundingTimeFilter(selectedTimeType)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This repeats initHistoryData but reports Refreshing instead of Loading. Page 1 is restored
     * so that a refresh after load-more starts over.
     */
    fun refreshHistoryData() {
        _historyStatus.value = HistoryStatus.Refreshing
        requestParams = requestParams.copy(pageNum = 1)
        requestParamsV2 = requestParamsV2.copy(pageNum = 1)
        requestMultiple(
            {
                handleFundListResultV2(it[0])
                handleFundStatisticsResult(it[1])
            },
            {},
            false,
            true,
            { doRequestV2() },
            { doRequestStatisticsV2() }
        )
    }

    /**
     * Six entries with ids 1 to 6, of which only the first begins selected. updateTypeList relies
     * on there being one selected entry.
     */
    fun initTypesList() {
        _typeList.value =
            mutableListOf(
                ItemFundingData(1, "ALL", getString(R.string.all), true),
                ItemFundingData(2, "Deposit", getString(R.string.deposit), false),
                ItemFundingData(3, "Withdraw", getString(R.string.withdraw), false),
                ItemFundingData(4, "Credit Issuance", getString(R.string.credit_issuance), false),
                ItemFundingData(5, "Credit Deduction", getString(R.string.credit_deduction), false),
                ItemFundingData(6, "Other", getString(R.string.other), false)
            )
    }

    /**
     * Both page numbers advance by one. The V2 cursor becomes the order of the last row shown, or
     * an empty string when the list is empty.
     */
    fun loadMoreHistoryData() {
        _historyStatus.value = HistoryStatus.LoadingMore
        requestParams = requestParams.copy(pageNum = requestParams.pageNum + 1)
        requestParamsV2 = requestParamsV2.copy(
            pageNum = requestParamsV2.pageNum + 1,
            order = _historyData.value?.lastOrNull()?.order ?: ""
        )

        request(
            { doRequestV2() },
            {
                // LoadMoreSuccess tells the handlers to append, and LoadMoreEmpty is posted when
                // the page has no rows.
                viewModelScope.launch(Dispatchers.Main) {
                    processHistoryDataV2(
                        it,
                        HistoryStatus.LoadMoreEmpty,
                        HistoryStatus.LoadMoreSuccess
                    )
                }
            },
            {
                // The failure branch moves the requestParams page back by one, so the next
                // load-more asks for the same page again.
                requestParams = requestParams.copy(pageNum = requestParams.pageNum - 1)
                _historyStatus.value = HistoryStatus.LoadMoreError
            }
        )
    }

    //交易类型筛选----------------------------------------------------------------------------------
    //更新type列表
    fun updateTypeList(position: Int) {
        val orderType = _typeList.value
        // If nothing is selected, or the list is null, the method returns without changing
        // anything.
        val oldSelectedPosition = orderType?.indexOfFirst { it.selected } ?: -1
        if (oldSelectedPosition == -1) return

        val newOrderTypeList = _typeList.value
        // The list is changed in place, and then a copy is assigned so observers see a new
        // instance. position must be inside the list or set throws. Choosing the already selected
        // entry deselects it and reselects it, so it stays selected.
        newOrderTypeList?.set(
            oldSelectedPosition,
            newOrderTypeList[oldSelectedPosition].copy(selected = false)
        )
        newOrderTypeList?.set(
            position,
            newOrderTypeList[position].copy(selected = true)
        )

        _typeList.value = newOrderTypeList?.toMutableList()
    }

    //更新type过滤条件
    fun updateTypeFilter(type: Int, typeUiName: String) {
        // type goes out as its decimal string, e.g. 2 becomes "2", in all five parameter objects,
        // and the refresh then reloads from page 1.
        _historyStatus.value = HistoryStatus.TypeFilter
        _selectedType.value = typeUiName
        requestParams = requestParams.copy(type = type.toString())
        requestParamsV2 = requestParamsV2.copy(type = type.toString())
        requestParamsFundStatistics = requestParamsFundStatistics.copy(type = type.toString())

        requestParamsFundStatisticsV2 = requestParamsFundStatisticsV2.copy(type = type.toString())

        requestParamsStFundStatistics = requestParamsStFundStatistics.copy(type = type.toString())
        refreshHistoryData()
    }
}
