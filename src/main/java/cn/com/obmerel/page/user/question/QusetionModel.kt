/*
 * Sends the questionnaire requests through the app API service, one to fetch the questions and one
 * to post the answers. Each response is bound to the caller's BaseObserver through RxHelper. Both
 * methods return that observer's own disposable, so the presenter's result, error and disposable
 * callbacks all come from the observer it passed in.
 */
package cn.com.obmerel.page.user.question

import cn.com.obmerel.data.account.AuditQuestionData
import cn.com.obmerel.page.user.transfer.QuestionContract

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class QusetionModel : QuestionContract.Model{
    override fun getQustionList(
        map: HashMap<String, Any?>,
        baseObserver: BaseObserver<AuditQuestionData>
    ): Disposable {
        RxHelper.bindObserver(ApiClient.appApiService().getQuestionList(map), baseObserver)
        return baseObserver.disposable
    }

    override fun submitAnswer(map: HashMap<String, Any?>, baseObserver: BaseObserver<AuditQuestionData>): Disposable {
        RxHelper.bindObserver(ApiClient.appApiService().submitQuestionAnswer(map), baseObserver)
        return baseObserver.disposable
    }
}
