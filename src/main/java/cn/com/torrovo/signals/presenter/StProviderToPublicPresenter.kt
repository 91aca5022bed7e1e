/*
 * Drives the provider-to-public flow through ConditionModel, with a loading indicator around each
 * request. conditionAccepted chains into publicTradeCondition when its response code is "200", and
 * that request hands the open-condition data to the view. stSignalUpgrade marks the session as a
 * signal user, posts a success event and closes the view. Each subscription is registered with
 * mRxManager, and loading is hidden on both result and error.
 */
package cn.com.torrovo.signals.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.trade.OpenConditionBean
import cn.com.torrovo.signals.stSignal.presenter.StSignalProviderContract

import unnamed.ApiCallback
import unnamed.UserSession
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import unnamed.StSignalConditionView
import unnamed.ToastUtil

import unnamed.ToastUtils
class StProviderToPublicPresenter : StSignalProviderContract.ConditionPresenter() {

    override fun conditionAccepted() {
        (mView as StSignalConditionView?)?.showLoading()
        (mModel as StSignalProviderContract.ConditionModel?)?.conditionAccepted(
            UserSession.getStAccountId(),
            object : ApiCallback<BaseBean?>() {
                // Any code other than "200", or a null bean, ends the flow after hiding loading.
                fun onConditionAcceptedResult(bean: BaseBean?) {
                    (mView as StSignalConditionView?)?.hideLoading()
                    if ("200" == bean?.code) {
                        // Shows loading again, since the second request has its own show and hide
                        // cycle.
                        publicTradeCondition()
                    }
                }

                override fun onNext(o: BaseBean?) {
                    onConditionAcceptedResult(o)
                }

                override fun onSubscribe(o: Disposable) {
                    mRxManager.add(o)
                }

                // Hides loading after the base error handling so that the indicator does not stay
                // visible on failure.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as StSignalConditionView?)?.hideLoading()
                }
            }
        )
    }

    override fun publicTradeCondition() {
        (mView as StSignalConditionView?)?.showLoading()
        (mModel as StSignalProviderContract.ConditionModel?)?.publicTradeCondition(
            UserSession.getStAccountId(),
            object : ApiCallback<OpenConditionBean?>() {
                fun onOpenConditionResult(bean: OpenConditionBean?) {
                    (mView as StSignalConditionView?)?.hideLoading()
                    // A null bean yields a null code, which never equals "200", so bean is
                    // non-null inside this branch.
                    if ("200" == bean?.code) {
                        val openConditionData = bean.data
                        if (openConditionData != null) {
                            (mView as StSignalConditionView?)?.showOpenCondition(openConditionData)
                        } else {
                            // Reached when the code is "200" but data is null.
                            ToastUtils.show("Data Exception")
                        }
                    }
                }

                override fun onNext(o: OpenConditionBean?) {
                    onOpenConditionResult(o)
                }

                override fun onSubscribe(o: Disposable) {
                    mRxManager.add(o)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as StSignalConditionView?)?.hideLoading()
                }
            }
        )
    }

    /**
     * Sends the st user id, while the other two requests send the st account id.
     */
    override fun stSignalUpgrade() {
        (mView as StSignalConditionView?)?.showLoading()
        (mModel as StSignalProviderContract.ConditionModel?)?.stSignalUpgrade(
            UserSession.getStUserId(),
            object : ApiCallback<BaseBean?>() {
                fun onStSignalUpgradeResult(bean: BaseBean?) {
                    (mView as StSignalConditionView?)?.hideLoading()
                    if ("200" == bean?.code) {
                        // On success the order is: set the signal flag, post the event string on
                        // the default EventBus, then finish the view.
                        UserSession.setSignal(true)
                        EventBus.getDefault().post("provider_to_public_trade_success")
                        (mView as StSignalConditionView?)?.finish()
                    } else {
                        // A null bean passes null to the toast.
                        ToastUtils.show(if (bean != null) bean.msg else null)
                    }
                }

                override fun onNext(o: BaseBean?) {
                    onStSignalUpgradeResult(o)
                }

                override fun onSubscribe(o: Disposable) {
                    mRxManager.add(o)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as StSignalConditionView?)?.hideLoading()
                }
            }
        )
    }
}
