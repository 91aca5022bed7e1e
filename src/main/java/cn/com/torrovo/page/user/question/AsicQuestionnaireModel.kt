/*
 * Sends the two questionnaire requests through RetrofitClient's appService. Each one subscribes
 * the caller's observer via HttpHelper and returns that observer's Disposable, so the presenter
 * both receives the response and can dispose of it.
 */
package cn.com.torrovo.page.user.question

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody
import unnamed.BaseObserver
import unnamed.RetrofitClient
import unnamed.HttpHelper

class AsicQuestionnaireModel: AsicQuestionnaireContract.Model {
    override fun getQustionList(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getQuestionList(),baseObserver)
        return  baseObserver.getDisposable()
    }

    override fun submitAnswer(body: RequestBody?,baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().submitAnswer(body),baseObserver)
        return  baseObserver.getDisposable()
    }

}
