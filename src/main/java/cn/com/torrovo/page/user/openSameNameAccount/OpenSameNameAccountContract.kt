package cn.com.torrovo.page.user.openSameNameAccount

import unnamed.ApiObserver
import unnamed.BasePresenter
import unnamed.BaseModel
import unnamed.hc3
import java.util.HashMap

/**
 * Ties the same-name account presenter to its model. Each Model call starts one request and
 * reports through the given ApiObserver.
 */
interface OpenSameNameAccountContract {
    interface Model : BaseModel {
        fun checkNdbPromo(httpParams: HashMap<String, Any>,apiObserver: ApiObserver):hc3
        fun getPlatFormAccountTypeCurrency(httpParams: HashMap<String, String>,apiObserver: ApiObserver):hc3
       fun accountOpenAccountValidate(apiObserver: ApiObserver):hc3
       fun openSameAccount(httpParams: HashMap<String, Any>,apiObserver: ApiObserver):hc3
       fun exitNdbPromo(httpParams: HashMap<String, Any>,apiObserver: ApiObserver):hc3
    }
    abstract class Presenter : BasePresenter(){
        abstract fun checkNdbPromo()
        abstract fun getPlatFormAccountTypeCurrency()
        abstract fun accountOpenAccountValidate()
        abstract fun openSameAccount()
        abstract fun exitNdbPromo()


    }
}
