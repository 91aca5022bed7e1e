/*
 * Holds the leverage state the activity reads and runs its three requests. getLeverage fills
 * leverageList with "N:1" items, sets oldLeverage and selectIndex, then calls showCurrentLeverage.
 * selectLeverage opens the popup only once the list has items, and queryProClient answers with
 * either the upgrade dialog or submitLeverage. saveCurrentLeverage needs a loaded oldLeverage and
 * the user's agreement. Every request shows loading, hides it on success or error, and registers
 * its disposable with mRxManager.
 */
package cn.com.obmerel.page.user.leverage

import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.depositcoupon.QueryUserIsProclientBean
import cn.com.obmerel.data.trade.LeverageBean
import unnamed.AdapterItem
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.UserManager

class LeveragePresenter : LeverageContract.Presenter() {

    var leverageList: MutableList<AdapterItem> = mutableListOf()

    /**
     * Null until a getLeverage response succeeds. saveCurrentLeverage treats null as "not loaded"
     * and reloads instead of saving.
     */
    var oldLeverage: String? = null

    /**
     * Index into leverageList of the popup's selection. It is reset to the last item after each
     * load and changed by the activity's popup.
     */
    var selectIndex = 0

    var accountCd: String? = null
    var accountServer: String? = null

    override fun getLeverage() {
        val param = hashMapOf<String, Any>(
            "loginUserId" to UserManager.getInstance().userInfo.loginUserId.orEmpty(),
            "mt4AccountId" to accountCd.orEmpty(),
            "accountServer" to accountServer.orEmpty()
        )

        mView?.showLoading()

        mModel?.getLeverage(param, object : BaseObserver<LeverageBean>() {
                override fun onAddDisposable(d: Disposable?) {
                    mRxManager.add(d)
                }

                override fun onHandleSuccess(data: LeverageBean) {
                    mView?.hideLoading()
                    // Any other result code only shows the message, and leaves the list,
                    // oldLeverage and selectIndex as they were.
                    if (data.resultCode != "V00000") {
                        ToastUtils.show(data.msgInfo)
                        return
                    }
                    oldLeverage = data.data?.obj?.leverage

                    // Cleared first so that a repeated load replaces the items instead of adding
                    // to them.
                    leverageList.clear()

                    val superviseNum = SpUtils.getString("supervise_num", "")

                    data.data?.obj?.list?.forEach { item ->
                        val v = item.toInt()
                        // When supervise_num is "1", values of 25 and below are dropped, e.g. a
                        // list of 10, 25, 50 yields only "50:1".
                        if (superviseNum == "1" && v <= 25) {
                            return@forEach
                        }
                        leverageList.add(AdapterItem("$v:1"))
                    }
                    // Points at the last item, which matches the text showCurrentLeverage
                    // preselects; an empty list gives -1.
                    selectIndex = leverageList.size - 1
                    mView?.showCurrentLeverage("$oldLeverage:1")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
    }

    override fun queryProClient() {
        mView?.showLoading()

        val param = hashMapOf<String, Any>(
            "userId" to UserManager.getInstance().userInfo.loginUserId.orEmpty()
        )

        mModel?.queryUserIsProClient(param, object : BaseObserver<QueryUserIsProclientBean>() {
            override fun onAddDisposable(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(bean: QueryUserIsProclientBean?) {
                mView?.hideLoading()
                // A null bean or a missing flag counts as not pro, so it leads to the upgrade
                // dialog.
                val userIsProClient = bean?.data?.obj?.proclient == true
                if (!userIsProClient) {
                    mView?.showUpgradeDialog()
                } else {
                    mView?.submitLeverage()
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun saveCurrentLeverage(selectLeverage: String, agreed: Boolean) {

        // The save is dropped, not queued, so the user has to confirm again after the reload.
        if (oldLeverage == null) {
            getLeverage()
            return
        }

        if (!agreed) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.please_read_the_conditions))
            return
        }
        val userInfo = UserManager.getInstance().userInfo
        val param = hashMapOf<String, String>(
            "mt4AccountId" to accountCd.orEmpty(),
            "loginUserId" to userInfo.loginUserId.orEmpty(),
            "leverage" to selectLeverage,
            "oldLeverage" to oldLeverage.orEmpty(),
            "currencyName" to UserManager.getInstance().userInfo.currencyName.orEmpty()
        )

        mView?.showLoading()
        mModel?.saveLeverage(param, object : BaseObserver<BaseBean>() {
            override fun onAddDisposable(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(data: BaseBean) {
                mView?.hideLoading()
                // The server message is shown for any result code that reaches onHandleSuccess.
                ToastUtils.show(data.msgInfo)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun selectLeverage() {
        if (leverageList == null) {
            getLeverage()
            return
        }
        // An empty list, e.g. when every value was filtered out by supervise_num, gives a toast
        // instead of an empty popup.
        if (leverageList.size == 0) {
            ToastUtils.show(mView?.getContext()?.getString(R.string.the_leverage_selected_unavailable))
            return
        }
        mView?.showSelectPopup()
    }
}
