/*
 * Declares the contract for the credit-image upload step of a deposit: the Presenter is typed over
 * Model and UploadCreditView through BasePresenter and exposes the screen's actions, while Model,
 * as a BaseModel, runs each request against an ApiCallback<Any>.
 */
package cn.com.torrovo.page.deposit.uploadCreditImage

import okhttp3.MultipartBody
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.UploadCreditView

/**
 * Presenter holds the screen's actions; Model issues the four requests, each handing back a
 * Disposable for the request it started.
 */
interface UploadCreditContract {
    abstract class Presenter : BasePresenter<Model, UploadCreditView>() {
        abstract fun initPermission()
        abstract fun saveFilePath(filePath: String)
        abstract fun uploadFile()
        abstract fun goApplyOrder()
        abstract fun goPay(orderNo: String)
        abstract fun deleteItem()
        abstract fun onSelectMethod(selectType: Int)
    }

    interface Model : BaseModel {
        fun uploadFile(params: MultipartBody, callback: ApiCallback<Any>):Disposable
        /**
         * goApplyOrder, goPayCredit and goPayCredit3D take their request fields as a HashMap,
         * while uploadFile takes an already built MultipartBody.
         */
        fun goApplyOrder(map: java.util.HashMap<String, Any>, callback: ApiCallback<Any>):Disposable
        fun goPayCredit(map: java.util.HashMap<String, Any>, callback: ApiCallback<Any>):Disposable
        fun goPayCredit3D(map: java.util.HashMap<String, Any>, callback: ApiCallback<Any>):Disposable
    }
}
