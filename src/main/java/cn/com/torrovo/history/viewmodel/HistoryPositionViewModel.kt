/*
 * Backs a closed-position history screen: it keeps the request parameters for a paged position
 * list and an order-statistics summary, fetches both together, and publishes the results through
 * LiveData and shared flows. Whether the user is logged in picks the endpoint, the parameter
 * object and the item model for every request, and again when the response is parsed. A batch
 * response goes from the handlers into processHistoryDataV2, then into onStSuccess or onSuccessV2,
 * which map items through transform or transformV2 into _historyData and set _historyStatus.
 * Symbol and time filters copy new values into all five parameter objects and then call
 * refreshHistoryData. Load-more moves the page forward and undoes that step if the request fails.
 */
package cn.com.torrovo.history.viewmodel

import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.history.data.HistoryItemData
import cn.com.torrovo.history.data.HistoryItemDataV2
import cn.com.torrovo.history.data.HistoryItemUiData
import cn.com.torrovo.history.data.HistoryOrderStatisticsBean
import cn.com.torrovo.history.data.ItemSymbolData
import cn.com.torrovo.history.data.OrderStatisticsRequestParams
import cn.com.torrovo.history.data.OrderStatisticsRequestParamsV2
import cn.com.torrovo.history.data.PositionRequestParams
import cn.com.torrovo.history.data.PositionRequestParamsV2
import cn.com.torrovo.history.data.StOrderStatisticsRequestParams
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.BatchResult
import unnamed.DateUtils
import unnamed.HistoryStatus
import unnamed.HistoryTracker
import unnamed.MutableStateLiveData
import unnamed.PositionDialogStatus
import unnamed.ProfitFormatter
import unnamed.ShareDataManager
import unnamed.TimeFilterViewModel
import unnamed.UserSession
import unnamed.batchRequestNetVararg
import unnamed.orDash
import unnamed.orDefault
import unnamed.orEmptyList
import unnamed.requestNet
import unnamed.stripDelimiter

/**
 * Request state is never changed in place; each parameter object is a data class that is replaced
 * by a copy, so every request sees one consistent snapshot.
 */
class HistoryPositionViewModel : BaseViewModel(), TimeFilterViewModel {
    private val _historyStatus = MutableStateLiveData<HistoryStatus>()
    /**
     * Observers of historyStatus do not hear a status that equals the previous one, for example
     * Done followed by Done, but _historyStatus still stores every value.
     */
    val historyStatus = _historyStatus.distinctUntilChanged()

    private val _historyData = MutableStateLiveData<MutableList<HistoryItemUiData>>()
    val historyData: LiveData<MutableList<HistoryItemUiData>> = _historyData

    /**
     * Built once, on first use, from the shared product list, so later changes to that list do not
     * show here. Products whose enable is "0" are dropped, and a synthetic ALL entry is put at
     * index 0, selected by default. inputSymbolFilter depends on ALL staying at index 0.
     */
    private val originSymbolList: List<ItemSymbolData> by lazy {
        ShareDataManager.fetchShareProducts()
            .filter { it.enable != "0" }
            .map {
                ItemSymbolData(it.symbol, it.baseSymbol, false)
            }.toMutableList().apply {
                add(
                    0,
                    ItemSymbolData(
                        symbol = "ALL",
                        baseSymbol = "ALL",
                        selected = true,
                        allTag = true,
                    )
                )
            }
    }

    private val _symbolList = MutableStateLiveData<List<ItemSymbolData>>()
    val symbolList: LiveData<List<ItemSymbolData>> = _symbolList

    private val _selectedSymbol = MutableStateLiveData<ItemSymbolData>()
    val selectedSymbol: LiveData<ItemSymbolData> = _selectedSymbol

    private val _timeFilter = MutableStateLiveData<String>()
    val timeFilter: LiveData<String> = _timeFilter

    private val _dialogStatus = MutableStateLiveData<PositionDialogStatus>()
    val dialogStatus: LiveData<PositionDialogStatus> = _dialogStatus

    private val _statisticsFlow = MutableSharedFlow<HistoryOrderStatisticsBean>()
    val statisticsFlow: SharedFlow<HistoryOrderStatisticsBean> = _statisticsFlow.asSharedFlow()

    private val _statisticsErrorFlow = MutableSharedFlow<Boolean>()
    val statisticsErrorFlow: SharedFlow<Boolean> = _statisticsErrorFlow.asSharedFlow()

