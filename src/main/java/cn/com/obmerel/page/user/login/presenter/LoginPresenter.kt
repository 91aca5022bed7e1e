/*
 * Requests the login screen's event image. mainEventImgQuery builds a fixed query map and passes
 * it to the model. The anonymous observer registers its subscription with mRxManager and then
 * checks the reply. The view is told to show an empty image only when the result code differs or
 * the URL is missing. A nonempty URL returns without touching the view.
 */
package cn.com.obmerel.page.user.login.presenter

import android.text.TextUtils
import cn.com.obmerel.data.init.ImgQueryBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.LoginView

class LoginPresenter : LoginContract.Presenter() {


    override fun mainEventImgQuery() {
        val map: HashMap<String, Any> = HashMap()
        // Both query values are stored as Int in the HashMap<String, Any>, not as strings.
        map["fitModel"] = 0
        map["imgType"] = 9
        (mModel as LoginContract.Model?)?.mainEventImgQuery(map, object : BaseObserver() {
            override fun onNext(any: Any?) {
                handleImgQuery(any as ImgQueryBean?)
            }

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            fun handleImgQuery(bean: ImgQueryBean?) {
                // For example, resultCode "00000000" with imgUrl "a.png" returns early. A null
                // bean, any other code, or a null or empty URL (turned into "" by the elvis
                // operator) falls through to showEmptyImage.
                if("00000000" == bean?.resultCode){
                    val imgUrl=bean?.data?.obj?.imgUrl?:""
                    if(!TextUtils.isEmpty(imgUrl)){
                        return
                    }
                }
                (mView as LoginView?)?.showEmptyImage()
            }
        })
    }

}
