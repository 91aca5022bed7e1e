/*
 * Adds a view model to the data-binding activity: it is created before the base onCreate, attached
 * after it, and its loadingState shows or hides the loading dialog.
 */
package cn.com.obmerel.common.base.mvvm

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.BaseViewModel

/**
 * 带 ViewModel 的 DataBinding Activity 基类。
 */
abstract class BaseMvvmActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseDataBindingActivity<VB>() {

    lateinit var mViewModel: VM

    private var viewModelProvider: ViewModelProvider? = null

    abstract fun initViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so initWidget and onInitialize, called there, can already
        // use mViewModel.
        mViewModel = initViewModel()
        super.onCreate(savedInstanceState)
        mViewModel.attach(this)
        // Observing with this activity as owner ties the loading updates to its lifecycle, so true
        // shows and false hides the dialog.
        mViewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    fun <T : ViewModel> FragmentActivity.createViewModel(modelClass: Class<T>): T {
        // The provider is built from the first receiver and cached, and later calls reuse it for
        // every requested class.
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(modelClass)
    }
}
