package com.quavalor.hrouter.interceptor

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.ActivityLauncher
import unnamed.DefaultRoute
import unnamed.PrioritizedInterceptor
import unnamed.RouteMeta
import unnamed.Router

/**
 * **desc**: 调用接口领域对象，用于构建一个行为
 * @property context Context? 创建实例的上下文
 * @property url String 路由地址
 * @property routeMeta RouteMeta? 目标路由元数据
 * @property extras Bundle 额外参数
 * @property params HashMap<String, Any?> 特殊服务参数，用于Interceptor触发
 * @property flags Int Activity跳转标识
 * @property requestCode Int?  Activity跳转请求码
 */

@Keep
class RouterRequest private constructor(context: Context?, val url: String) {
    /**
     * 创建实例的上下文
     */
    var context: Context? = context

    /**
     * 目标路由元数据，见[RouteMeta]
     */
    internal var routeMeta: RouteMeta? = null

    /**
     * 启动目标的附加参数
     */
    internal var extras: Bundle = Bundle()

    /**
     * 特殊服务参数，用于Interceptor触发
     */
    internal var params: HashMap<String, Any?> = HashMap()

    /**
     * Activity跳转标识
     */
    internal var flags: Int = 0


    /**
     * Activity跳转请求码
     */
    @Deprecated("Use resultLauncher instead")
    internal var requestCode: Int? = null

    /**
     * 调用结果Launcher
     */
    internal var resultLauncher: ActivityLauncher? = null

    /**
     * Activity/Fragment跳转失败执行方法
     */
    @get:JvmName("getOnFailureFunction\$hrouter_api_release")
    internal var onFailureFunction: (() -> Unit?)? = null

    /**
     * Activity/Fragment跳转后执行的方法
     */
    @get:JvmName("getDoAfterFunction\$hrouter_api_release")
    internal var doAfterFunction: (() -> Unit?)? = null

    /**
     * 请求附带的拦截器
     */
    internal var interceptors: ArrayList<PrioritizedInterceptor>? = null

    /**
     * 跳过 Interceptor
     */
    @get:JvmName("getWithoutInterceptor\$hrouter_api_release")
    internal var withoutInterceptor: Boolean = false

    /**
     * 目标服务方法名称
     */
    internal var methodName = ""

    /**
     * 使用路由默认的上下文构建请求
     * @param url String 路由地址
     */
    constructor(url: String) : this(Router.INSTANCE.context, url)

    open class RequestFactory {
        /**
         * 构建请求实例
         * @param context Context? 路由跳转的上下文，Activity/Fragment
         * @param url String 路由地址
         * @return RouterRequest 返回构建的请求
         */
        fun create(context: Context?, url: String): RouterRequest {
            // A null context is accepted here. setContext can supply one later, before open or
            // instance is read.
            return RouterRequest(context, url)
        }
    }

    /**
     * 获取目标路由元数据
     * @return RouteMeta? 目标路由元数据
     */
    fun getRouteMeta(): RouteMeta? {
        return routeMeta
    }

    /**
     * 获取启动目标的附加参数
     * @return Bundle 附加参数
     */
    fun getExtras(): Bundle {
        // This returns the live Bundle held by the request, so changes made through it change what
        // is routed.
        return extras
    }

    /**
     * 添加一组额外的信息
     * @param extra Bundle 额外的信息
     * @return RouterRequest 返回构建的请求
     */
    fun addBundleExtra(extra: Bundle): RouterRequest {
        // putAll overwrites keys already present. For a repeated key, the value from the latest
        // call wins.
        extras.putAll(extra)
        return this
    }


    /**
     * 添加额外的信息通过key-value形式
     * @param key String 参数key
     * @param value String 参数值
     * @return RouterRequest 返回构建的请求
     */
    fun addBundleExtra(key: String, value: String): RouterRequest {
        // A key reused with a different type replaces the earlier value of that key.
        extras.putString(key, value)
        return this
    }

    /**
     * 添加额外的信息通过key-value形式
     * @param key String 参数key
     * @param value Boolean 参数值
     * @return RouterRequest 返回构建的请求
     */
    fun addBundleExtra(key: String, value: Boolean): RouterRequest {
        extras.putBoolean(key, value)
        return this
    }

    /**
     * 添加额外的信息通过key-value形式
     * @param key String 参数key
     * @param value Parcelable 参数值
     * @return RouterRequest 返回构建的请求
     */
    fun addBundleExtra(key: String, value: Parcelable): RouterRequest {
        extras.putParcelable(key, value)
        return this
    }

    /**
     * 添加额外的信息通过key-value形式
     * @param key String 参数key
     * @param value Int 参数值
     * @return RouterRequest 返回构建的请求
     */
    fun addBundleExtra(key: String, value: Int): RouterRequest {
        extras.putInt(key, value)
        return this
    }

    /**
     * 路由错误执行方法
     * @param onFailureFun Function0<Unit> 是一个方法，在路由错误执行
     * @return RouterRequest 返回构建的请求
     */
    fun onFailure(onFailureFun: (() -> Unit)? = null): RouterRequest {
        // Calling with no argument clears any callback set before.
        this.onFailureFunction = onFailureFun
        return this
    }

