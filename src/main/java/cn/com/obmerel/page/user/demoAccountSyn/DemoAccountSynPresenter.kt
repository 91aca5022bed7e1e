/*
 * Runs the demo-account screen's three actions. Each one shows loading, builds a params map whose
 * token is the login token (or "" if none), calls the model, then hides loading and either calls
 * back the view or toasts msgInfo. queryDemoAccount fills listData, the same list object the
 * activity gives its adapter. synDemo reads its account from listData by position, so it relies on
 * the query having filled the list first.
 */
package cn.com.obmerel.page.user.demoAccountSyn

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.DemoAccountBean
import cn.com.obmerel.data.account.DemoAccountDetail
import unnamed.BaseObserver
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.sy1

class DemoAccountSynPresenter : DemoSynContract.Presenter() {

    /**
     * Holds the DemoAccountDetail rows followed by one trailing BaseBean, which the activity binds
     * as the add-account row. Keep this same list object, because the activity hands this
     * reference to its adapter.
     */
    var listData = mutableListOf<Any>() // 动态列表数据 数据泛型

    /**
     * 同步账户
     */
    override fun synDemo(position: Int) {
        mView?.showLoading()
        val params = hashMapOf<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
        // The position must point at a DemoAccountDetail, because casting the trailing BaseBean
        // would throw a ClassCastException. That is why only account rows call synDemo. A null
        // mt4AccountId is sent as "".
        params["accountId"] = (listData[position] as DemoAccountDetail).mt4AccountId ?: ""
        mModel?.synDemo(params, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(disposable: sy1) {
                // Each subscription is added to mRxManager alongside the presenter's other
                // subscriptions.
                mRxManager.add(disposable)
            }

            override fun onNext(data: BaseBean) {
                mView?.hideLoading()
                // Success is recognised only by resultCode "V00000". Any other code, including
                // null, just shows msgInfo and keeps the screen open.
                if (data.resultCode == "V00000") {
                    // 同步成功处理逻辑
                    mView?.onSynSuccess()
                } else {
                    // 失败处理逻辑
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                // The loading indicator must be hidden here too, since onNext never runs when the
                // request fails.
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 查询账户
     */
    override fun queryDemoAccount() {
        mView?.showLoading()
        val params = hashMapOf<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
        mModel?.queryDemoAccount(params, object : BaseObserver<DemoAccountBean>() {
            override fun onSubscribe(disposable: sy1) {
                mRxManager.add(disposable)
            }

            override fun onNext(data: DemoAccountBean) {
                mView?.hideLoading()
                if (data.resultCode == "V00000") {
                    // 查询成功处理逻辑
                    val size = data.data?.obj?.list?.size ?: 0
                    // Example: a reply with 2 accounts leaves listData as [detail, detail,
                    // BaseBean]. A null or empty list leaves only [BaseBean], so the add row
                    // always follows a successful query.
                    if (size > 0) {
                        listData.addAll(data.data?.obj?.list ?: mutableListOf())
                    }
                    listData.add(BaseBean()) // 用来展示新增模拟账户ItemViewBind

                    // The list was changed in place, so the view only needs to redraw its adapter.
                    mView?.refreshList()
                } else {
                    // 失败处理逻辑
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 新增账户
     */
    override fun addDemo() {
        mView?.showLoading()
        val params = hashMapOf<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
        mModel?.addDemoAccount(params, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(disposable: sy1) {
                mRxManager.add(disposable)
            }

            override fun onNext(data: BaseBean) {
                mView?.hideLoading()
                // For adding, success is resultCode "00000000". It leads to the same onSynSuccess
                // callback as a sync, which closes the screen.
                if (data.resultCode == "00000000") {
                    // 新增成功处理逻辑
                    mView?.onSynSuccess()
                } else {
                    // 失败处理逻辑
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
