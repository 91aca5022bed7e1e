/*
 * Builds request parameters for the other-message query and passes them to the contract model,
 * with an anonymous observer receiving the outcome. Every request carries the token and the device
 * time zone; createTime is included only when it is not an empty string. The observer registers
 * its disposable with the presenter's mRxManager. It accepts two result codes as success and shows
 * the server message for any other code.
 */
package cn.com.obmerel.page.msg.fragment.other;

import cn.com.obmerel.data.msg.OtherMsgBean;

import java.util.HashMap;

import unnamed.BaseObserver;
import unnamed.RequestDisposable;
import unnamed.TimeZoneUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class OtherMsgPresenter extends OtherMsgContract$Presenter {
    @Override
    public void queryOtherMsg(String token, String createTime, int type) {
        // Without an attached view or a model there is nothing to update, so the query is dropped
        // silently.
        if(this.mView == null || this.mModel == null) {
            return;
        }

        if(type == 0) {
            ViewUtils.check(this.mView);
            throw null;
        }

        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("token", token);
        // A null createTime is still put, since "".equals(null) is false; only the empty string is
        // left out.
        if(!"".equals(createTime)) {
            mParams.put("createTime", createTime);
        }

        mParams.put("timeZone", TimeZoneUtils.getTimeZone());
        ((OtherMsgContract$Model)this.mModel).queryOtherMsg(mParams, new BaseObserver() {
            @Override
            public void onResult(Object result) {
                this.handleResponse(((OtherMsgBean)result));
            }

            @Override
            public void onSubscribed(RequestDisposable d) {
                // Tracking the disposable in mRxManager ties the request's lifetime to the
                // presenter.
                OtherMsgPresenter.this.mRxManager.add(d);
            }

            public void handleResponse(OtherMsgBean othermsg) {
                if(OtherMsgPresenter.this.mView != null) {
                    ViewUtils.check(OtherMsgPresenter.this.mView);
                    throw null;
                }

                // Both "00000000" and "00000001" count as success; any other code shows msgInfo as
                // a toast and stops.
                if(!"00000000".equals(othermsg.getResultCode()) && !"00000001".equals(othermsg.getResultCode())) {
                    ToastUtils.show(othermsg.getMsgInfo());
                    return;
                }

                othermsg.getData().getObj();
                if(type == 0) {
                    ViewUtils.check(OtherMsgPresenter.this.mView);
                    throw null;
                }

                if(type == 1) {
                    ViewUtils.check(OtherMsgPresenter.this.mView);
                    throw null;
                }

                ViewUtils.check(OtherMsgPresenter.this.mView);
                throw null;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if(OtherMsgPresenter.this.mView != null) {
                    ViewUtils.check(OtherMsgPresenter.this.mView);
                    throw null;
                }
            }
        });
    }
}
