/*
 * Declares the two roles for this step. The presenter covers permissions, upload setup, document
 * and method selection, file path saving, uploading and saving the info. The model covers the
 * server calls behind them. Every model call takes a BaseObserver and returns a Disposable, so the
 * caller can track or cancel each request.
 */
package cn.com.obmerel.page.user.openAccountFifth

import okhttp3.MultipartBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface OpenAccountFifthContract {

    abstract class Presenter : BasePresenter() {

        abstract fun initPermission()

        abstract fun initUpload()

        /**
         * 保存文件地址
         */
        abstract fun saveFilePath(path: String)

        /**
         * 上传证件到服务器
         */
        abstract fun uploadFile()

        abstract fun getRealInfo()

        /**
         * 选择证件Item
         */
        abstract fun onItemSelect(index: Int)

        /**
         * 选择了认证方式
         */
        abstract fun onSelectMthod(index: Int)

        abstract fun saveRealInfo()

        /**
         * 删除选择的item
         */
        abstract fun deleteItem(position: Int)

        /**
         * This is the only presenter method with a body, and it does nothing unless a subclass
         * overrides it.
         */
        open fun nextStep() {

        }
    }

    interface Model : BaseModel {

        /**
         * The map is passed straight to the request, and results arrive through the given observer
         * rather than the return value.
         */
        fun getRealInfo(map: HashMap<String, Any?>, baseObserver: BaseObserver<*>): Disposable

        /**
         * 注册真实账号
         */
        fun registerRealAccount(
            map: HashMap<String, Any?>,
            baseObserver: BaseObserver<*>
        ): Disposable

        /**
         * 上传证件到服务器
         */
        fun uploadFile(body: MultipartBody, baseObserver: BaseObserver<*>): Disposable

        fun saveRealInfo(
            map: HashMap<String, Any?>,
            baseObserver: BaseObserver<*>
        ): Disposable
    }
}
