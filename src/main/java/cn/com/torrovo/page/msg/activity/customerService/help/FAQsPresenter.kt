/*
 * Fetches FAQ questions and answers for the activity. Each request shows loading, adds the user
 * token when there is one, and registers its disposable with mRxManager on subscribe. On success
 * it hides loading and passes the bean to the view when resultCode matches the expected code;
 * otherwise it toasts msgInfo.
 */
package cn.com.torrovo.page.msg.activity.customerService.help

import android.text.TextUtils

import cn.com.torrovo.data.msg.CSAnswerBean
import cn.com.torrovo.data.msg.CSQuestsBean

import java.util.HashMap

import unnamed.ApiCallback
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.za2

import unnamed.ToastUtils
class FAQsPresenter : FAQsContact.Presenter() {

    /**
     * Answers keyed by question id. The activity writes this map in showAnswer and reads it to
     * skip repeat requests; this class never writes to it.
     */
    var answerMap = HashMap<String, String>()

    override fun initData() {
        mView?.showLoading()
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            map["userToken"] = UserSession.getToken()
        }
        // Set to "1" only for accounts that UserSession reports as st accounts.
        map["stFaq"] = if (UserSession.isStAccount()) "1" else ""
        mModel?.getCSQuests(map, object : ApiCallback() {
            override fun onSubscribe(d: za2) {
                mRxManager.add(d)
            }

            override fun onSuccess(model: Any?) = handleQuests(model as CSQuestsBean?)

            private fun handleQuests(model: CSQuestsBean?) {
                mView?.hideLoading()
                // A null response only hides loading; nothing is shown or toasted.
                model?.run {
                    if (model.resultCode == "00000000") {
                        mView?.showQuests(model)
                    } else {
                        ToastUtils.show(msgInfo)
                    }
                }
            }
        })
    }

    override fun findAnswer(questId: String) {
        mView?.showLoading()
        val params = HashMap<String, String>()
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            params["userToken"] = UserSession.getToken()
        }
        params["questId"] = questId
        mModel?.getCSAnswer(params, object : ApiCallback() {
            override fun onSubscribe(d: za2) {
                mRxManager.add(d)
            }

            override fun onSuccess(model: Any?) = handleAnswer(model as CSAnswerBean?)

            private fun handleAnswer(model: CSAnswerBean?) {
                mView?.hideLoading()
                model?.run {
                    if (model.resultCode == "00000000") {
                        mView?.showAnswer(model, questId)
                    } else {
                        ToastUtils.show(msgInfo)
                    }
                }
            }

        })
    }

}
