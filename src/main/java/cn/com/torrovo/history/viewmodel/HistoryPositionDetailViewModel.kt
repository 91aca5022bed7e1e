/*
 * Loads the details of one closed position from history as soon as the ViewModel is created, and
 * turns the response into a header plus one row per close event, exposed as LiveData. The flow
 * runs from init through getHistoryPositionDetail_2 to requestNet, which calls doRequestV2, then
 * on success hops to the main thread into processHistoryDataV2 and onStSuccess or onSuccessV2,
 * which build the UI models with the transform methods. The request status moves from Loading to
 * Success or Error. UserSession.isStAccount() is checked once to pick the endpoint and again to
 * pick the response type, so both checks must agree for one request. A nested factory supplies the
 * six constructor values.
 */
package cn.com.torrovo.history.viewmodel

import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.history.data.CloseDetails
import cn.com.torrovo.history.data.CloseDetailsV2
import cn.com.torrovo.history.data.HistoryDetailRequestParams
import cn.com.torrovo.history.data.HistoryDetailRequestParamsV2
import cn.com.torrovo.history.data.HistoryPositionDetailItemUiData
import cn.com.torrovo.history.data.HistoryPositionDetailUIHeader
import cn.com.torrovo.history.data.PositionDetailWrapper
import cn.com.torrovo.history.data.PositionDetailWrapperV2
import unnamed.ApiClient
import unnamed.CollectionUtils
import unnamed.HistoryTextFormatter
import unnamed.ListUtils
import unnamed.LiveDataUtils
import unnamed.MutableStateLiveData
import unnamed.PositionDetailBottomDialogState
import unnamed.RequestState
import unnamed.StringHelper
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.ViewModelScopeProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.requestNet

import unnamed.ProfitFormatter
/**
 * orderId and closeOrderId feed only the first request's parameters, positionId and
 * lastCloseOrderId only the V2 parameters, and openTime and closeTime feed both.
 */
