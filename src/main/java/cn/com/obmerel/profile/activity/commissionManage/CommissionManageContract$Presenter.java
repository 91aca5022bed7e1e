/*
 * Abstract presenter for the commission screen: four actions, each building a request and
 * reporting results back to the view.
 */
package cn.com.obmerel.profile.activity.commissionManage;

import unnamed.BasePresenter;

public abstract class CommissionManageContract$Presenter extends BasePresenter {
   public abstract void getFundDetails();
   public abstract void isH5Withdraw(String accountId);
   public abstract void needUploadAddressProof(String accountId);
   public abstract void queryCommissionManage();
}
