/*
 * Declares the four network calls the commission screen needs; each takes a request parameter map
 * and an observer that receives the asynchronous response.
 */
package cn.com.obmerel.profile.activity.commissionManage;

import java.util.HashMap;

import unnamed.BaseModel;
import unnamed.BaseObserver;

public interface CommissionManageContract$Model extends BaseModel {
   void getFundDetails(HashMap<String, Object> map, BaseObserver observer);

   void isH5Withdraw(HashMap<String, Object> map, BaseObserver observer);

   void needUploadAddressProof(HashMap<String, Object> map, BaseObserver observer);

   void queryCommissionManage(HashMap<String, Object> map, BaseObserver observer);
}
