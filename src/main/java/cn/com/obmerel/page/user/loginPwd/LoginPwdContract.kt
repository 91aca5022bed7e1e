/*
 * Declares the password-login screen's contract: a network Model and an abstract Presenter. The
 * Presenter's methods take plain strings, a LoginBean result and selected area data. The Model's
 * methods take HashMap parameters and a BaseObserver. Implementations therefore turn the
 * Presenter's arguments into those maps before calling the Model.
 */
package cn.com.obmerel.page.user.loginPwd

import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface LoginPwdContract {

    /**
     * Each request takes the BaseObserver that will receive its result and returns a Disposable
     * that the caller can hold to cancel it. getBindingTelSMS is the only one whose map allows
     * null values.
     */
    interface Model:BaseModel {

        /**
         * 登录接口
         */
        fun pwdLogin(map:HashMap<String,Any>, observer: BaseObserver): Disposable

        /**
         * 获取区号接口
         */
        fun getAreaCode(observer: BaseObserver): Disposable

        /**
         * 绑定用户接口
         */
        fun bindUser(map:HashMap<String,Any>, observer: BaseObserver):Disposable

        /**
         * 获取验证码
         */
        fun getBindingTelSMS(parameter: HashMap<String, Any?>, observer: BaseObserver): Disposable
    }

    /**
     * 密码登录页面大部分方法
     */
    abstract class Presenter : BasePresenter() {

        abstract fun initFacebookInfo()

        /**
         * 输入手机号登录/账号登录密码接口
         */
        abstract fun pwdLogin(countryCode: String?, password: String?, token: String?)

        /**
         * 获取区号接口
         */
        abstract fun getAreaCode()

        /**
         * 设置区号
         */
        abstract fun setSelectAreaData(selectPhoneData: SelectCountryNumberObjDetail)

        /**
         * 获取本地区域信息
         */
        abstract fun getLocalTel()

        /**
         * 处理登录数据
         */
        abstract fun dealLoginData(
            result: LoginBean,
            token: String,
            phoneOrEmail: String,
            password: String
        )

        /**
         * 保存用户数据
         */
        abstract fun saveUserData(
            result: LoginBean,
            account: String
        )

        /*绑定手机获取验证码*/
        abstract fun getBindingTelSMS(
            countryCode: String,
            telephone: String,
            email: String,
            appsflyerid: String,
            fbDiviceId: String,
            enCryptResult: String,
            flag: String
        )

    }
}
