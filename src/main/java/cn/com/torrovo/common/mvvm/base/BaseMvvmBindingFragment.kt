/*
 * Base fragment that inflates its view binding in onCreateView and runs subclass setup hooks in a
 * fixed order from onViewCreated. It also owns a loading dialog that is built lazily against the
 * host activity. Each view creation sets loadingPending again; onResume then posts a delayed check
 * that calls onDelayedLoading, and the flag stays set until one such call has run. Analytics calls
 * are forwarded on view creation, resume, pause, visibility and hidden changes, and the
 * main-thread handler is emptied in onDestroy.
 */
package cn.com.torrovo.common.mvvm.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.LoadDialogView
import cn.com.torrovo.util.opt.ActivityStartupTracer
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.LoadingDialog
import unnamed.ViewBindingFactory
import unnamed.ViewUtils

/**
 * @desc  MVVM Fragment基类,让相应的业务层继承它,已绑定BaseViewModel,无需再次绑定
 */

abstract class BaseMvvmBindingFragment<VB : ViewBinding> : Fragment(), LoadDialogView {
    /**
     * Renames the property getter so it does not clash on the JVM with the explicit getBinding()
     * below.
     */
    @get:JvmName("viewBinding")
    lateinit var binding: VB
        private set
    protected val handler = Handler(Looper.getMainLooper())

    // 是否需要处理 loading
    private var loadingPending = true

    /**
     * A null result is cached too: if the fragment is unattached on first use, the dialog stays
     * null for the fragment's life and every dialog method does nothing.
     */
    private val loadingDialog by lazy {
        if (activity != null) LoadingDialog(requireActivity()) else null
    }

    open fun initViewStub() {
    }

    open fun initParam(savedInstanceState: Bundle?) {
    }

    abstract fun initView()

    open fun initData() {
    }

    open fun initListener() {
    }

    /** Starts collecting the view model's state flows (after createObserver). */
    open fun collectState() {
    }

    open fun createObserver() {

    }

    fun getBinding(): VB {
        return binding
    }

    /** The binding under the name the chart, copy-trading and order screens read it. */
    val mBinding: VB
        get() = binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Replaced on each view creation; reading binding before the first onCreateView throws
        // UninitializedPropertyAccessException.
        binding = ViewBindingFactory.inflate(this, 0, inflater, container, false) as VB
        return getBinding().root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set again so that a recreated view gets its own delayed-loading pass on its next resume.
        loadingPending = true
        initViewStub()
        initParam(savedInstanceState)
        initView()
        initData()
        createObserver()
        // Runs after createObserver and before initListener, so listeners attach once both
        // observer hooks are in place.
        collectState()
        initListener()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * 跳转页面，isAnim 为 true 时使用切换动画
     */
    fun openActivity(clazz: Class<*>, bundle: Bundle? = null, isAnim: Boolean = false) {
        // Taken now, before posting, because requireContext throws once the fragment has detached;
        // the posted block uses this context even then.
        val context = requireContext()
        ViewUtils.postDelayed {
            val intent = Intent(context, clazz)
            bundle?.let {
                intent.putExtras(it)
            }
            ActivityStartupTracer.INSTANCE.startActivityTrace(intent, clazz)
            context.startActivity(intent)

            // overridePendingTransition must follow startActivity directly, which is why it sits
            // in the same posted block.
            if (isAnim && activity != null) {
                activity?.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left)
            }
        }
    }

    /** 带切换动画跳转页面 */
    fun startActivityWithAnim(clazz: Class<*>, bundle: Bundle? = null) = openActivity(clazz, bundle, true)

    /**
     * A null activity counts as invalid only through !isAdded or context == null; a host that is
     * destroyed or finishing counts on its own.
     */
    fun isFragmentInvalid(): Boolean {
        return (activity != null && activity?.isDestroyed == true) || (activity != null && activity?.isFinishing == true) ||
                !isAdded || isRemoving || isDetached || context == null
    }

    /**
     * viewModel 绑定loading变化
     */
    fun observeLoading(vararg viewModels: BaseViewModel) {
        for (viewModel in viewModels) {
            // Calling this before onCreateView returns a view throws, because viewLifecycleOwner
            // is not available yet; the observers are dropped when the view is destroyed.
            viewModel.loadingChange.liveData.observe(viewLifecycleOwner) {
                if (it) showLoadDialog() else hideLoadDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending post, including a delayed loading check that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 页面可见时检查
     */
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        postLoadingCheck()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * 延迟检查通过后的回调
     */
    open fun onDelayedLoading() {
        // 默认不做任何事
    }

    /**
     * Subclasses change the delay, in milliseconds, between onResume and onDelayedLoading.
     */
    open fun getLoadingDelayMillis(): Long {
        return 300
    }

    fun postLoadingCheck() {
        // The ON_RESUME event is dispatched after onResume returns, so during onResume the state
        // is still STARTED and the check passes. Called later, from a resumed fragment, it posts
        // nothing.
        if (lifecycle.currentState == Lifecycle.State.STARTED && loadingPending) {
            handler.postDelayed({
                // When the host is going away, the callback is skipped and loadingPending stays
                // true.
                if (activity?.isDestroyed == true || activity?.isFinishing == true) {
                    return@postDelayed
                }
                onDelayedLoading()
                // Cleared only after the hook has run, so a second resume within the delay can
                // post a second check that also runs.
                loadingPending = false
            }, getLoadingDelayMillis()) // 延迟加载
        }
    }

    override fun showLoadDialog() {
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        // The safe calls make this a no-op when the dialog could not be created; unlike the
        // activity version, no touch flags are cleared here, because hideLoadDialog clears them.
        if (loadingDialog?.isShowing == true) return
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    /**
     * 展示带触摸穿透效果的加载弹窗
     * 适用于需要在弹窗显示时仍然允许用户操作底层内容的场景
     */
    open fun showLoadDialogForTouchPenetrate() {
        // Returns when unattached, when the dialog was never creatable, when the host is ending or
        // when the dialog is already showing.
        val activity = activity ?: return
        val dialog = loadingDialog ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        if (dialog.isShowing) return
        
        // 设置触摸穿透属性
        dialog.window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            // 添加 FLAG_NOT_TOUCHABLE，允许触摸事件穿透到下层窗口
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        
        dialog.show()
    }

    override fun hideLoadDialog() {
        try {
            // The flags are cleared even when nothing was showing, so the next showLoadDialog,
            // which sets no flags itself, shows a modal dialog.
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
            
            // 恢复Dialog的触摸模式
            loadingDialog?.window?.apply {
                // FLAG_NOT_TOUCH_MODAL and FLAG_NOT_TOUCHABLE are both cleared on the cached
                // dialog.
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The super call runs first, so the tracker sees the updated visibility hint.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }
}