    /**
     * The start and end strings are overwritten in init before any request goes out. pageNum
     * starts at 1 and each page holds 20 items.
     */
    private var requestParams =
        PositionRequestParams("ALL", "2024-12-01 00:00:00", "2024-12-09 00:00:00", 1, 20)
    /**
     * This is the body for the logged-out list request. It pages with the cursor fields
     * lastClosedTime and lastPositionId as well as pageNum, and "1" is the value those fields get
     * on a reset.
     */
    private var requestParamsV2 = PositionRequestParamsV2(
        symbol = "ALL",
        startTime = "2024-12-01 00:00:00",
        endTime = "2024-12-09 00:00:00",
        pageNum = 1,
        pageSize = 20,
        lastClosedTime = "1",
        lastPositionId = "1"
    )
    private var requestParamsOrderStatistics =
        OrderStatisticsRequestParams("ALL", "2024-12-01 00:00:00", "2024-12-09 00:00:00", 1)
    private var requestParamsOrderStatisticsV2 = OrderStatisticsRequestParamsV2(
        symbol = "ALL",
        startTime = "2024-12-01 00:00:00",
        endTime = "2024-12-09 00:00:00"
    )
    private var requestParamsStOrderStatistics = StOrderStatisticsRequestParams(
        startTime = "2024-12-01 00:00:00",
        endTime = "2024-12-09 00:00:00"
    )

    /**
     * Sets the default window to the last seven days: the displayed range runs from seven days
     * back to today, and the request range covers those whole days.
     */
    init {
        val endTime = DateUtils.formatDate(Date(), "dd/MM/yyyy")

        // sdf is a Calendar moved back seven days, not a formatter. The same instant feeds both
        // the display string and the request start, so the two always agree.
        val sdf = Calendar.getInstance()
        sdf.add(Calendar.DAY_OF_MONTH, -7)
        val statTime = DateUtils.formatDate(sdf.time, "dd/MM/yyyy")

        _timeFilter.postValue(
            statTime.plus(" - ").plus(endTime).stripDelimiter("-")
        )

        // The time of day is fixed text in the pattern, so the end is today at 23:59:59 and the
        // start is the earlier day at 00:00:00. The window therefore includes all of both boundary
        // days.
        val endStr = DateUtils.formatDate(Date(), "yyyy-MM-dd 23:59:59").orEmpty()
        val statStr = DateUtils.formatDate(sdf.time, "yyyy-MM-dd 00:00:00").orEmpty()
        requestParams = requestParams.copy(startTime = statStr, endTime = endStr)
        requestParamsV2 = requestParamsV2.copy(startTime = statStr, endTime = endStr)
        requestParamsOrderStatistics = requestParamsOrderStatistics.copy(startTime = statStr, endTime = endStr)
        requestParamsOrderStatisticsV2 = requestParamsOrderStatisticsV2.copy(startTime = statStr, endTime = endStr)
        requestParamsStOrderStatistics = requestParamsStOrderStatistics.copy(startTime = statStr, endTime = endStr)
        // This call must come after the five copies above, or the first fetch would use the
        // initial range.
        initHistoryData()
    }

    /**
     * When logged in, statistics come from tradingApi with the St parameters. Otherwise they come
     * from tradeApi with the V2 body. The St parameters only get a symbol through
     * updateSymbolFilter.
     */
    private suspend fun doRequestStatisticsV2(): ApiResponse<HistoryOrderStatisticsBean> {
        if (UserSession.isLogin()) {
            return ApiClient.tradingApi().fetchOrderStatistics(requestParamsStOrderStatistics)
        } else {
            return ApiClient.tradeApi().getOrderStatistics(requestParamsOrderStatisticsV2.toBody())
        }
    }

    /**
     * When logged in, the list uses requestParams, which pages by page number. Otherwise it uses
     * the V2 body with its cursor fields. The return type is a wildcard, so processHistoryDataV2
     * casts it by login state.
     */
    private suspend fun doRequestV2(): ApiResponse<out ArrayList<out Any>> {
        if (UserSession.isLogin()) {
            return ApiClient.tradingApi().fetchOrderHistory(requestParams)
        } else {
            return ApiClient.tradeApi().getPositionList(requestParamsV2.toBody())
        }
    }

