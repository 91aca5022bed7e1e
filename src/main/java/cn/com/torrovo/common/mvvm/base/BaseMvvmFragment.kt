/*
 * Creates the fragment's view model lazily through a fragment-scoped ViewModelProvider, taking its
 * class from the subclass's second generic type argument. After the parent's onViewCreated hooks
 * have run, it ties the view model's loading flag to the dialog through viewLifecycleOwner.
 */
package cn.com.torrovo.common.mvvm.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * @desc  MVVM Fragment基类
 */

abstract class BaseMvvmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseMvvmBindingFragment<VB>() {

    private fun getViewModelClass(obj: Any): Class<*> {
        val type = obj.javaClass.getGenericSuperclass() as ParameterizedType
        return type.actualTypeArguments[1] as Class<*>
    }

    /**
     * 创建viewModel
     */
    @get:JvmName("viewModelInstance")
    val viewModel: VM by lazy {
        ViewModelProvider(this).get(getViewModelClass(this) as Class<VM>)
    }

    val mViewModel: VM
        get() = viewModel

    /**
     * Renaming the property's getter to viewModelInstance keeps it from clashing on the JVM with
     * this getViewModel().
     */
    fun getViewModel(): VM = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLoading()
    }

    /**
     * 监听加载框变化
     */
    protected open fun observeLoading() {
        mViewModel.loadingChange.liveData.observe(viewLifecycleOwner) {
            if (it) showLoadDialog() else hideLoadDialog()
        }
    }
}
