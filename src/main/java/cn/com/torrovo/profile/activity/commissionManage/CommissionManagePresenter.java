/*
 * Presenter for the commission management screen that sends four requests through the model, each
 * guarded by a check that both view and model are attached, and pushes the results back into the
 * view. Every callback registers its subscription with mRxManager in onSubscribe. currentIbAccount
 * and currentIbCurrency are shared state: the account goes into the fund-details, commission and
 * withdraw-page requests, while the currency is filled in only by a successful commission query
 * and is later appended to the withdraw page address. Withdrawal is a two-step chain:
 * needUploadAddressProof checks the address-proof status and, when it is "0", calls isH5Withdraw,
 * which opens HtmlActivity or shows the server message.
 */
package cn.com.torrovo.profile.activity.commissionManage;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.torrovo.R;
import cn.com.torrovo.data.depositcoupon.FundDetailsData;
import cn.com.torrovo.data.depositcoupon.ManageFundsObjFundFlows;
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawBean;
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawObj;
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofBean;
import cn.com.torrovo.data.ib.CommissionManageBean;
import cn.com.torrovo.page.html.HtmlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommissionManageView;
import io.reactivex.disposables.Disposable;
import unnamed.Logger8;
import unnamed.SharedPreferencesHelper;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ToastUtils;

public class CommissionManagePresenter extends CommissionManageContract.Presenter {

    /**
     * Backing list for fund flows; each fund-details response replaces its whole content, or
     * empties it when the result code is not success, and the view is then told to refresh from
     * it.
     */
    ArrayList<ManageFundsObjFundFlows> adapterList=new ArrayList<>();
    /**
     * IB account id sent as accountId or mt4AccountId; queryCommissionManage converts it with
     * StringUtil.toInt using 0 as the fallback value.
     */
    String currentIbAccount = "";
    /**
     * Currency of the account, set from the commission query result; while it is still empty the
     * withdraw page gets an empty currency= parameter.
     */
    String currentIbCurrency = "";