    /**
     * The cursor is read from the first item of the current list, not the last one. It falls back
     * to "1" when the list is empty or has no value, and isRefresh forces "1".
     */
    private fun getLastClosedTime(isRefresh: Boolean = false): String =
        if (isRefresh) "1" else _historyData.value?.firstOrNull()?.closeTimeLong.orDefault("1")

    private fun getLastPositionId(isRefresh: Boolean = false): String =
        if (isRefresh) "1" else _historyData.value?.firstOrNull()?.positionId.orDefault("1")

    /**
     * A failed batch entry sets Error. A successful entry whose payload is not an ApiResponse is
     * ignored, and the API-level success flag is not checked here. Processing is launched on Main
     * because the success handlers publish with setValue.
     */
    private fun handleOrderListResultV2(result: BatchResult) {
        if (result.isSuccess()) {
            val payload = result.payload() as? ApiResponse<*>
            payload?.let {
                viewModelScope.launch(Dispatchers.Main) {
                    processHistoryDataV2(it)
                }
            }
        } else {
            _historyStatus.postValue(HistoryStatus.Error)
        }
    }

    /**
     * The flow is created with no replay and no extra buffer, so with no active collector the true
     * value is simply lost.
     */
    private fun handleOrderStatisticsError() {
        viewModelScope.launch {
            _statisticsErrorFlow.emit(true)
        }
    }

    /**
     * Three cases report an error: the batch entry failed, the API response failed, or the data is
     * not a HistoryOrderStatisticsBean. A payload that is not an ApiResponse reports nothing.
     */
    private fun handleOrderStatisticsResult(result: BatchResult) {
        if (result.isSuccess()) {
            val payload = result.payload() as? ApiResponse<*>
            payload?.let {
                if (it.isSuccess() && it.data() is HistoryOrderStatisticsBean) {
                    val data = it.data() as HistoryOrderStatisticsBean
                    viewModelScope.launch {
                        _statisticsFlow.emit(data)
                    }
                } else {
                    handleOrderStatisticsError()
                }
            }
        } else {
            handleOrderStatisticsError()
        }
    }

    /**
     * Both list parameter sets restart at page 1. In the success callback, list index 0 is the
     * result of the first request lambda (the list) and index 1 is the result of the second
     * (statistics), so the order of the lambdas decides the indices.
     */
    private fun initHistoryData() {
        _historyStatus.postValue(HistoryStatus.Loading)
        requestParams = requestParams.copy(pageNum = 1)
        requestParamsV2 = requestParamsV2.copy(pageNum = 1)
        batchRequestNetVararg(
            { list ->
                handleOrderListResultV2(list[0])
                handleOrderStatisticsResult(list[1])
            },
            {},
            false,
            true,
            { doRequestV2() },
            { doRequestStatisticsV2() }
        )
    }

    /**
     * Done replaces the list and HasMore appends to it; any other endStatus leaves the list as it
     * is. endStatus is set first and is then overridden by emptyStatus when the page is null or
     * empty. For example, an empty load-more page gives HasMore and then NoData. The Boolean
     * result means the page was empty, and processHistoryDataV2 ignores it.
     */
    private suspend fun onStSuccess(
        response: ApiResponse<ArrayList<HistoryItemData>>,
        emptyStatus: HistoryStatus,
        endStatus: HistoryStatus
    ): Boolean {
        // A null page is treated as empty, so a Done with null data still clears the shown list.
        val data = response.data.orEmptyList()
        when (endStatus) {
            HistoryStatus.Done -> _historyData.setValue(data.map {
                transform(it)
            }.toMutableList())

            HistoryStatus.HasMore -> {
                // Appends to the list currently held, then publishes a copy
                val list = _historyData.value ?: ArrayList()
                list.addAll(data.map {
                    transform(it)
                })
                _historyData.setValue(list.toMutableList())
            }

            else -> {}
        }
        _historyStatus.setValue(endStatus)
        if (response.data.isNullOrEmpty()) {
            _historyStatus.setValue(emptyStatus)
            return true
        }
        return false
    }

