package com.quavalor.hrouter.interceptor

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

/**
 * **desc**: 路由操作反馈领域对象
 * @property code Int 状态码
 * @property message String? 结果描述
 * @property data Any? 额外信息，用于服务接口或者获取页面Fragment
 * @property fragment Fragment? 路由目标的Fragment实例
 * @property json String? JSON格式的结果
 */
@Keep
data class RouterResponse private constructor(
    val code: Int,
    val message: String?,
    val data: Any?,
    val fragment: Fragment?,
    val json: String?
) {
    /**
     * 用于构建[RouterResponse]
     * @property code Int 状态码
     * @property message String? 结果描述
     * @property data Any? 额外信息，用于服务接口
     * @property fragment Fragment? 路由目标的Fragment实例
     * @property json String? JSON格式的结果
     */
    class ResponseBuilder {
        /**
         * Success is the default, so a builder used without setCode yields a success response.
         */
        private var code: Int = CODE_SUCCESS
        private var message: String? = null
        private var data: Any? = null
        private var fragment: Fragment? = null
        private var json: String? = null

        /**
         * 设置路由目标的Fragment实例
         * @param fragment Fragment? 目标的Fragment实例
         * @return ResponseBuilder 返回构建器
         */
        fun setFragment(fragment: Fragment?): ResponseBuilder {
            this.fragment = fragment
            return this
        }

        /**
         * 设置结果代码，用于反馈路由状态
         * @param code Int 结果代码，参考 CODE_ERROR 和 CODE_SUCCESS
         * @return ResponseBuilder 返回构建器
         */
        fun setCode(code: Int): ResponseBuilder {
            this.code = code
            return this
        }

        /**
         * 设置路由结果描述，用于路由结果描述
         * @param message String? 路由结果描述
         * @return ResponseBuilder 返回构建器
         */
        fun setMessage(message: String?): ResponseBuilder {
            this.message = message
            return this
        }


        /**
         * 构造最终返回的实例
         * @return RouterResponse 带路由结果的最终结果
         */
        fun build(): RouterResponse {
            // The builder has no setters for data or json, so responses built here always carry
            // null for both.
            return RouterResponse(code, message, data, fragment, json)
        }
    }

    open class ResponseFactory {
        /**
         * 构造错误结果
         * @param message String? 结果描述
         * @return RouterResponse 返回错误结果实例
         */
        fun error(message: String?): RouterResponse {
            // An error response holds only the code and message. Its data, fragment and json are
            // null.
            return ResponseBuilder()
                .setCode(CODE_ERROR)
                .setMessage(message)
                .build()
        }
    }

    /**
     * Because the companion inherits error, callers write RouterResponse.error(message). Callers
     * compare code against these two constants.
     */
    companion object : ResponseFactory() {
        /**
         * 路由失败状态码
         */
        const val CODE_ERROR = 400

        /**
         * 路由成功状态码
         */
        const val CODE_SUCCESS = 200
    }
}
