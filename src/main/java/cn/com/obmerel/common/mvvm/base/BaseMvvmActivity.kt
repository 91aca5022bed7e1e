/*
 * Adds a ViewModel to the binding base activity. The ViewModel's class is read from the subclass's
 * second type argument. Right after super.onCreate, the activity's loading dialog is tied to that
 * ViewModel's showDialog flag.
 */
package cn.com.obmerel.common.mvvm.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 带 ViewModel 的基础 Activity，MVVM 架构。
 *
 * 使用时子类需指定两个泛型：VB（ViewBinding）和 VM（ViewModel）
 */
abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseMVViewModel> : BaseMvvmBindingActivity<VB>() {

    /**
     * ViewModel 实例，延迟初始化，通过 ViewModelProvider 创建。
     */
    val viewModel: BaseMVViewModel by lazy {
        ViewModelProvider(this)[getVmClazz<BaseMVViewModel>(this)]
    }

    /**
     * 获取 ViewModel 类型（子类声明的第二个泛型参数）
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getVmClazz(obj: Any): Class<T> {
        val type = obj.javaClass.genericSuperclass
        // For a subclass declared as BaseMvvmActivity<LoginBinding, LoginVM>, the arguments are
        // [LoginBinding, LoginVM], so index 1 yields LoginVM. The runtime class must extend this
        // class directly with concrete arguments, or the ParameterizedType cast fails.
        val actualTypeArguments = (type as ParameterizedType).actualTypeArguments
        return actualTypeArguments[1] as Class<T>
    }

    /**
     * 自动监听 loading 状态
     * 子类无需再手动 observe，父类已统一处理 loading 显示/隐藏
     */
    fun observeLoadingState() {
        viewModel.loadingChange.showDialog.observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
    }

    /**
     * onCreate 时自动注册 loading 监听
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of viewModel creates it through ViewModelProvider, scoped to this
        // activity.
        observeLoadingState()
    }
}