    private suspend fun onSuccessV2(
        response: ApiResponse<ArrayList<HistoryItemDataV2>>,
        emptyStatus: HistoryStatus,
        endStatus: HistoryStatus
    ): Boolean {
        // Unlike onStSuccess, null data skips both the list update and endStatus, so only
        // emptyStatus is set and the previous list stays. An empty but non-null list with Done
        // still clears the list.
        response.data?.let {
            when (endStatus) {
                HistoryStatus.Done -> _historyData.setValue(it.map {
                    transformV2(it)
                }.toMutableList())

                HistoryStatus.HasMore -> {
                    // Appends to the list currently held, then publishes a copy
                    val list = _historyData.value ?: ArrayList()
                    list.addAll(it.map {
                        transformV2(it)
                    })
                    _historyData.setValue(list.toMutableList())
                }

                else -> {}
            }
            _historyStatus.setValue(endStatus)
        }
        if (response.data.isNullOrEmpty()) {
            _historyStatus.setValue(emptyStatus)
            return true
        }
        return false
    }

    /**
     * The casts are unchecked. They assume UserSession.isLogin() gives the same answer it gave
     * when doRequestV2 chose the endpoint. The defaults suit a first page or a refresh: Done
     * replaces the list and an empty result ends in Idle.
     */
    suspend fun processHistoryDataV2(
        result: ApiResponse<*>,
        emptyStatus: HistoryStatus = HistoryStatus.Idle,
        endStatus: HistoryStatus = HistoryStatus.Done
    ) {
        if (UserSession.isLogin()) {
            onStSuccess(
                result as ApiResponse<ArrayList<HistoryItemData>>,
                emptyStatus,
                endStatus
            )
        } else {
            onSuccessV2(
                result as ApiResponse<ArrayList<HistoryItemDataV2>>,
                emptyStatus,
                endStatus
            )
        }
    }

    /**
     * Posts the new selection, puts the symbol into all five parameter objects and resets the V2
     * cursor. The refresh then reloads from page 1.
     */
    private fun updateSymbolFilter(item: ItemSymbolData) {
        _historyStatus.postValue(HistoryStatus.FilterSymbol)
        _selectedSymbol.postValue(item)
        requestParams = requestParams.copy(symbol = item.symbol)
        requestParamsV2 = requestParamsV2.copy(
            symbol = item.symbol,
            lastClosedTime = getLastClosedTime(true),
            lastPositionId = getLastPositionId(true)
        )
        requestParamsOrderStatistics = requestParamsOrderStatistics.copy(symbol = item.symbol)
        requestParamsOrderStatisticsV2 = requestParamsOrderStatisticsV2.copy(symbol = item.symbol)
        requestParamsStOrderStatistics = requestParamsStOrderStatistics.copy(symbol = item.symbol)
        refreshHistoryData()
    }

    /**
     * Every entry whose symbol equals the argument is marked selected, so "ALL" selects the ALL
     * entry. An unknown symbol leaves nothing selected.
     */
    fun initSymbolList(symbol: String) {
        _symbolList.postValue(
            originSymbolList.map {
                it.copy(
                    selected = it.symbol == symbol
                )
            }.toMutableList()
        )
    }

    /**
     * Empty input shows the full list again, including ALL, and clears inputKey. Any other input
     * drops index 0 (ALL) and keeps symbols that contain the text, ignoring case, so "eur" matches
     * "EURUSD". Selection follows selectedSymbol.value, which only updates once a posted value has
     * been delivered.
     */
    fun inputSymbolFilter(symbol: String) {
        if (symbol.isEmpty()) {
            _symbolList.postValue(originSymbolList.map {
                it.copy(
                    selected = selectedSymbol.value?.symbol == it.symbol,
                    inputKey = ""
                )
            }.toMutableList())
            return
        }
        _symbolList.postValue(
            originSymbolList.filterIndexed { index, itemSymbolData ->
                index != 0 && itemSymbolData.symbol.contains(symbol, true)
            }.map {
                it.copy(
                    selected = selectedSymbol.value?.symbol == it.symbol,
                    inputKey = symbol
                )
            }.toMutableList()
        )
    }

    /**
     * Both page numbers go up by one. The V2 cursor is taken from the first item of the list
     * currently shown. On error, only the page numbers are moved back, so a retry asks for the
     * same page; the cursor is worked out again on each call. On success, items are appended
     * (HasMore), and an empty page ends in NoData.
     */
    fun loadMoreHistoryData() {
        _historyStatus.postValue(HistoryStatus.LoadingMore)
        requestParams = requestParams.copy(pageNum = requestParams.pageNum + 1)
        requestParamsV2 = requestParamsV2.copy(
            pageNum = requestParamsV2.pageNum + 1,
            lastClosedTime = getLastClosedTime(false),
            lastPositionId = getLastPositionId(false)
        )
        requestNet(
            execute = { doRequestV2() },
            success = {
                viewModelScope.launch(Dispatchers.Main) {
                    processHistoryDataV2(
                        it,
                        emptyStatus = HistoryStatus.NoData,
                        endStatus = HistoryStatus.HasMore
                    )
                }
            },
            error = {
                requestParams = requestParams.copy(pageNum = requestParams.pageNum - 1)
                requestParamsV2 = requestParamsV2.copy(pageNum = requestParamsV2.pageNum - 1)
                _historyStatus.postValue(HistoryStatus.LoadMoreError)
            }
        )
    }

