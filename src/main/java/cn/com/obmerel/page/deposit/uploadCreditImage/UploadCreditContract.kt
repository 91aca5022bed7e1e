package cn.com.obmerel.page.deposit.uploadCreditImage

import java.util.HashMap

import okhttp3.MultipartBody

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface UploadCreditContract {
    /**
     * Every request method returns a Disposable that the caller keeps in order to release
     * the request later. The map arguments are request parameters.
     */
    interface Model : BaseModel {
        fun goPayCredit(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun uploadFile(multipartBody: MultipartBody, observer: BaseObserver): Disposable
        fun goApplyOrder(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun goPayCredit3D(map: HashMap<String, Any>, observer: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter() {
        abstract fun initPermission()
        abstract fun saveFilePath(creditImagePath: String)
        abstract fun deleteItem()
        abstract fun goPay(creditToken: String)
        abstract fun uploadFile()
        abstract fun onSelectMethod(itemIndex: Int)
        abstract fun goApplyOrder()
    }
}
