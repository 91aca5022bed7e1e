package cn.com.torrovo.signals.model

import cn.com.torrovo.signals.presenter.StSignalsContract
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.UserUtil
import unnamed.hc3

class StSignalsModel : StSignalsContract.Model {

    /**
     * Same request as SignalsModel.selectVideoCount, sent with the current user token.
     */
    override fun selectVideoCount(observer: ApiObserver): hc3 {
        HttpHelper.subscribe(ApiClient.getService().selectVideoCount(UserUtil.getUserToken()), observer)
        return observer.getDisposable()
    }
}
