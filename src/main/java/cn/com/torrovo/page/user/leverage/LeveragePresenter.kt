/*
 * Drives the leverage screen: it checks whether the user is a pro client, loads the account's
 * current leverage and its allowed choices, and saves a new one. getLeverage fills oldLeverage and
 * leverageList, which saveCurrentLeverage and selectLeverage then read. accountServer and
 * accountCd should be set before loading or saving, or empty strings are sent. Each request's
 * subscription goes into mRxManager, and a loading indicator wraps the pro-client and save calls.
 */
package cn.com.torrovo.page.user.leverage

import io.reactivex.disposables.Disposable

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.trade.LeverageBean
import cn.com.torrovo.profile.adapter.SelectBean
import unnamed.ApiObserver
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class LeveragePresenter: LeverageContract.Presenter() {
    /**
     * Current leverage as the server reports it, without the ":1" suffix; it stays null until
     * getLeverage succeeds and is sent back as oldLeverage when saving.
     */
    var oldLeverage: String? = null
    /**
     * Set to the last index of leverageList after a successful load, so it is -1 when every choice
     * was filtered out.
     */
    var selectIndex = 0
    var accountServer: String? = null
    var accountCd: String? = null
    /**
     * Choices for the dialog, labelled like "100:1"; cleared and rebuilt on each successful load.
     */
    var leverageList: MutableList<SelectBean> = mutableListOf()

    override fun queryProClient() {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["userId"] = UserSession.getUserId()
        mModel?.run {
            queryUserIsProClient(map, object : ApiObserver<QueryUserIsProclientData>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                override fun onHandleSuccess(queryUserIsProclientData: QueryUserIsProclientData) {
                    mView?.hideLoading()
                    // A missing data or proClient field counts as non-pro.
                    val isProClient = queryUserIsProclientData.data?.proClient == true
                    if (isProClient) {
                        mView?.showProClient()
                    } else {
                        mView?.showNonProClient()
                    }
                }

                override fun onHandleSubscribe(hc: Disposable) {
                    // Registering the subscription lets mRxManager dispose it along with the
                    // presenter's other requests.
                    mRxManager.add(hc)
                }

            })
        }
    }

    override fun getLeverage() {
        val hash = HashMap<String, Any>()
        hash["loginUserId"] = UserSession.getUserId()
        hash["mt4AccountId"] = accountCd ?: ""
        hash["accountServer"] = accountServer ?: ""
        mModel?.run {
            getLeverage(hash, object : ApiObserver<LeverageBean>() {
                override fun onHandleSuccess(leverageBean: LeverageBean) {
                    // Only result code V00000 counts as success; any other code shows the server's
                    // message and leaves oldLeverage and the list as they were.
                    when (leverageBean?.resultCode) {
                        "V00000" -> {
                            oldLeverage = leverageBean.obj?.leverage
                            leverageList.clear()
                            // With the limit flag "1", choices of 25 or less are dropped, so a
                            // server list of 10, 50 and 100 yields only "50:1" and "100:1".
                            val leverage = SpManager.getLeverageLimitFlag("")
                            leverageBean.obj?.list?.forEach {
                                // 标记为 "1" 时不展示 25 倍及以下的杠杆
                                if (leverage == "1" && it <= 25) {
                                } else {
                                    leverageList.add(SelectBean("$it:1"))
                                }
                            }
                            // Preselects the last choice; with three entries selectIndex becomes
                            // 2.
                            selectIndex = leverageList.size - 1
                            mView?.showCurrentLeverage("$oldLeverage:1")
                        }
                        else -> {
                            ToastUtils.show(leverageBean?.msgInfo)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onHandleSubscribe(hc: Disposable) {
                    mRxManager.add(hc)
                }

            })
        }
    }

    override fun saveCurrentLeverage(selectLeverage: String, checked: Boolean) {
        // Without a known current leverage there is no oldLeverage to send, so this reloads
        // instead and returns without saving.
        if (oldLeverage == null) {
            getLeverage()
            return
        }

        // Saving is refused until the conditions box is ticked.
        if (!checked) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.please_read_the_conditions))
            return
        }

        val hash = HashMap<String, String>()
        hash["mt4AccountId"] = accountCd ?: ""
        hash["loginUserId"] = UserSession.getUserId()
        hash["leverage"] = selectLeverage
        hash["oldLeverage"] = oldLeverage ?: ""
        hash["currencyName"] = UserSession.getCurrencyType()
        mView?.showLoading()
        mModel?.run {
            saveLeverage(hash, object : ApiObserver<BaseBean>() {
                override fun onHandleSuccess(bean: BaseBean) {
                    mView?.hideLoading()
                    // The server's message is shown as returned; no result code is inspected here.
                    ToastUtils.show(bean.msgInfo)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                override fun onHandleSubscribe(hc: Disposable) {
                    mRxManager.add(hc)
                }

            })
        }
    }

    override fun selectLeverage() {
        if (leverageList == null) {
            getLeverage()
            return
        }
        // An empty list, for example when the limit flag filtered out every choice, shows an
        // unavailable message instead of opening the dialog.
        if (leverageList?.size == 0) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.the_leverage_selected_unavailable))
            return
        }
        mView?.showLeverageDialog()
    }
}
