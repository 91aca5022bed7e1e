/*
 * Declares the contract for a support reply feature: a Model that sends a reply request with a
 * parameter map and an observer and returns its Disposable, and a Presenter whose reply method
 * takes the same map.
 */
package cn.com.obmerel.page.msg.activity.customerService.support

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

class SupportContact {

    interface Model : BaseModel {
        fun getCSReply(
            maps: HashMap<String, String>, observer: BaseObserver<*>
        ):Disposable
    }

    abstract class Presenter : BasePresenter<Model>() {
        abstract fun reply(maps: HashMap<String, String>)
    }
}
