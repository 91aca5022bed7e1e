package cn.com.obmerel.page.user.openAccoGuide.result

import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

/**
 * 开户结果访问契约类
 * 定义了开户结果页面使用的模型和Presenter
 */
interface OpenAccountResultContract {

    /**
     * 模型接口
     * 提供开户结果页面所需的业务逻辑方法
     */
    interface Model : BaseModel {
        /**
         * 获取开户审核状态
         *
         * @param type 审核类型
         * @param listener 回调监听器
         * @return Disposable
         */
        fun getAuditStatus(type: String, listener: BaseObserver): Disposable
        
        /**
         * 获取券和事件相关数据
         *
         * @param params 请求参数
         * @param listener 回调监听器
         * @return Disposable
         */
        fun getEventsAndRookieTicket(params: HashMap<String, Any>, listener: BaseObserver): Disposable
    }

    /**
     * Presenter基类
     * 定义了开户结果页面的业务逻辑操作方法
     */
    abstract class Presenter : BasePresenter() {
        /**
         * 获取开户审核状态
         */
        abstract fun getAuditStatus()
        
        /**
         * 获取券和事件数据
         */
        abstract fun getEventsAndRookieTicket()
    }

}