    @Override
    public void getFundDetails() {
        if (mView == null || mModel == null) {
            return;
        }
        HashMap<String, Object> mapParams = new HashMap<>();

        mapParams.put("userToken", UserSession.getToken());
        mapParams.put("accountId", currentIbAccount);

        ((CommissionManageContract.Model) mModel).getFundDetails(mapParams, new ApiCallback<FundDetailsData>() {

            @Override
            public void onSuccess(FundDetailsData model) {
                handleFundDetails(model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            public void handleFundDetails(FundDetailsData  FundDetailsData ){
                // Only result code 00000000 counts as success; the list is cleared before the new
                // data.obj entries are added, so earlier entries never linger.
                if(FundDetailsData.getResultCode().equals("00000000")){
                    List<ManageFundsObjFundFlows> list=FundDetailsData.getData().getObj();
                    adapterList.clear();
                    adapterList.addAll(list);
                }else{
                    adapterList.clear();
                }
                ((CommissionManageView) mView).refreshFundDetails();
            }

            // Errors go to the base callback only; adapterList and the view keep their previous
            // state.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void isH5Withdraw(String accountId) {
        if (mView == null || mModel == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userToken", UserSession.getToken());

        ((CommissionManageContract.Model) mModel).isH5Withdraw(hashMap, new ApiCallback<NeedH5WithdrawBean>() {
            @Override
            public void onSuccess(NeedH5WithdrawBean model) {
                handleH5Withdraw(model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            public void handleH5Withdraw(NeedH5WithdrawBean needH5WithdrawBean) {
                ((CommissionManageView) mView).hideLoading();
                NeedH5WithdrawObj obj = needH5WithdrawBean.getData() != null ? needH5WithdrawBean.getData().getObj() : null;
                // The page opens only when isH5page is present and equals 1; null data, a null obj
                // or any other value falls through to toasting msgInfo.
                if (obj != null && obj.isH5page() != null && obj.isH5page().intValue() == 1) {
                    Bundle bundle = new Bundle();

                    String h5Url = obj.getH5Url();
                    // Ensures a query part exists so every parameter below can be appended with a
                    // leading &; e.g. an address ending in /withdraw becomes
                    // /withdraw?&userToken=T&mt4AccountId=A&currency=C&type=S, while one that
                    // already contains ? just gets the &-pairs added.
                    String baseUrl = h5Url + (h5Url.contains("?") ? "" : "?");

                    // Each parameter is appended only if its name= text is not already in the
                    // address, so values the server put into h5Url are kept as given.
                    if (!baseUrl.contains("userToken=")) {
                        baseUrl += "&userToken=" + UserSession.getToken();
                    }

                    if (!baseUrl.contains("mt4AccountId=")) {
                        baseUrl += "&mt4AccountId=" + currentIbAccount;
                    }
                    if (!baseUrl.contains("currency=")) {
                        baseUrl += "&currency=" + currentIbCurrency;
                    }
                    if (!baseUrl.contains("type=")) {
                        // type comes from the stored supervise_num preference and is empty if that
                        // preference is absent.
                        baseUrl += "&type=" + SharedPreferencesHelper.getString("supervise_num", "");
                    }

                    bundle.putString("url", baseUrl);

                    bundle.putString("title", ((CommissionManageView) mView).getContext().getString(R.string.withdraw));
                    // The localized withdraw title and tradeType 3 travel to HtmlActivity together
                    // with the built url.
                    bundle.putInt("tradeType", 3);

                    openActivity(HtmlActivity.class, bundle);
                } else {
                    ToastUtils.show(needH5WithdrawBean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(mView != null){
                    ((CommissionManageView) mView).hideLoading();
                }
            }

        });
    }

    @Override
    public void needUploadAddressProof(String accountId) {
        if (mView == null || mModel == null) {
            return;
        }
        ((CommissionManageView) mView).showLoading();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getToken());
        ((CommissionManageContract.Model) mModel).needUploadAddressProof(hashMap, new ApiCallback<NeedUploadAddressProofBean>() {
            @Override
            public void onSuccess(NeedUploadAddressProofBean model) {
                handleAddressProof(model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            public void handleAddressProof(NeedUploadAddressProofBean needUploadAddressProofBean){
                ((CommissionManageView) mView).hideLoading();
                // Success here is V00000, a different code from the 00000000 used by the other
                // requests.
                if("V00000".equals(needUploadAddressProofBean.getResultCode())){
                    // Defaults to empty, so a missing data, obj or field counts as not "0" and
                    // leads to the message branch instead of withdrawal.
                    String needUploadAddressProof="";
                    if(needUploadAddressProofBean.getData()!=null &&
                            needUploadAddressProofBean.getData().getObj()!=null &&
                            needUploadAddressProofBean.getData().getObj().getNeedUploadAddressProof()!=null ){
                        needUploadAddressProof=needUploadAddressProofBean.getData().getObj().getNeedUploadAddressProof();
                    }
                    //判断是否需要上传地址证明 这个值为0的时候可以提现 调用h5提现 不为0的时候 有msg返回
                    if (TextUtils.equals("0",needUploadAddressProof)) {
                        // Chains into the web-withdraw check with the same accountId.
                        isH5Withdraw(accountId);
                    } else {
                        if (needUploadAddressProofBean.getData() != null && needUploadAddressProofBean.getData().getObj() != null) {
                            if (needUploadAddressProofBean.getData().getObj().getMsg() != null) {
                                ToastUtils.show(needUploadAddressProofBean.getData().getObj().getMsg());
                            }
                        }
                    }
                }else{
                    // On a failing code the server message is toasted only if data.obj.msg exists;
                    // otherwise nothing is shown.
                    if (needUploadAddressProofBean.getData() != null && needUploadAddressProofBean.getData().getObj() != null) {
                        if (needUploadAddressProofBean.getData().getObj().getMsg() != null) {
                            ToastUtils.show(needUploadAddressProofBean.getData().getObj().getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                ((CommissionManageView) mView).hideLoading();
            }
        });
    }

    @Override
    public void queryCommissionManage() {
        if (mView == null || mModel == null) {
            return;
        }
        ((CommissionManageView) mView).showLoading();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", UserSession.getUserId());
        hashMap.put("queryFrom", "");
        hashMap.put("queryTo", "");
        hashMap.put("incomeDate", "");
        // Sent as a number, e.g. "12345" becomes 12345, with 0 as the fallback value.
        hashMap.put("mt4AccountId", StringUtil.toInt(currentIbAccount, 0));
        ((CommissionManageContract.Model) mModel).queryCommissionManage(hashMap, new ApiCallback<CommissionManageBean>() {
            @Override
            public void onSuccess(CommissionManageBean model) {
                handleCommissionManage(model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            public void handleCommissionManage(CommissionManageBean commissionManageBean){
                ((CommissionManageView) mView).hideLoading();
                if (commissionManageBean.getResultCode().equals("00000000")) {
                    // The currency is stored before the view is updated so that a later
                    // isH5Withdraw call can append it.
                    currentIbCurrency = commissionManageBean.getData().getObj().getCurrency();
                    ((CommissionManageView) mView).showCommissionManage(commissionManageBean.getData().getObj());
                } else {
                    Logger8.d("okhttp--佣金查询失败" + commissionManageBean.getResultCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((CommissionManageView) mView).hideLoading();
            }
        });
    }
}
