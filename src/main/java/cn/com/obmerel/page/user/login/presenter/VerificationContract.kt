/*
 * Declares the verification flow's presenter and model. Presenter methods take raw field values
 * such as phone, area code, language and syscode. Model methods take a request map plus an
 * observer and return a disposable. Every presenter operation has a model method of the same name,
 * except initSendCodeUtil and startSendCodeUtil, which have none. The model's bindUser has no
 * presenter counterpart.
 */
package cn.com.obmerel.page.user.login.presenter

import cn.com.obmerel.page.WithdrawalBundleBean
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.SendCodeUtil.SendCodeCallback

interface VerificationContract {
    abstract class Presenter : BasePresenter() {
        /**
         * phone and type are Int, while every other argument is a nullable string, so
         * implementations must cope with null text fields.
         */
        abstract fun pwdLogin(
            phone: Int,
            type: Int,
            tel: String?,
            pwd: String?,
            areaCode: String?,
            lan: String?,
            token: String?,
            syscode: String?
        )

        /**
         * Unlike most methods here, telArea, tel and lan are non-null; only token may be null.
         */
        abstract fun getVerificationCode(
            telArea: String,
            tel: String,
            token: String?,
            type: Int,
            lan: String
        )

        abstract fun updateTel(
            oldTel: String?,
            newTel: String?,
            areaNo: String?,
            code: String?,
            lan: String?,
            syscode: String?
        )

        /**
         * Here only idNo is nullable, and type is passed as a String rather than an Int.
         */
        abstract fun getBindingTelSMS(
            areaCode: String,
            tel: String,
            type: String,
            lan: String,
            name: String,
            idNo: String?,
            syscode: String
        )

        abstract fun insertFundPWD(
            pwd: String?,
            confirmPwd: String?,
            smsCode: String?,
            accountType: String?,
            lan: String?,
            transactionPassword: String?,
            syscode: String?
        )

        /**
         * withdrawalBundle is the only non-nullable object argument, and type is an Int, so the
         * amount and account text may arrive as null.
         */
        abstract fun withdrawal(
            accountType: String?,
            account: String?,
            amount: String?,
            withdrawalBundle: WithdrawalBundleBean,
            password: String?,
            type: Int
        )

        abstract fun checkVerificationCode(
            code: String?,
            tel: String?,
            transactionPassword: String?,
            lan: String?,
            syscode: String?
        )

        /**
         * Receives the SendCodeCallback to use. startSendCodeUtil takes no arguments, so any
         * callback it needs must come from this call.
         */
        abstract fun initSendCodeUtil(mCallbackListener: SendCodeCallback)

        abstract fun startSendCodeUtil()

        abstract fun forgotFundPWD(
            idNo: String?,
            name: String?,
            smsCode: String?,
            withdrawalPwd: String?,
            confirmPwd: String?,
            lan: String?
        )

        abstract fun goEditPwd(
            fundPwd: String?,
            confirmPwd: String?,
            lan: String?
        )

    }

    interface Model : BaseModel {
        fun pwdLogin(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun getVerificationCode(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun updateTel(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun getBindingTelSMS(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun insertFundPWD(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun withdrawal(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun checkVerificationCode(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        fun forgotFundPWD(map: HashMap<String, Any>, observer: BaseObserver): Disposable
        /**
         * This is the only model call whose map is HashMap<String, String>; every other call takes
         * HashMap<String, Any>.
         */
        fun goEditPwd(map: HashMap<String, String>, observer: BaseObserver): Disposable
        fun bindUser(map: HashMap<String, Any>, observer: BaseObserver): Disposable
    }
}