class HistoryPositionDetailViewModel(
    val orderId: String,
    val closeOrderId: String,
    val openTime: String,
    val closeTime: String,
    val positionId: String,
    val lastCloseOrderId: String,
) : BaseViewModel() {
    /**
     * Built once from the constructor values and sent only when the account is an ST account.
     */
    private var requestParams = HistoryDetailRequestParams(
        order = orderId,
        closeOrder = closeOrderId,
        openTime = openTime,
        closeTime = closeTime
    )

    /**
     * Sent for every other account type, converted with toBody() on each request.
     */
    private var requestParamsV2 =
        HistoryDetailRequestParamsV2(openTime = openTime, closeTime = closeTime, positionId = positionId, lastCloseOrderId = lastCloseOrderId)

    /**
     * Holds a single-element list, built from the one header that a successful response yields.
     */
    private val _historyPositionDetailHeader = MutableStateLiveData<List<HistoryPositionDetailUIHeader>>()
    val historyPositionDetailHeader: LiveData<List<HistoryPositionDetailUIHeader>> = _historyPositionDetailHeader

    /**
     * Holds one row per close detail. It is left unchanged when the response has no close-detail
     * list, so on a first load it then has no value.
     */
    private val _historyPositionDetail = MutableStateLiveData<List<HistoryPositionDetailItemUiData>>()
    val historyPositionDetail: LiveData<List<HistoryPositionDetailItemUiData>> = _historyPositionDetail

    /**
     * Moves Loading → Success or Loading → Error on each load, and is exposed through
     * LiveDataUtils.toLiveData.
     */
    private val _historyDetailStatus = MutableStateLiveData<RequestState>()
    val historyDetailStatus: LiveData<RequestState> = LiveDataUtils.toLiveData(_historyDetailStatus)

    /**
     * Written only by showBottomDialog.
     */
    private val _positionDetailBottomDialogState = MutableStateLiveData<PositionDetailBottomDialogState>()
    val positionDetailBottomDialogState: LiveData<PositionDetailBottomDialogState> = _positionDetailBottomDialogState

    /**
     * Creating the ViewModel starts the network request, so observers can attach after
     * construction and still see the later states.
     */
    init {
        getHistoryPositionDetail_2()
    }

    // ST accounts use the first endpoint, all others the V2 endpoint
    private suspend fun doRequestV2(): ApiResponse<out Any> = if (UserSession.isStAccount()) {
        // processHistoryDataV2 treats this response as ApiResponse<PositionDetailWrapper>.
        ApiClient.tradingApi().fetchOrderDetail(requestParams)
    } else {
        // processHistoryDataV2 treats this response as ApiResponse<PositionDetailWrapperV2>.
        ApiClient.tradeApi().getDealDetail(requestParamsV2.toBody())
    }

    /**
     * Returns false and sets Error when the response carries no data. Otherwise it sets the
     * header, then the rows if any, then Success, so observers of the status see the data already
     * in place.
     */
    private suspend fun onStSuccess(result: ApiResponse<PositionDetailWrapper>): Boolean {
        // Only a null payload counts as empty here. An empty close-detail list still counts as
        // success.
        val isEmpty = result.data == null
        if (isEmpty) {
            _historyDetailStatus.value = RequestState.Error
            return false
        }

        // The elvis repeats the null check because result.data is read a second time, so the
        // compiler cannot carry over the earlier check.
        _historyPositionDetailHeader.value =
            CollectionUtils.listOfItems(transformHeader((result.data ?: return false)))

        // A null list gives Success with the header only. An empty list goes on and publishes an
        // empty row list.
        val details = result.data?.closeDetails
        if (details == null) {
            _historyDetailStatus.value = RequestState.Success
            return true
        }

        // Each close detail becomes one row, in the server's order.
        val uiList = details.map { transformDetail(it) }

        _historyPositionDetail.value = ListUtils.toMutableList(uiList)
        _historyDetailStatus.value = RequestState.Success
        return true
    }

    /**
     * Works the same way as onStSuccess, but reads the V2 wrapper, whose rows come from
     * closeDetailsExtends.
     */
    private suspend fun onSuccessV2(result: ApiResponse<PositionDetailWrapperV2>):Boolean {
        val isEmpty = result.data == null
        if (isEmpty) {
            _historyDetailStatus.value = RequestState.Error
            return false
        }

        _historyPositionDetailHeader.value =
            CollectionUtils.listOfItems(transformHeaderV2((result.data ?: return false)))

        val details = result.data?.closeDetailsExtends
        if (details == null) {
            _historyDetailStatus.value = RequestState.Success
            return true
        }

        val uiList = details.map { transformDetailV2(it) }

        _historyPositionDetail.value = ListUtils.toMutableList(uiList)
        _historyDetailStatus.value = RequestState.Success
        return true
    }

    /**
     * The casts are unchecked because generic types are erased at runtime. The response type is
     * never verified here, so this branch relies on isStAccount() giving the same answer it gave
     * in doRequestV2.
     */
    private suspend fun processHistoryDataV2(result: ApiResponse<*>) {
        if (UserSession.isStAccount()){
            onStSuccess(result as ApiResponse<PositionDetailWrapper>)
        }else{
            onSuccessV2(result as ApiResponse<PositionDetailWrapperV2>)
        }
    }

    /**
     * Builds one row: titles come from string resources, and missing values are filled by
     * StringUtils.orDefault or orPlaceholder. For example, resources "Volume" and "Lots" give the
     * volume title "Volume(Lots)".
     */
    private suspend fun transformDetail(details: CloseDetails): HistoryPositionDetailItemUiData {
        // This is only a local alias for the HistoryTextFormatter object, used to format the
        // price, PnL and charges titles and the closing PnL value.
        val symbolType = HistoryTextFormatter

        return HistoryPositionDetailItemUiData(
            timeTitle = getString(R.string.time),
            time = StringUtils.orDefault(details.closeTimeStr),
            volumeTitle = getString(R.string.volume) + "(" + getString(R.string.lots) + ")",
            volume = StringUtils.orPlaceholder(details.volume),
            priceTitle = symbolType.formatTitle(
                getString(R.string.price)
            ),
            price = StringUtils.orPlaceholder(details.closePrice),
            closingPnlTitle = symbolType.formatTitle(
                getString(R.string.closing_pnl)
            ),
            closingPnl = symbolType.formatPnl(
                StringUtils.orDefault(details.closedPnl)
            ),
            chargesSwapTitle = symbolType.formatTitle(
                getString(R.string.charges)
            ),
            chargesSwap = StringUtils.orDefault(StringHelper.formatAmount(details.commission)),
            reasonTitle = getString(R.string.reason),
            reason = StringUtils.orPlaceholder(details.reason),
            comment = StringUtils.orPlaceholder(details.comment),
            conditions = StringUtils.orPlaceholder(details.conditions)
        )
    }

    /**
     * Same row layout as transformDetail, except that the volume is read from closeVolume instead
     * of volume.
     */
    private suspend fun transformDetailV2(details: CloseDetailsV2): HistoryPositionDetailItemUiData {
        val symbolType = HistoryTextFormatter
        return HistoryPositionDetailItemUiData(
            timeTitle = getString(R.string.time),
            time = StringUtils.orDefault(details.closeTimeStr),
            volumeTitle = getString(R.string.volume) + "(" + getString(R.string.lots) + ")",
            volume = StringUtils.orPlaceholder(details.closeVolume),
            priceTitle = symbolType.formatTitle(getString(R.string.price)
            ),
            price = StringUtils.orPlaceholder(details.closePrice),
            closingPnlTitle = symbolType.formatTitle(getString(R.string.closing_pnl)
            ),
            closingPnl = symbolType.formatPnl(StringUtils.orDefault(details.closedPnl)
            ),
            chargesSwapTitle = symbolType.formatTitle(getString(R.string.charges)
            ),
            chargesSwap = StringUtils.orDefault(StringHelper.formatAmount(details.commission)),
            reasonTitle = getString(R.string.reason),
            reason = StringUtils.orPlaceholder(details.reason),
            comment = StringUtils.orPlaceholder(details.comment),
            conditions = StringUtils.orPlaceholder(details.conditions)
        )
    }

    /**
     * A cmd of 0 gives "B" on the c00c79c colour, and any other value gives "S" on cf44040. The
     * closed volume reads as "volume/totalVolume", for example "0.5/1.0". Charges join commission
     * and swap with "/" before StringHelper.formatParts formats each part. detailsTitle is empty
     * when there are no close details, so the section title can be hidden.
     */
    private suspend fun transformHeader(details: PositionDetailWrapper): HistoryPositionDetailUIHeader {
        return HistoryPositionDetailUIHeader(
            orderType = if (details.cmd == 0) "B" else "S",
            orderTypeBackGroundColorInt = getColor(if (details.cmd == 0) R.color.c00c79c else R.color.cf44040),
            symbol = details.symbol ?: "",
            baseSymbol = details.baseSymbol ?: "",
            orderId = details.order ?: "",
            orderStatus = if (details.partClose) {
                // A partial close is shown in the ce35728 colour, while a full close below keeps
                // the default text colour.
                buildSpannedString {
                    color(getColor(R.color.ce35728)) {
                        append(getString(R.string.partially_closed))
                    }
                }
            } else {
                buildSpannedString {
                    append(getString(R.string.closed))
                }
            },
            closedVolumeTitle = getString(R.string.closed) + "/" + getString(R.string.vol_lots) + " (" + getString(R.string.lots) + ")",
            closedVolume = details.volume + "/" + details.totalVolume,
            volume = details.volume,
            closingPnlTitle = HistoryTextFormatter.formatTitle(
                getString(R.string.closing_pnl)
            ),
            closingPnl = ProfitFormatter.format(
                StringUtils.orDefault(details.closedPnl)
            ),
            netPnlTitle = HistoryTextFormatter.formatTitle(
                getString(R.string.net_pnl)
            ),
            netPnl = ProfitFormatter.format(StringUtils.orDefault(details.closedNetPnl)),
            avgClosePriceTitle = HistoryTextFormatter.formatTitle(
                getString(R.string.avg_close_price)
            ),
            avgClosePrice = StringUtils.orDefault(details.avgClosePrice),
            chargesTitle = HistoryTextFormatter.formatTitle(getString(R.string.charges) + "/" + getString(
                R.string.swap
            )),
            charge = StringUtils.orDefault(
                StringHelper.formatParts(
                    StringUtils.orDefault(details.commission) + "/" + StringUtils.orDefault(
                        details.swap
                    ),
                    "/"
                )
            ),
            openedTimeTitle = getString(R.string.open_time),
            openedTime = StringUtils.orDefault(details.openTimeStr),
            closedTimeTitle = getString(R.string.close_time),
            closedTime = StringUtils.orDefault(details.closeTimeStr),

            detailsTitle = if (details.closeDetails?.isNotEmpty() == true) getString(
                R.string.close_details
            ) else "",

            openPrice = StringUtils.orPlaceholder(details.openPrice),
            cmd = details.cmd.toString(),
            closeTimeLong = StringUtils.orDefaultValue(details.closeTime).toString(),
        )
    }

    /**
     * Mirrors transformHeader for the V2 wrapper. The side comes from orderType, the shown order
     * id is positionId, and partialClose is an integer flag where only 1 means partially closed.
     */
    private suspend fun transformHeaderV2(details: PositionDetailWrapperV2): HistoryPositionDetailUIHeader {
        return HistoryPositionDetailUIHeader(
            orderType = if (details.orderType == 0) "B" else "S",
            orderTypeBackGroundColorInt = getColor(if (details.orderType == 0) R.color.c00c79c else R.color.cf44040),
            symbol = details.symbol ?: "",
            baseSymbol = details.baseSymbol ?: "",
            orderId = details.positionId ?: "",
            orderStatus = if (details.partialClose == 1) {
                buildSpannedString {
                    color(getColor(R.color.ce35728)) {
                        append(getString(R.string.partially_closed))
                    }
                }
            } else {
                buildSpannedString {
                    append(getString(R.string.closed))
                }
            },
            closedVolumeTitle = getString(R.string.closed) + "/" + getString(R.string.vol_lots) + " (" + getString(R.string.lots) + ")",
            closedVolume = details.closeVolume + "/" + details.totalVolume,
            volume = details.closeVolume,
            closingPnlTitle = HistoryTextFormatter.formatTitle(
                getString(R.string.closing_pnl)
            ),
            closingPnl = ProfitFormatter.format(
                StringUtils.orDefault(details.closedPnl)
            ),
            netPnlTitle = HistoryTextFormatter.formatTitle(
                getString(R.string.net_pnl)
            ),
            netPnl = ProfitFormatter.format(StringUtils.orDefault(details.closedNetPnl)),
            avgClosePriceTitle = HistoryTextFormatter.formatTitle(
                getString(R.string.avg_close_price)
            ),
            avgClosePrice = StringUtils.orDefault(details.avgClosePrice),
            chargesTitle = HistoryTextFormatter.formatTitle(getString(R.string.charges) + "/" + getString(
                R.string.swap
            )),
            charge = StringUtils.orDefault(
                StringHelper.formatParts(
                    StringUtils.orDefault(details.commission) + "/" + StringUtils.orDefault(
                        details.swap
                    ),
                    "/"
                )
            ),
            openedTimeTitle = getString(R.string.open_time),
            openedTime = StringUtils.orDefault(details.openTimeStr),
            closedTimeTitle = getString(R.string.close_time),
            closedTime = StringUtils.orDefault(details.closeTimeStr),

            detailsTitle = if (details.closeDetailsExtends?.isNotEmpty() == true) getString(
                R.string.close_details
            ) else "",

            openPrice = StringUtils.orPlaceholder(details.openPrice),
            cmd = details.orderType.toString(),
            closeTimeLong = StringUtils.orDefaultValue(details.closeTime).toString(),
        )
    }

    /**
     * Uses postValue, so it can be called from any thread. The value is applied later on the main
     * thread.
     */
    fun showBottomDialog(positionDetailBottomDialogState: PositionDetailBottomDialogState) {
        _positionDetailBottomDialogState.postValue(positionDetailBottomDialogState)
    }

    /**
     * Calling this again reloads the data with the same request parameters. Loading is posted
     * first, so the UI shows progress before the network call starts.
     */
    fun getHistoryPositionDetail_2() {
        _historyDetailStatus.postValue(RequestState.Loading)
        requestNet(
            execute = {
                doRequestV2()
            },
            success = { result ->
                ViewModelScopeProvider.getViewModelScope(this@HistoryPositionDetailViewModel)
                    .launch(Dispatchers.Main) {
                        processHistoryDataV2(result)
                    }
            },
            error = {
                _historyDetailStatus.postValue(RequestState.Error)
            },
        )
    }

    /**
     * Needed because the ViewModel takes constructor arguments, which the default
     * ViewModelProvider creation cannot supply. The values are passed through unchanged.
     */
    class HistoryPositionDetailViewModelFactory(
        private val orderId: String,
        private val closeOrderId: String,
        private val openTime: String,
        private val closeTime: String,
        private val positionId: String,
        private val lastCloseOrderId: String,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast to T is unchecked, and this factory returns a
            // HistoryPositionDetailViewModel whatever modelClass is requested.
            return HistoryPositionDetailViewModel(
                orderId = orderId,
                closeOrderId = closeOrderId,
                openTime = openTime,
                closeTime = closeTime,
                positionId = positionId,
                lastCloseOrderId = lastCloseOrderId
            ) as T
        }
    }
}