    /**
     * 路由后执行的方法，Activity / Fragment 路由后执行的方法
     * @param doAfter Function0<Unit> 是一个方法，在路由后执行
     * @return RouterRequest 返回构建的请求
     */
    fun doAfter(doAfter: (() -> Unit)? = null): RouterRequest {
        this.doAfterFunction = doAfter
        return this
    }


    /**
     * 添加额外的特殊服务参数，用于Interceptor处理
     * @param key String 参数key
     * @param value Any? 参数值
     * @return RouterRequest 返回构建的请求
     */
    fun addServiceParam(key: String, value: Any?): RouterRequest {
        // A null value still occupies the key, so it differs from a key that was never added.
        params[key] = value
        return this
    }

    /**
     * 添加拦截器
     * @param interceptors PrioritizedInterceptor 拦截器
     * @return RouterRequest 返回构建的请求
     */
    fun addInterceptors(vararg interceptors: PrioritizedInterceptor): RouterRequest {
        if (this.interceptors == null) {
            // The list is created only on the first call, so interceptors stays null until then
            // and readers must treat null as none. The capacity of 3 is only an initial size and
            // grows as needed.
            this.interceptors = ArrayList(3)
        }

        // Interceptors are appended in call order. Duplicates are kept, and nothing here sorts
        // them by priority.
        this.interceptors?.addAll(interceptors)

        return this
    }

    /**
     * 设置上下文
     * @param context Context 路由跳转的上下文，Activity/Fragment
     * @return RouterRequest 返回构建的请求
     */
    fun setContext(context: Context): RouterRequest {
        this.context = context
        return this
    }

    /**
     * 设置路由目标的具体信息
     * @param routeMeta RouteMeta? 路由目标的信息
     * @return RouterRequest 返回构建的请求
     */
    @JvmName("setRouteMeta\$hrouter_api_release_2")
    internal fun setRouteMeta(routeMeta: RouteMeta?): RouterRequest {
        this.routeMeta = routeMeta
        return this
    }


    /**
     * 设置路由目标Activity启动标识
     * @param flag Int Activity启动标识
     * @return RouterRequest 返回构建的请求
     */
    fun setFlags(flag: Int): RouterRequest {
        // This replaces all earlier flags rather than combining them. Pass every flag in one
        // value, for example A or B.
        this.flags = flag
        return this
    }

    /**
     * 设置路由目标Activity启动请求码

     * @param requestCode Int 路由目标Activity启动请求码
     * @return RouterRequest 返回构建的请求
     */
    @Deprecated("Use withResultLauncher instead")
    fun setRequestCode(requestCode: Int): RouterRequest {
        this.requestCode = requestCode
        return this
    }


    /**
     * 设置调用结果Launcher
     * @param launcher ActivityLauncher 调用结果Launcher
     * @return RouterRequest 返回构建的请求
     */
    fun setResultLauncher(launcher: ActivityLauncher): RouterRequest {
        this.resultLauncher = launcher
        return this
    }

    /**
     * 设置跳过拦截器
     * @param withoutInterceptor Boolean 置跳过拦截器，默认不跳过
     * @return RouterRequest 返回构建的请求
     */
    fun setWithoutInterceptor(withoutInterceptor: Boolean): RouterRequest {
        this.withoutInterceptor = withoutInterceptor
        return this
    }

    /**
     * 设置目标服务方法名称
     * @param methodName String 目标服务方法名称，服务路由使用
     * @return RouterRequest 返回构建的请求
     */
    fun setMethodName(methodName: String): RouterRequest {
        this.methodName = methodName
        return this
    }

    /**
     * 开始路由行为
     * @return RouterResponse 返回结果，包括 CODE_ERROR[失败] / CODE_SUCCESS[成功]
     */
    fun open(): RouterResponse {
        // 是否初始化
        if (!DefaultRoute.isInitialized()) {
            // This returns before Router sees the request, so no interceptor runs. The request's
            // failure callback is not called from this method.
            return RouterResponse.error("HRouter is not init")
        }

        return Router.INSTANCE.checkRoute(this)
    }


    /**
     * 获取请求结果，可以获得原始数据，如获取目标Fragment实例等
     * @return RouterResponse 请求的结果
     */
    val instance: RouterResponse
        get() = Router.INSTANCE.route(this)


    override fun toString(): String {
        // Only these fields are listed. The launcher, interceptors, method name and skip setting
        // are left out.
        return "RouterRequest(context=$context, url='$url', routeMate=$routeMeta, extras=$extras, params=$params, flags=$flags, requestCode=$requestCode)"
    }

    /**
     * Because the companion inherits create, callers write RouterRequest.create(context, url).
     * With the private primary constructor, this is the only way outside the class to pass an
     * explicit context. The url-only constructor always takes Router.currentContext().
     */
    companion object : RequestFactory()
}
