/*
 * Implements the messages presenter. Each method builds a request map holding the user token and
 * passes it to the model with an observer. That observer registers its subscription with
 * mRxManager and ignores the result.
 */
package cn.com.obmerel.page.msg.activity.msg

import cn.com.obmerel.data.BaseBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.UserManager

class MsgPresenter : MsgContract.Presenter() {
    override fun updateSystemRead() {
        val data = HashMap<String, Any>()
        // A null token is sent as an empty string.
        data["token"] = UserManager.getInstance().getUserInfo().getToken() ?: ""

        // If no model is attached, the safe call skips the request entirely.
        mModel?.updateSystemRead(data, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.register(d)
            }

            // The reply is not inspected, so a failed update leaves no trace here.
            override fun onFinish(bean: BaseBean?) {

            }
        })
    }

    override fun updateOtherRead() {
        val data = HashMap<String, Any>()
        data["token"] = UserManager.getInstance().getUserInfo().getToken() ?: ""

        // Same flow as updateSystemRead, differing only in the model method called.
        mModel?.updateOtherRead(data, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.register(d)
            }

            override fun onFinish(bean: BaseBean?) {

            }
        })
    }
}
