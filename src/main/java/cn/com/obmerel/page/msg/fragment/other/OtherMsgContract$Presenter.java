/*
 * Declares the presenter call that queries other-type messages by token, creation time and type.
 */
package cn.com.obmerel.page.msg.fragment.other;

import unnamed.BasePresenter;

abstract public class OtherMsgContract$Presenter extends BasePresenter {
    abstract public void queryOtherMsg(String token, String createTime, int type);
}
