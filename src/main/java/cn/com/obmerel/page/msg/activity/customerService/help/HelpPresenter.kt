/*
 * Fetches the FAQ question list and single answers and forwards successful results to the help
 * view. Both requests show loading, add the user token only when a user id is stored, and register
 * their subscription with mRxManager. Each result handler hides loading, passes code 00000000
 * results on, and toasts the message for any other code. answerMap caches answers by question id
 * and is filled by the view.
 */
package cn.com.obmerel.page.msg.activity.customerService.help

import android.text.TextUtils
import cn.com.obmerel.data.msg.CSAnswerBean
import cn.com.obmerel.data.msg.CSQuestsBean
import unnamed.AccountPrefs
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.HelpView
import unnamed.ToastUtils

class HelpPresenter : HelpContact.Presenter(){

    /**
     * Written by the activity in onAnswerLoaded and read before each fetch, so a cached answer
     * lasts as long as this presenter.
     */
    var answerMap = HashMap<String,String>()

    override fun initData() {
        (mView as HelpView?)?.showLoading()
        val requestData = HashMap<String,String>()
        if(!TextUtils.isEmpty(AccountPrefs.userId())){
            requestData["userToken"] = AccountPrefs.token()
        }
        // stFaq is always sent: "1" for FAQ users and an empty string otherwise.
        requestData["stFaq"] = if(AccountPrefs.isFaqUser()) ("1") else ("")
        (mModel as HelpContact.Model?)?.getCSQuests(requestData,object : BaseObserver<Any?>(){
            override fun onNext(o: Any?) {
                handleQuestsResult(o as CSQuestsBean?)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }
        })
    }

    override fun findAnswer(id: String) {
        (mView as HelpView?)?.showLoading()
        val requestData = HashMap<String,String>()
        if(!TextUtils.isEmpty(AccountPrefs.userId())){
            requestData["userToken"] = AccountPrefs.token()
        }
        // The id is captured here and handed back with the result, because the view caches answers
        // by id.
        requestData["questId"] = id
        (mModel as HelpContact.Model?)?.getCSAnswer(requestData,object : BaseObserver<Any?>(){
            override fun onNext(o: Any?) {
                handleAnswerResult(o as CSAnswerBean?, id)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }
        })
    }

    private fun handleQuestsResult(bean: CSQuestsBean?) {
        (mView as HelpView?)?.hideLoading()
        // A null result only hides loading, with no toast and no view callback.
        bean?.let {
            if(it.resultCode == "00000000"){
                (mView as HelpView?)?.onQuestsLoaded(it)
            }else{
                ToastUtils.show(it.msgInfo)
            }
        }
    }

    private fun handleAnswerResult(bean: CSAnswerBean?, id: String) {
        (mView as HelpView?)?.hideLoading()
        bean?.let {
            if(it.resultCode == "00000000"){
                (mView as HelpView?)?.onAnswerLoaded(it,id)
            }else{
                ToastUtils.show(it.msgInfo)
            }
        }
    }

}
