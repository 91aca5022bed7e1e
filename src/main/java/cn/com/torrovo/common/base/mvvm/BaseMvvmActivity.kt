/*
 * Extends the data-binding activity with a view model. The subclass creates the view model before
 * the base onCreate runs, and its showLoadingData flag then shows or hides the shared loading
 * dialog. getActivityViewModel returns view models from one lazily created ViewModelProvider.
 */
package cn.com.torrovo.common.base.mvvm

import androidx.lifecycle.ViewModel

import androidx.viewbinding.ViewBinding

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

@Deprecated("3.51.0版本开始请使用cn.com.vau.common.mvvm.base包下相关基类，旧的这些会慢慢替换掉")
abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseViewModel>:BaseDataBindingActivity<VB> () {

    lateinit var mViewModel:VM
    var viewModelProvider:ViewModelProvider? = null

    /**
     * 获取同一Activity作用于中的viewmodel
     */
    fun <T : ViewModel> FragmentActivity.getActivityViewModel(modelClass: Class<T>): T {
        // The provider is built from the first receiver and then reused, so later calls on another
        // FragmentActivity still use the first one's store.
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(modelClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate because the base onCreate runs registerObserves and next,
        // which may read mViewModel.
        mViewModel = initViewModels()
        super.onCreate(savedInstanceState)
        mViewModel.setLoadingHandler(this)
        // true shows the loading dialog and false hides it. The observation is tied to this
        // activity's lifecycle.
        mViewModel.showLoadingData.observe(this) {
            if (it) showLoadDialog() else hideLoadDialog()
        }
    }

    abstract fun initViewModels():VM
}