    /**
     * Does the same as initHistoryData, except the status is Refreshing and the V2 cursor is set
     * back to "1".
     */
    fun refreshHistoryData() {
        _historyStatus.postValue(HistoryStatus.Refreshing)
        requestParams = requestParams.copy(pageNum = 1)
        requestParamsV2 = requestParamsV2.copy(
            pageNum = 1,
            lastClosedTime = getLastClosedTime(true),
            lastPositionId = getLastPositionId(true)
        )
        batchRequestNetVararg(
            { list ->
                handleOrderListResultV2(list[0])
                handleOrderStatisticsResult(list[1])
            },
            {},
            false,
            true,
            { doRequestV2() },
            { doRequestStatisticsV2() }
        )
    }

    /**
     * The current list is read from _symbolList.value, so a value that was posted but not yet
     * delivered is not seen. All selections are cleared before the chosen one is set. An
     * out-of-range position throws before anything is posted; the exception is caught, so the
     * filter does not change.
     */
    fun selectSymbol(position: Int) {
        try {
            val mutableList = (_symbolList.value.orEmpty()).toMutableList()
            mutableList.forEachIndexed { index, itemSymbolData ->
                if (itemSymbolData.selected) {
                    mutableList[index] = itemSymbolData.copy(selected = false)
                }
            }
            mutableList[position] = mutableList[position].copy(selected = true)
            _symbolList.postValue(mutableList.toMutableList())
            mutableList[position]?.let { updateSymbolFilter(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every call posts the status, so a posted value that has not yet been delivered can be
     * replaced by the next one.
     */
    fun showDialog(dialogStatus: PositionDialogStatus) {
        _dialogStatus.postValue(dialogStatus)
    }

    /**
     * A cmd of 0 becomes "B" with the c00c79c color, and any other value becomes "S" with cf44040.
     * A partial close is shown as a colored "partially closed" span; anything else is plain
     * "closed" text. chargesSwap puts "-" in place of a null commission or swap before joining
     * them with "/". closedTotalVolume shows closed volume over total, for example "0.5/1.0".
     */
    suspend fun transform(it: HistoryItemData): HistoryItemUiData {
        val direction = if (it.cmd == 0) "B" else "S"
        val directionColor = getColor(if (it.cmd == 0) R.color.c00c79c else R.color.cf44040)
        val partiallyClosed = if (it.partClose) {
            buildSpannedString {
                color(
                    getColor(R.color.ce35728),
                ) { append(getString(R.string.partially_closed)) }
            }
        } else {
            buildSpannedString {
                append(getString(R.string.closed))
            }
        }
        return HistoryItemUiData(
            orderType = direction,
            orderTypeBackGroundColorInt = directionColor,
            symbol = it.symbol,
            baseSymbol = it.baseSymbol,
            orderId = it.order,
            positionId = it.positionId,
            orderStatus = partiallyClosed,
            closingPnlTitle = getString(R.string.closing_pnl),
            closingPnl = ProfitFormatter.format(it.profit),
            netPnlTitle = getString(R.string.net_pnl),
            netPnl = ProfitFormatter.format(it.totalProfit),
            closedTotalVolumeTitle = getString(R.string.closed) + "/" + getString(R.string.vol_lots) + " (" + getString(
                R.string.lots
            ) + ")",
            closedTotalVolume = "${it.volume}/${it.totalVolume}",
            volume = it.volume,
            entryPriceTitle = getString(R.string.entry_price),
            entryPrice = it.openPrice,
            chargesSwapTitle = getString(R.string.charges) + "/" + getString(R.string.swap),
            chargesSwap = ((it.commission ?: "-") + "/" + (it.swap ?: "-")).stripDelimiter("/").orDefault("-/-"),
            avgClosePriceTitle = getString(R.string.avg_close_price),
            avgClosePrice = it.closePrice,
            openedTimeTitle = getString(R.string.open_time),
            openedTime = it.openTimeStr.orDash(),
            closedTimeTitle = getString(R.string.close_time),
            closedTime = it.closeTimeStr.orDash(),
            openTimeLong = it.openTime,
            closeTimeLong = it.closeTime,
            recentlyCloseOrder = it.recentlyCloseOrderDeal,
            openPrice = it.openPrice,
            cmd = it.cmd.toString()
        )
    }

    /**
     * This mapping does the same for the logged-out item model. Only partialClose == 1 counts as a
     * partial close. Volume comes from closeVolume, and lastCloseOrderId is also filled in.
     */
    suspend fun transformV2(it: HistoryItemDataV2): HistoryItemUiData {
        val direction = if (it.orderType == 0) "B" else "S"
        val directionColor = getColor(if (it.orderType == 0) R.color.c00c79c else R.color.cf44040)
        val partiallyClosed = if (it.partialClose == 1) {
            buildSpannedString {
                color(
                    getColor(R.color.ce35728)
                ) { append(getString(R.string.partially_closed)) }
            }
        } else {
            buildSpannedString {
                append(getString(R.string.closed))
            }
        }
        return HistoryItemUiData(
            orderType = direction,
            orderTypeBackGroundColorInt = directionColor,
            symbol = it.symbol,
            baseSymbol = it.baseSymbol,
            orderId = it.orderId,
            positionId = it.positionId,
            orderStatus = partiallyClosed,
            closingPnlTitle = getString(R.string.closing_pnl),
            closingPnl = ProfitFormatter.format(it.profit),
            netPnlTitle = getString(R.string.net_pnl),
            netPnl = ProfitFormatter.format(it.totalProfit),
            closedTotalVolumeTitle = getString(R.string.closed) + "/" + getString(R.string.vol_lots) + " (" + getString(
                R.string.lots
            ) + ")",
            closedTotalVolume = "${it.closeVolume}/${it.totalVolume}",
            volume = it.closeVolume,
            entryPriceTitle = getString(R.string.entry_price),
            entryPrice = it.openPrice,
            chargesSwapTitle = getString(R.string.charges) + "/" + getString(R.string.swap),
            chargesSwap = ((it.commission ?: "-") + "/" + (it.swap ?: "-")).stripDelimiter("/").orDefault("-/-"),
            avgClosePriceTitle = getString(R.string.avg_close_price),
            avgClosePrice = it.closePrice,
            openedTimeTitle = getString(R.string.open_time),
            openedTime = it.openTimeStr.orDash(),
            closedTimeTitle = getString(R.string.close_time),
            closedTime = it.closeTimeStr.orDash(),
            openTimeLong = it.openTime,
            closeTimeLong = it.closeTime,
            recentlyCloseOrder = it.recentlyCloseOrderDeal,
            openPrice = it.openPrice,
            lastCloseOrderId = it.lastCloseOrderId,
            cmd = it.orderType.toString()
        )
    }

    /**
     * The pair holds "yyyy-MM-dd HH:mm:ss" strings. They are reformatted to dd/MM/yyyy only for
     * display and passed unchanged into every parameter object. If any step throws, the exception
     * is caught and the later steps, including the refresh and the tracking call, are skipped.
     */
    override fun updateTimeFilter(time: Pair<String, String>, selectedTimeType: String) {
        try {
            _historyStatus.postValue(HistoryStatus.FilterTime)
            val startTime = DateUtils.reformatDate(time.first, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy").orEmpty()
            val endTime = DateUtils.reformatDate(time.second, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy").orEmpty()
            _timeFilter.postValue(startTime.plus(" - ").plus(endTime).stripDelimiter("-"))

            requestParams = requestParams.copy(startTime = time.first, endTime = time.second)
            requestParamsV2 = requestParamsV2.copy(
                startTime = time.first,
                endTime = time.second,
                lastClosedTime = getLastClosedTime(true),
                lastPositionId = getLastPositionId(true)
            )
            requestParamsOrderStatistics = requestParamsOrderStatistics.copy(startTime = time.first, endTime = time.second)
            requestParamsOrderStatisticsV2 = requestParamsOrderStatisticsV2.copy(startTime = time.first, endTime = time.second)
            requestParamsStOrderStatistics = requestParamsStOrderStatistics.copy(startTime = time.first, endTime = time.second)
            refreshHistoryData()
            HistoryTracker.trackPositionTimeFilter(selectedTimeType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
