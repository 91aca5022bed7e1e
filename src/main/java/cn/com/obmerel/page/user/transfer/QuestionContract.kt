/*
 * Declares the question contract: a model that fetches a question list and submits answers through
 * a BaseObserver, returning a Disposable, plus a presenter with matching abstract actions.
 */
package cn.com.obmerel.page.user.transfer

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

class QuestionContract {

    interface Model : BaseModel {
        fun getQustionList(data: java.util.HashMap<String, Any>, baseObserver: BaseObserver):Disposable
        fun submitAnswer( map: HashMap<String, Any>,baseObserver: BaseObserver):Disposable
    }

    abstract class Presenter : BasePresenter(){
        abstract fun getQustionList()
        abstract fun submitAnswer(list: Map<Int, String>)
    }


}
