/*
 * Backs a trades screen with three requests: account home data, which updates and persists the
 * cached user nickname; reporting that banner images were closed; and the strategy recommendation
 * list. mainEventImgClose turns away repeat calls for a second using clickAble, and clears
 * bannerData once the server accepts the close. userGroupChange, willToTabGroupName, isUIVisible,
 * isViewCreated and isDeposited are not read within this class.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.AccountHomeData
import cn.com.obmerel.data.discover.StrategyRecommendAllBean
import cn.com.obmerel.data.init.ImgAdvertInfoObj
import unnamed.AccountPrefs
import unnamed.BaseObserver
import unnamed.DelayedRunner
import unnamed.MapBuilder
import unnamed.StTradesContract
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.sy1

class StTradesPresenter : StTradesContract.Presenter() {

    /**
     * Set to null after a close is acknowledged, so a shown banner is not shown again from this
     * field.
     */
    var bannerData : ImgAdvertInfoObj? = null
    var userGroupChange = true
    var willToTabGroupName = ""
    var isUIVisible = false
    var isViewCreated = false
    /**
     * False from an accepted mainEventImgClose call until the delayed reset runs.
     */
    private var clickAble = true
    var isDeposited = true


    override fun accountHome() {
        val map = HashMap<String, Any?>()
        map["userId"] = AccountPrefs.getUserId()
        map["token"] = AccountPrefs.getToken()
        map["apkType"] = "android"
        map["type"] = "3"
        map["mt4AccountId"] = AccountPrefs.getMt4AccountId()
        // Demo prefs give "1". Otherwise account type "2" gives "1", "3" gives "0", and any other
        // type leaves isDemoAccount out of the request.
        if (AccountPrefs.isDemo()) {
            map["isDemoAccount"] = "1"
        } else {
            when (AccountPrefs.getAccountType()) {
                "2" -> map["isDemoAccount"] = "1"
                "3" -> map["isDemoAccount"] = "0"
            }
        }
        mModel?.accountHome(map, object : BaseObserver<AccountHomeData?>() {
            override fun onSubscribe(d: sy1?) {
                mRxManager.add(d)
            }

            override fun onNext(value: AccountHomeData?) {
                // Only "00000000" counts as success; a null value also returns here, which lets
                // value be used without null checks below.
                if ("00000000" != value?.resultCode) {
                    return
                }
                value.data?.obj?.let {
                    // Changes the cached userInfo and writes it through userInfoDao; a null myHome
                    // stores a null nickname.
                    UserManager.getInstance()?.userInfo?.apply {
                        nickName = it.myHome?.userNickName
                        UserManager.getInstance()?.db?.userInfoDao()?.update(this)
                    }
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }

        })
    }

    override fun mainEventImgClose(idList: String) {
        // Calls made while clickAble is false are dropped, not queued; taps at 0 ms and 400 ms
        // send one request.
        if (clickAble) {
            clickAble = false
            // Block repeated clicks for one second
            DelayedRunner().runAfter(1000L){
                clickAble = true
            }
            val map = MapBuilder.of(
                    Pair("imgType", 21),
                    Pair("eventIdList", idList),
                    Pair("userId", AccountPrefs.getUserId()),
                    Pair("accountId", AccountPrefs.getMt4AccountId()),
                    Pair("token", AccountPrefs.getToken())
            )
            mModel?.mainEventImgClose(map, object : BaseObserver<DataObjStringBean?>() {
                override fun onSubscribe(d: sy1?) {
                    mRxManager.add(d)
                }

                override fun onNext(value: DataObjStringBean?) {
                    // Either "00000000" or "V00000" is accepted; any other code leaves bannerData
                    // as it was.
                    if ("00000000" != value?.resultCode && "V00000" != value?.resultCode) {
                        return
                    }
                    bannerData = null
                }
            })
        }

    }

    override fun strategyRecommendListAll(accountId:String) {

        mModel.strategyRecommendListAll(accountId, object : BaseObserver<StrategyRecommendAllBean?>() {

            override fun onSubscribe(d: sy1?) {
                mRxManager.add(d)
            }

            override fun onNext(value: StrategyRecommendAllBean?) {
                // A null response also lands here, showing a null msgInfo and the error view.
                if (value?.code != "200") {
                    ToastUtils.show(value?.msgInfo)
                    mView?.showError()
                    return
                }

                // The data is passed on as received.
                mView?.showRecommendList(value?.data)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.showError()
            }
        })

    }

}
