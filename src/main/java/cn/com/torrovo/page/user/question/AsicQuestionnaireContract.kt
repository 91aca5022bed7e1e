package cn.com.torrovo.page.user.question

import okhttp3.RequestBody
import unnamed.AsicQuestionnaireView
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.Ks0

/**
 * Contract between the questionnaire view, presenter and model.
 */
interface AsicQuestionnaireContract {
    interface Model:BaseModel{
        /**
         * Each model call returns the disposable of the observer it was given.
         */
        fun getQustionList(baseObserver: BaseObserver): Ks0
        fun submitAnswer(body: RequestBody?, baseObserver: BaseObserver): Ks0
    }

    abstract class Presenter: BasePresenter<AsicQuestionnaireView?,Model?>(){
        abstract fun getQustionList()
        abstract fun submitAnswer(selectMap: MutableMap<Int, String>?)
    }
}
