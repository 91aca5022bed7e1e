/*
 * Builds the system-message request and sends it through the model, passing the outcome back to
 * the view through ApiResponseHandler. The parameter map always carries the token and time zone,
 * and createTime is added only when pageType is 2. The observer hands its subscription to
 * mRxManager and checks the bean's result code on each reply. When the code is not accepted,
 * msgInfo is shown as a toast. Errors pass through the base observer first and then reach the view
 * handler.
 */
package cn.com.obmerel.page.msg.fragment.system

import cn.com.obmerel.data.msg.SystemMsgBean
import cn.com.obmerel.data.msg.SystemMsgData
import unnamed.ApiResponseHandler
import unnamed.BaseObserver
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.sy1

class SystemMsgPresenter : SystemMsgContract.Presenter() {

    override fun querySystemMsg(token : String?, createTime : String?, pageType : Int) {
        if (pageType == 0) {
            ApiResponseHandler.handle(mView)
        }
        val paramMap = hashMapOf<String, Any>().apply {
            // A null token is sent as an empty string rather than left out of the map.
            put("token", token ?: "")
            put("timeZone", TimeZoneUtils.getTimeZone())
            if (pageType == 2) {
                put("createTime", createTime ?: "")
            }
        }
        mModel?.querySystemMsg(paramMap, object : BaseObserver() {
            override fun onNext(result: Any) {
                handleResult(result as SystemMsgBean)
            }

            override fun onSubscribe(d: sy1) {
                mRxManager.add(d)

            }

            private fun handleResult(bean: SystemMsgBean?) {
                ApiResponseHandler.handle(mView)
                // Either code counts as success; a null bean matches neither and falls to the
                // toast with a null message.
                if ("00000000" == bean?.resultCode || "00000001" == bean?.resultCode) {
                    val rows = bean.data
                    val data = if (rows == null || rows.obj == null) {
                        mutableListOf<SystemMsgData>()
                    } else {
                        rows.obj
                    }

                    if (pageType == 0) {
                        ApiResponseHandler.handle(mView)

                    } else if (pageType == 1) {
                        ApiResponseHandler.handle(mView)
                    } else {
                        ApiResponseHandler.handle(mView)
                    }
                } else {
                    ToastUtils.show(bean?.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
               ApiResponseHandler.handle(mView)
            }

        })
    }

}
