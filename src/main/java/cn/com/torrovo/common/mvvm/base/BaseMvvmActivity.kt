/*
 * Creates this activity's view model lazily through ViewModelProvider, taking its class from the
 * subclass's second generic type argument. After the parent's onCreate, it ties the view model's
 * loading flag to the dialog and sets the root's fits-system-windows to fitsSystemWindows(), which
 * also covers the false case the parent skips.
 */
package cn.com.torrovo.common.mvvm.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * @desc  MVVM Activity基类,让相应的业务层继承它
 */

abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseMvvmBindingActivity<VB>()

{

    fun getViewModelClass(obj: Any): Class<*> {
        // Expects the runtime class to extend this type directly with concrete type arguments;
        // index 1 is VM.
        val type = obj.javaClass.getGenericSuperclass() as ParameterizedType
        return type.actualTypeArguments[1] as Class<*>
    }

    /**
     * 创建viewModel
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(getViewModelClass(this) as Class<BaseViewModel>)
    }

    /**
     * 监听加载框变化
     */
    fun observeLoading() {
        mViewModel.loadingChange.liveData.observe(this) {
            if (it) showLoadDialog() else hideLoadDialog()
        }
    }

    val mViewModel: VM
        get() = viewModel as VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLoading()
        mBinding.getRoot().setFitsSystemWindows(fitsSystemWindows())
    }
}
