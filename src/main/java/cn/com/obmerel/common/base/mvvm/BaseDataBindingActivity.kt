/*
 * Base activity that inflates a data-binding layout, applies a stored light or dark theme and runs
 * subclass init hooks in a fixed order. onCreate applies the theme and adds the activity to
 * ActivityStack before the lazily inflated binding becomes the content view, and onPostCreate runs
 * the init hooks afterwards. EventBus registration in onStart and removal in onDestroy both depend
 * on needEventBus. A lazily created LoadingDialog backs showLoading and hideLoading and is
 * dismissed on stop and destroy. The base context is wrapped by LanguageUtils, and the language is
 * applied again after each configuration change.
 */
package cn.com.obmerel.common.base.mvvm

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.com.obmerel.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.LanguageUtils
import unnamed.LoadingDialog
import unnamed.LoadingView
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.ifNull

abstract class BaseDataBindingActivity<VB : ViewDataBinding> : AppCompatActivity(), LoadingView, View.OnClickListener {

    /** DataBinding实例，子类可直接使用 */
    val binding: VB by lazy { createBinding() }

    /**
     * hideLoading reads it in onStop and onDestroy, so the dialog is created by then even if
     * loading was never shown.
     */
    val loadingDialog: LoadingDialog by lazy { createLoadingDialog() }

    /** 是否需要EventBus */
    open fun needEventBus(): Boolean = false

    /** 获取布局ID */
    abstract fun getLayoutId(): Int

    open fun initIntent() {}
    open fun initParams() {}
    open fun initView() {}
    open fun initData() {}
    open fun initListener() {}

    /**
     * initWidget and onInitialize run from onCreate after the content view is set, before any of
     * the init hooks above.
     */
    open fun initWidget() {}
    open fun onInitialize(savedInstanceState: Bundle?) {}

    /**
     * Sets or clears only the light-status-bar flag and leaves the other system UI visibility bits
     * as they were.
     */
    open fun setLightStatusBar(isLight: Boolean) {
        window.decorView.apply {
            systemUiVisibility = if (isLight) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    open fun openActivity(clazz: Class<*>?) {
        openActivityWithBundle(clazz, null)
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    open fun openActivityWithBundle(clazz: Class<*>?, bundle: Bundle?) {
        val intent = Intent(this, clazz).apply { bundle?.let { putExtras(it) } }
        startActivity(intent)
    }

    /**
     * A null message shows nothing.
     */
    fun showToast(message: String?) {
        message?.let { ToastUtils.show(it) }
    }

    /**
     * A style_state of 0, also the default, selects AppTheme, a light status bar and cf3f5f7; any
     * other value selects TintAppTheme, clears the light flag and uses c0e1324.
     */
    open fun setupTheme() {
        val styleState = SpUtils.getInt("style_state", 0)
        setTheme(if (styleState == 0) R.style.AppTheme else R.style.TintAppTheme)
        setLightStatusBar(styleState == 0)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = if (styleState == 0) {
            resources.getColor(R.color.cf3f5f7)
        } else {
            resources.getColor(R.color.c0e1324)
        }
        // An override that skips super leaves the activity out of ActivityStack, although
        // onDestroy still removes it.
        ActivityStack.getInstance().add(this)
    }

    /**
     * Reading binding here is what triggers the lazy inflation, after setupTheme has set the
     * theme.
     */
    open fun createView(container: android.view.ViewGroup? = null): android.view.View = binding.root

    /**
     * Gives every subclass a subscriber method, which EventBus needs for register to succeed;
     * String events arrive on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(eventTag: String) {}

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set before createView inflates the layout, so these two calls must
        // keep this order.
        setupTheme()
        setContentView(createView())
        initWidget()
        onInitialize(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onStart, so the content view and any EventBus registration
        // already exist when these hooks run, in this order.
        initIntent()
        initParams()
        initView()
        initData()
        initListener()
    }

    override fun onClick(view: View?) {}

    override fun onResume() {
        super.onResume()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // The isRegistered check prevents a second register when onStart runs again after onStop,
        // since unregistering happens only in onDestroy.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        hideLoading()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtils.applyLanguage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the check in onStart, so needEventBus should return the same value for the whole
        // lifecycle.
        if (needEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        ActivityStack.getInstance().remove(this)
        hideLoading()
    }

    /**
     * Loading显示优化
     */
    override fun showLoading() {
        // Skips a finishing or destroyed activity and a dialog that is already showing, so
        // repeated calls show one dialog.
        if (isFinishing || isDestroyed || isLoadingShowing() || loadingDialog.isShowing) return
        loadingDialog.show()
    }

    override fun hideLoading() {
        // Exceptions from dismiss are printed and swallowed, so onStop and onDestroy carry on.
        try {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isLoadingShowing(): Boolean = loadingDialog.isShowing.ifNull(false)

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(LanguageUtils.wrapContext(context))
    }

    override fun getResources(): Resources {
        // Applies a copy whose fontScale is 1.0, then calls updateConfiguration again with the
        // configuration object read before that change.
        val resources = super.getResources()
        val configuration = resources.configuration
        val newConfig = Configuration(configuration)
        if (newConfig.fontScale != 1.0f) {
            newConfig.fontScale = 1.0f
        }
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    private companion object {
        /**
         * Inflates without attaching to a parent; setContentView in onCreate attaches the root.
         */
        private fun <VB : ViewDataBinding> BaseDataBindingActivity<VB>.createBinding(): VB {
            return DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
        }

        private fun <VB : ViewDataBinding> BaseDataBindingActivity<VB>.createLoadingDialog(): LoadingDialog {
            return LoadingDialog(this)
        }
    }
}
