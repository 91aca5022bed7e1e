/*
 * Builds request parameters from the logged-in user in UserManager, sends them through mModel and
 * forwards the results to mView. Each observer hands its subscription to mRxManager, and safe
 * calls skip the work when mModel or mView is null.
 */
package cn.com.obmerel.ui.order.presenter

import android.text.TextUtils
import androidx.fragment.app.Fragment
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.DataObjBooleanBean
import cn.com.obmerel.data.trade.FreeOrdersBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.MapBuilder
import unnamed.ToastUtils
import unnamed.UserManager

class OrderThemePresenter : OrderThemeContract.Presenter() {

    //标题
    val titleList = ArrayList<String>()
    //界面
    val fragmentList = ArrayList<Fragment>()

    //界面是否可见、视图是否已创建
    var isUIVisible = false;
    var isViewCreated = false;

    /**
     * 检查账户余额是否可重置
     */
    override fun accountBalanceCheckReset() {
        // A null token or account becomes an empty string, so the single isEmpty check covers both
        // missing and blank values. If either is empty, no request is sent and the view hears
        // nothing.
        val token = UserManager.getInstance().userInfo.token ?: ""
        val accountNo = UserManager.getInstance().userInfo.account ?: ""

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(accountNo)) {
            mModel?.accountBalanceCheckReset(MapBuilder.toMap(
                Pair("token", token),
                Pair("accountNo", accountNo)),
                object : BaseObserver<DataObjBooleanBean>() {

                    // Replaces the base onSubscribe without calling super, so the subscription is
                    // recorded only in mRxManager here.
                    override fun onSubscribe(disposable: Disposable) {
                        mRxManager.add(disposable)
                    }

                    override fun onNext(bean: DataObjBooleanBean?) {

                        mView?.run {
                            // Only an exact true counts. A null bean, data or obj gives false, and
                            // so does false itself.
                            val isCheck = bean?.data?.obj == true
                            mView?.showAccountBalanceCheck(isCheck)
                        }

                    }

                })
        }
    }

    /**
     * 重置账户负余额
     */
    override fun accountBalanceNegativeReset() {
        // Unlike accountBalanceCheckReset, this sends the request even when token or account is
        // empty. Loading is hidden in both onNext and onError.
        mView?.showLoading()
        mModel?.accountBalanceNegativeReset(MapBuilder.toMap(
            Pair("token", UserManager.getInstance().userInfo.token ?: ""),
            Pair("accountNo", UserManager.getInstance().userInfo.account ?: "")),
            object : BaseObserver<BaseBean>() {

                override fun onSubscribe(disposable: Disposable) {
                    mRxManager.add(disposable)
                }

                override fun onNext(bean: BaseBean?) {
                    ToastUtils.show(bean?.msgInfo)
                    mView?.hideLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

            })
    }

    /**
     * 获取股票活动列表详情
     */
    override fun stockActivityStockListDetail() {
        val loginUserInfo = UserManager.getInstance().userInfo

        val hashMap = HashMap<String, Any>()
        hashMap["login"] = loginUserInfo.account ?: ""
        hashMap["serverID"] = loginUserInfo.serverId ?: ""

        mModel?.stockActivityStockListDetail(hashMap, object : BaseObserver<FreeOrdersBean>() {

            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onNext(bean: FreeOrdersBean?) {
                if (bean != null) {
                    // The list is shown only if the bean is non-null, resultCode equals V00000 and
                    // obj has at least one item. A null obj, or one of size 0, leaves the view
                    // untouched.
                    if ("V00000" == bean?.resultCode) {
                        if ((bean?.data?.obj?.size ?: 0) > 0) {
                            mView?.showStockList()
                        }
                    }
                }
            }
        })
    }

}
