/*
 * Declares the model call that fetches other-type messages with a parameter map and an observer.
 */
package cn.com.obmerel.page.msg.fragment.other;

import java.util.HashMap;

import unnamed.BaseModel;
import unnamed.BaseObserver;

public interface OtherMsgContract$Model extends BaseModel {
    void queryOtherMsg(HashMap<String, Object> params, BaseObserver observer);
}
