/*
 * Drives the screen that raises or lowers the money allocated to one copy-trading strategy. The
 * caller fills baseDataLiveData first, because both lookups read it. initShareFollowStrategyData
 * then finds the matching shared strategy and keeps a copy of it for calculations.
 * stStrategyCopySettingsApi loads the copy settings by the base data's portfolioId.
 * stTradeUpdateAllocationApi sends a DEPOSIT or WITHDRAW chosen by isAdd, using the matched
 * strategy's ids. Results reach observers through the LiveData fields, and null stands for any
 * settings failure.
 */
package cn.com.torrovo.trade.st.model

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.data.strategy.StStrategyCopySettingsData
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AppInfo
import unnamed.DispatcherProvider
import org.greenrobot.eventbus.EventBus
import unnamed.LogReporter
import unnamed.MutableStateLiveData
import unnamed.ApiClient
import unnamed.RequestUtils
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.compareStrings

class StStrategyAddOrRemoveViewModel : BaseViewModel() {

    // 分享的策略数据
    var shareStrategyData: StShareStrategyData? = null

    // 用于计算金额的策略数据
    var calcStrategyData: StShareStrategyData? = null

    val fragmentList = ArrayList<Fragment>()

    // 基本信息数据
    var baseDataLiveData = MutableStateLiveData<StrategyOrderBaseData?>()

    // 跟单设置接口回调监听
    var stStrategyCopySettingsLiveData = MutableStateLiveData<StStrategyCopySettingsData?>()

    // 添加提交金额回调监听
    var stTradeUpdateAllocationLiveData = MutableStateLiveData<String>()

    // 最小分配金额
    var minAllocatedMoney : Double = 50.00
    // 最大分配金额
    var maxAllocatedMoney : Double = 100000.00

    // 是否是增加分配金额，否则减少分配金额
    var isAdd = true

    // 通过跟单列表初始化数据
    fun initShareFollowStrategyData() {
        // The result is null when base data is unset or no shared strategy has a strategyId equal
        // to its signalStrategyId, and then both strategy fields end up null.
        shareStrategyData = ShareDataManager.instance.getShareStrategies().firstOrNull {
            (baseDataLiveData.value as StrategyOrderBaseData?)?.signalStrategyId == it.strategyId
        }
        // The data-class copy gives calcStrategyData its own shallow instance, so amount
        // calculations can change its fields without altering shareStrategyData.
        calcStrategyData = shareStrategyData?.copy()
    }


    // 获取跟单设置
    fun stStrategyCopySettingsApi() {
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().fetchCopySettingsDetail("Following", StringUtils.orEmpty((baseDataLiveData.value as StrategyOrderBaseData?)?.portfolioId))
        }, { response ->
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                // Both a failed response and a request error post null, so observers handle every
                // missing-settings case the same way.
                stStrategyCopySettingsLiveData.postValue(null)
                return@requestNet
            }
            stStrategyCopySettingsLiveData.postValue(response.data)
        },
            {
                stStrategyCopySettingsLiveData.postValue(null)
            })
    }


    // 调整分配金额
    fun stTradeUpdateAllocationApi(submitMoney: String) {
        // Only deposits are checked against maxAllocatedMoney, and a failed check returns before
        // any log or request is made.
        if (isAdd && submitMoney.compareStrings(maxAllocatedMoney.toString()) == 1) {
            ToastUtils.show(VauApplication.context.getString(R.string.free_margin_is_not_enough))
            return
        }
        val params = JsonObject()
        params.addProperty("addedAmount", submitMoney)
        params.addProperty("accountId", UserSession.getAccountId())
        // portfolioId falls back to an empty string, while a null strategyId is written by Gson as
        // a JSON null for signalAccountId.
        params.addProperty("portfolioId", shareStrategyData?.portfolioId ?: "")
        params.addProperty("signalAccountId", shareStrategyData?.strategyId)
        params.addProperty("type", if (isAdd) "DEPOSIT" else "WITHDRAW")
        params.addProperty("copyOpenTrades", 0)
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // The same text plus eventid, and the same logStartTime, go into the start, success and
        // failure logs so they can be matched. For example, strategy "Alpha" adding 100 gives
        // "copy trader:Alpha add:100 eventid:<id>".
        val prepareReporting = "copy trader:${shareStrategyData?.strategyName} ${if (isAdd) "add" else "remove"}:$submitMoney"
        val eventid = AppInfo.createEventId()
        val logStartTime = System.currentTimeMillis()
        LogReporter.logStart(prepareReporting + " eventid:" + eventid, if (isAdd) "add" else "remove", logStartTime)
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().updateAllocation(body)
        }, { response ->
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                // 上报错误了
                LogReporter.logFailure(prepareReporting + " eventid:" + eventid, response.code(), if (isAdd) "add" else "remove", logStartTime)
                return@requestNet
            }

            // 通知跟单订单变更
            EventBus.getDefault().post("change_of_st_copy_trading_orders")
            //等待1000毫秒
            viewModelScope.launch(DispatcherProvider.io()) {
                // Loading is hidden and the result posted only after a one-second wait on the io
                // dispatcher. The posted current-time string differs on each success, so observers
                // see a fresh value every time.
                delay(1000)
                hideLoading()
                // 触发回调
                stTradeUpdateAllocationLiveData.postValue("${System.currentTimeMillis()}")
            }

            // 上报成功了
            LogReporter.logSuccess(prepareReporting + " eventid:" + eventid, if (isAdd) "add" else "remove", logStartTime)
        },
            {
                // 上报失败了
                LogReporter.logFailure(prepareReporting + " eventid:" + eventid, "-1", if (isAdd) "add" else "remove", logStartTime)
            }, true)
    }

}
