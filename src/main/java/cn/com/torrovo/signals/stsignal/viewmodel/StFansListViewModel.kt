package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiProvider
import unnamed.StateLiveData
import unnamed.UserUtil
import unnamed.requestNet

class StFansListViewModel: BaseViewModel() {

    val fansListLiveData = StateLiveData<StrategyFansListResponse>()

    val reqErrLiveData=StateLiveData<String>()

    /**
     * A successful response posts its data to fansListLiveData and a failed one posts its message
     * to reqErrLiveData, so callers must observe both.
     */
    fun stFansList(strategyId:String,pageNum:Int,pageSize:Int) {
        val stUserId = UserUtil.stUserId()
        requestNet({
            ApiProvider.stService().stFansList(stUserId,strategyId,pageNum,pageSize)
        }, {
            if (it.isSuccess()) {
                fansListLiveData.post(it.responseData)
            } else {
                reqErrLiveData.post(it.responseMsg)
            }
        })
    }
}
