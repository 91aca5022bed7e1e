/*
 * Handles the trade setting actions: it shows loading on the view, starts a model request, and
 * hides loading in both the result and the error callback. On success it writes the new state into
 * the user or account record from UserManager, saves it through the DAO session and updates the
 * view. In setFastClose and setPublicTrades a failure code shows the server message instead.
 * Turning public trades on first goes through publicTradeCondition, which either calls
 * setPublicTrades(false) or opens StProviderToPublicTradeActivity.
 */
package cn.com.obmerel.page.tradesetting

import androidx.core.os.bundleOf
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.trade.OpenConditionBean
import cn.com.obmerel.signals.activity.StProviderToPublicTradeActivity
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.TradeSettingView
import unnamed.UserManager

class TradeSettingPresenter : TradeSettingContract.Presenter() {

    override fun publicTradeCondition() {
        // mView and mModel may be null, so each call through them is null-safe and is skipped when
        // they are null.
        val view = mView as TradeSettingView?
        view?.showLoading()

        val model = mModel as TradeSettingContract.Model?
        model?.publicTradeCondition(
            accountId = UserManager.getInstance().getStAccountInfo().getAccountId() ?: ""
            , baseObserver = object : BaseObserver() {
                override fun onHandleResult(dataBean: Any?) {
                    handleOpenConditionResult(dataBean as OpenConditionBean?)
                }

                override fun onHandleSubscribe(sy: Disposable?) {
                    // Registers the subscription with mRxManager, as every observer in this class
                    // does.
                    mRxManager.add(sy)
                }

                private fun handleOpenConditionResult(dataBean: OpenConditionBean?) {
                    val view = mView as TradeSettingView?
                    view?.hideLoading()

                    // Only code "200" leads anywhere; any other code just hides loading and shows
                    // no message.
                    if (dataBean?.code == "200") {
                        // Both flags must be exactly "1". Then setPublicTrades(false) starts
                        // publishing at once; otherwise the data goes to
                        // StProviderToPublicTradeActivity under the key "bean".
                        if (
                            "1" == dataBean?.data?.authorityAccepted
                            && "1" == dataBean?.data?.depositAccepted
                        ) {
                            // Calls the outer presenter method, which shows loading again and runs
                            // openSignal.
                            setPublicTrades(false)
                            return
                        }
                        openActivity(
                            StProviderToPublicTradeActivity::class.java,
                            bundleOf(
                                "bean" to dataBean?.data
                            )
                        )
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    val view = mView as TradeSettingView?
                    view?.hideLoading()
                }
            }
        )
    }

    override fun setFastClose(isChecked: Boolean) {
        val view = mView as TradeSettingView?
        view?.showLoading()

        // Body for systemSetting: setting code "us0003" with value 1 for on and 0 for off; for
        // example, isChecked true sends 1.
        val params = HashMap<String, Any>()
        params["userToken"] = UserManager.getInstance().getUserInfo().getUserToken() ?: ""
        params["code"] = "us0003"
        params["value"] = if (isChecked) 1 else 0
        val model = mModel as TradeSettingContract.Model?
        model?.systemSetting(params, object : BaseObserver() {
            override fun onHandleResult(dataBean: Any?) {
                handleFastCloseResult(dataBean as BaseBean)
            }

            override fun onHandleSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            private fun handleFastCloseResult(dataBean: BaseBean) {
                val view = mView as TradeSettingView?
                view?.hideLoading()

                // Success here is resultCode "00000000", unlike the "200" code the public trade
                // calls check. On failure the switch keeps its old state.
                if ("00000000" != dataBean.resultCode) {
                    ToastUtils.show(dataBean.msg)
                    return
                }
                val view2 = mView as TradeSettingView?
                view2?.setFastClose(isChecked)

                // Stores "1" or "0", the form initViews compares with "1" when it next builds the
                // screen, and saves it through the DAO session.
                val jfNews = UserManager.getInstance().getUserInfo()
                jfNews.setFastCloseState(if (isChecked) "1" else "0")
                UserManager.getInstance().getDaoSession().update(jfNews)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                val view = mView as TradeSettingView?
                view?.hideLoading()
            }
        })
    }

    override fun setPublicTrades(isChecked: Boolean) {
        super.setPublicTrades(isChecked)
        val view = mView as TradeSettingView?
        view?.showLoading()

        // isChecked is the switch's current state, not the target. True means publishing is on and
        // stopSignal stops it; false means openSignal starts it.
        if (isChecked) {
            val model = mModel as TradeSettingContract.Model?
            model?.stopSignal(
                accountId = UserManager.getInstance().getStAccountInfo().getAccountId() ?: "",
                object : BaseObserver() {
                    override fun onHandleResult(dataBean: Any?) {
                        handlePublicTradesResult(dataBean as BaseBean)
                    }

                    override fun onHandleSubscribe(sy: Disposable?) {
                        mRxManager.add(sy)
                    }

                    private fun handlePublicTradesResult(dataBean: BaseBean) {
                        val view = mView as TradeSettingView?
                        view?.hideLoading()

                        if ("200" == dataBean.code) {
                            val jfNews = UserManager.getInstance().getStAccountInfo()
                            // Stores the new state as text. Stopping with isChecked true saves
                            // "false", so refreshPublicTrades turns the switch off.
                            jfNews.setPublicTradeState(isChecked.not().toString())
                            UserManager.getInstance().getDaoSession().getStAccountInfoDao().update(jfNews)

                            val view2 = mView as TradeSettingView?
                            view2?.refreshPublicTrades()
                            return
                        }
                        ToastUtils.show(dataBean.msg)
                    }

                    // On error the stored state and the switch stay as they were.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        val view = mView as TradeSettingView?
                        view?.hideLoading()
                    }
                }
            )
        } else {
            // Same handling as the stop branch, but keyed by stUserId, sent as an empty string
            // when missing.
            val model = mModel as TradeSettingContract.Model?
            model?.openSignal(
                stUserId = UserManager.getInstance().getStAccountInfo().getStUserId() ?: "",
                object : BaseObserver() {
                    override fun onHandleResult(dataBean: Any?) {
                        handlePublicTradesResult(dataBean as BaseBean)
                    }

                    override fun onHandleSubscribe(sy: Disposable?) {
                        mRxManager.add(sy)
                    }

                    private fun handlePublicTradesResult(dataBean: BaseBean) {
                        val view = mView as TradeSettingView?
                        view?.hideLoading()

                        if ("200" == dataBean.code) {
                            val jfNews = UserManager.getInstance().getStAccountInfo()
                            // Starting with isChecked false saves "true", so refreshPublicTrades
                            // turns the switch on.
                            jfNews.setPublicTradeState(isChecked.not().toString())
                            UserManager.getInstance().getDaoSession().getStAccountInfoDao().update(jfNews)

                            val view2 = mView as TradeSettingView?
                            view2?.refreshPublicTrades()
                            return
                        }
                        ToastUtils.show(dataBean.msg)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        val view = mView as TradeSettingView?
                        view?.hideLoading()
                    }
                }
            )
        }

    }
}
