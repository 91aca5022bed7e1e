package cn.com.torrovo.profile.activity.commissionManage;

import unnamed.BasePresenter;
import unnamed.CommissionManageView;

/**
 * Actions the view triggers. Parameters come from presenter state or the argument.
 */
public abstract class CommissionManageContract$Presenter extends BasePresenter<CommissionManageContract$Model, CommissionManageView> {

    public abstract void queryCommissionManage();

    public abstract void getFundDetails();

    public abstract void isH5Withdraw(String url);

    public abstract void needUploadAddressProof(String amount);

}
