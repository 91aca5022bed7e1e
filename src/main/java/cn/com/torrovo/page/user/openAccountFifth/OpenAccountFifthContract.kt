/*
 * Declares the pair of roles for a document-upload step of account opening. The Model turns a
 * request map or body into a subscribed network call that reports to a BaseObserver and returns
 * its Disposable. The Presenter exposes the actions a view triggers, from permission and file
 * picking through upload, save and moving on.
 */
package cn.com.torrovo.page.user.openAccountFifth

import android.net.Uri
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

class OpenAccountFifthContract {

    /**
     * Each method starts its call right away and returns the Disposable, so the caller can dispose
     * of it later.
     */
    interface Model : BaseModel {
        fun getRealInfo(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        fun registerRealAccount(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        fun saveRealInfo(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun uploadFile(body: MultipartBody, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun getRealInfo()
        abstract fun initPermission()
        abstract fun initUpload()
        /**
         * This is the only open member, with an empty default body, so a subclass need not
         * override it.
         */
        open fun nextStep() {}
        abstract fun onItemSelect(position: Int)
        abstract fun onSelectMthod(selectType: Int)
        abstract fun saveFilePath(uri: Uri?)
        abstract fun saveRealInfo()
        abstract fun uploadFile()
        abstract fun deleteItem(position: Int)
    }
}
