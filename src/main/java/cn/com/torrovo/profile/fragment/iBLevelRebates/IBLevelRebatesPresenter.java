/*
 * Builds the parameters for one page of IB level users, asks the model to fetch it, and routes the
 * result to the view. queryType picks the display: 0 shows the loading indicator and replaces the
 * list in mode 0, 1 replaces it in mode 1 without the indicator, and any other value appends the
 * page. The request's Disposable is handed to mRxManager.
 */
package cn.com.torrovo.profile.fragment.iBLevelRebates;

import cn.com.torrovo.data.ib.IBLevelBean;
import cn.com.torrovo.data.ib.IBLevelObj;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.IBLevelRebatesView;
import unnamed.ToastUtil;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtils;

public class IBLevelRebatesPresenter extends IBLevelRebatesContract.Presenter{

    @Override
    public void queryIBLevelUsers(String email, int status, int mt4AccountId, int pageNum, int pageSize, String cusName, int queryType) {
        // Without an attached view and model there is nowhere to send the result, so the request
        // is not made.
        if (mView == null || mModel == null) {
            return;
        }
        if (queryType == 0) {
            ((IBLevelRebatesView) mView).showLoading();
        }
        HashMap<String, Object> paras = new HashMap<>();
        // The email argument is sent under the key "token", and cusName under "email". Each is
        // left out when it is an empty string.
        if (!"".equals(email)) {
            paras.put("token", email);
        }
        paras.put("status", status);
        paras.put("mt4AccountId", mt4AccountId);
        paras.put("pageNo", pageNum);
        paras.put("pageSize", pageSize);
        if (!"".equals(cusName)) {
            paras.put("email", cusName);
        }

        ((IBLevelRebatesContract.Model) mModel).queryIBLevelUsers(paras, new ApiCallback<IBLevelBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // mRxManager takes the disposable for this request.
                mRxManager.add(d);
            }

            @Override
            public void onSuccess(IBLevelBean model) {
                ((IBLevelRebatesView) mView).hideLoading();
                // Only this result code counts as success. Any other code shows the server's
                // msgInfo as a toast and leaves the list as it was.
                if ("00000000".equals(model.getResultCode())) {
                    List<IBLevelObj> tempList = model.getData().getObj();
                    if (queryType == 0) {
                        ((IBLevelRebatesView) mView).showIBLevelUsers(tempList, 0);
                    } else if (queryType == 1) {
                        ((IBLevelRebatesView) mView).showIBLevelUsers(tempList, 1);
                    } else {
                        ((IBLevelRebatesView) mView).appendIBLevelUsers(tempList);
                    }
                } else {
                    ToastUtils.show(model.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // hideLoading runs here for every queryType, including those that never called
                // showLoading.
                super.onError(e);
                ((IBLevelRebatesView) mView).hideLoading();
            }
        });

    }

}
