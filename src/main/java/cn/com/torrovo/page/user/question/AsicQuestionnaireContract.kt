/*
 * Defines the MVP contract for the questionnaire. The model issues the fetch and submit requests
 * and returns a Disposable for each, while the presenter offers the load and submit operations
 * that the view triggers.
 */
package cn.com.torrovo.page.user.question

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody
import unnamed.AsicQuestionnaireView
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface AsicQuestionnaireContract {
    interface Model:BaseModel{
        fun getQustionList(baseObserver: BaseObserver<*>): Disposable
        fun submitAnswer(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter: BasePresenter<Model?, AsicQuestionnaireView?>(){
        abstract fun getQustionList()
        /**
         * The keys are question indices into the presenter's dataList, and the values are the
         * chosen answer strings.
         */
        abstract fun submitAnswer(selectMap: MutableMap<Int, String>?)
    }
}
