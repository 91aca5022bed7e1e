/*
 * Drives the flow that makes a signal provider public. conditionAccepted sends the current user's
 * id. A "200" reply chains into publicTradeCondition, which fetches the opening conditions and
 * hands them to the view. stSignalUpgrade submits the account id. On success it marks the stored
 * user as publicly trading, posts an app-wide event and closes the view. Every call shows the
 * loading dialog before the request and hides it on both success and error.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.trade.OpenConditionBean
import cn.com.obmerel.data.trade.OpenConditionData
import unnamed.BaseObserver
import unnamed.EventManager
import io.reactivex.disposables.Disposable
import unnamed.StSignalProviderContract
import unnamed.ToastUtils
import unnamed.UserDataManager

class StProviderToPublicPresenter : StSignalProviderContract.ConditionPresenter() {

    override fun conditionAccepted() {
        mView?.showLoadingDialog()
        // A null user id is sent as an empty string rather than skipping the request.
        mModel?.conditionAccepted(UserDataManager.getInstance().getUserInfo().getStUserId() ?: "", object : BaseObserver<BaseBean>() {
            override fun onHandleSuccess(bean: BaseBean?) {
                mView?.hideLoadingDialog()
                // Any other code, or a null bean, only hides the dialog, with no message for the
                // user.
                if (bean?.code == "200") {//接受条款成功
                    publicTradeCondition()
                }
            }

            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingDialog()
            }
        })
    }

    override fun publicTradeCondition() {
        mView?.showLoadingDialog()
        mModel?.publicTradeCondition(UserDataManager.getInstance().getUserInfo().getStUserId() ?: "", object : BaseObserver<OpenConditionBean>() {
            override fun onHandleSuccess(bean: OpenConditionBean?) {
                mView?.hideLoadingDialog()
                if (bean?.code == "200") {
                    // A "200" reply without data shows a toast instead of the conditions;
                    // non-"200" replies show nothing.
                    if (null != bean.data) {
                        mView?.showOpenCondition(bean.data as OpenConditionData)
                    } else {//没有跟单条件数据
                        ToastUtils.show("Data Exception")
                    }
                }
            }

            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingDialog()
            }
        })
    }

    override fun stSignalUpgrade() {
        mView?.showLoadingDialog()
        // Uses the account id, not the user id used by the two condition calls.
        mModel?.stSignalUpgrade(UserDataManager.getInstance().getUserInfo().getStAccountId() ?: "", object : BaseObserver<BaseBean>() {
            override fun onHandleSuccess(bean: BaseBean?) {
                mView?.hideLoadingDialog()
                if (bean?.code == "200") {//提交成功
                    val userbean = UserDataManager.getInstance().getUserInfo()
                    // The flag is written to the cached user object and then saved through the
                    // DAO, both before the event is posted and the view finishes.
                    userbean.setStPublicTrade("true")
                    val userDao = UserDataManager.getInstance().getDaoSession().getUserInfoDao()
                    userDao.update(userbean)
                    //成功后发送事件通知
                    EventManager.getInstance().post("provider_to_public_trade_success")
                    mView?.finish()
                } else {//提交失败
                    // A failed submit keeps the view open and shows the server's msg as a toast.
                    ToastUtils.show(bean?.msg)
                }
            }

            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingDialog()
            }
        })
    }
}
