/*
 * Base activity that gives screens a lazily inflated ViewBinding, a per-activity loading dialog, a
 * theme and status bar chosen from the saved style_state, a language-wrapped context, and opt-in
 * EventBus delivery. onCreate applies the theme, sets the binding root as content and adds the
 * activity to ActivityStack. onPostCreate then runs the subclass hooks in a fixed order. onStart
 * registers with EventBus only when isEventBusEnabled is true, and onDestroy unregisters, removes
 * the activity from the stack and hides the dialog.
 */
package cn.com.obmerel.common.mvvm.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cn.com.obmerel.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityHelper
import unnamed.ActivityStack
import unnamed.BindingInflater
import unnamed.ClickUtils
import unnamed.LanguageUtils
import unnamed.LoadingDialog
import unnamed.LoadingView
import unnamed.SpUtils

/**
 * 基础带数据绑定的 Activity 类，提供 MVVM 模式的基础结构。
 * 统一管理页面生命周期、加载动画、黑暗模式、页面跳转等通用逻辑。
 *
 * 子类需要实现的抽象方法：
 * - initView(): 初始化 UI 组件
 * 可选实现的方法：
 * - initData(): 初始化数据
 * - initObserver(): 初始化 LiveData 监听
 * - initListener(): 初始化点击事件
 * - onBeforeInit(savedInstanceState): 初始化前的钩子
 * - onAfterInit(): 初始化完成后的钩子
 */
abstract class BaseMvvmBindingActivity<VB : ViewBinding> : AppCompatActivity(), LoadingView {
    /**
     * 已绑定到当前 Activity 的 ViewBinding 实例，延迟创建。
     */
    val binding: VB by lazy {
        // First read by setContentView in onCreate, so the binding exists before any hook in
        // onPostCreate runs.
        BindingInflater.inflateWithGeneric(
            this,
            0,
            layoutInflater
        )
    }
    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * 初始化 View。
     * 子类必须实现，在此初始化 RecyclerView、Adapter 等。
     */
    abstract fun initView()
    /**
     * 初始化 LiveData 监听。
     * 子类可选实现，用于监听 ViewModel 数据变化。
     */
    open fun initObserver() {
    }
    /**
     * 初始化点击监听器。
     * 子类可选实现，用于设置按钮点击事件。
     */
    open fun initListener() {
    }
    /**
     * 初始化数据。
     * 子类可选实现，此时 View 已初始化完毕。
     */
    open fun initData() {
    }
    /**
     * 页面初始化前钩子。
     * 可用于权限检查、前置数据准备等。
     *
     * @param savedInstanceState 保存的实例状态
     */
    open fun onBeforeInit(savedInstanceState: Bundle?) {
    }
    /**
     * 页面初始化完成后钩子。
     * 可用于数据上报、统计等操作。
     */
    open fun onAfterInit() {
    }
    /**
     * 配置页面主题（浅色/黑暗模式）。
     * 根据 SpUtils 的 style_state 值应用主题和状态栏样式。
     */
    open fun setupTheme() {
        // style_state 0, which is also the default when unset, selects AppTheme, dark status-bar
        // icons and colour cf5f5f5. Any other value selects TintAppTheme, clears the light flag
        // and uses c0e1324.
        val styleState = SpUtils.getInt("style_state", 0)
        setTheme(if (styleState == 0) R.style.AppTheme else R.style.TintAppTheme)
        setLightStatusBar(styleState == 0)
        window.apply {
            // Drawing system bar backgrounds and clearing translucent status are both needed for
            // statusBarColor to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = resources.getColor(
                if (styleState == 0) R.color.cf5f5f5 else R.color.c0e1324
            )
        }
    }
    /**
     * 设置或清除浅色状态栏标志（浅色状态栏使用深色图标）。
     *
     * @param isLight true 设置，false 清除
     */
    fun setLightStatusBar(isLight: Boolean) {
        val decorView = window.decorView
        val systemUiVisibility = decorView.systemUiVisibility
        // OR sets only the light-status bit, and AND with its inverse clears only that bit, so all
        // other visibility flags are kept.
        decorView.systemUiVisibility = if (isLight) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of this activity goes through the context returned by
        // LanguageUtils.wrapContext; onConfigurationChanged applies the language again after a
        // change.
        super.attachBaseContext(LanguageUtils.wrapContext(newBase))
    }
    /**
     * 跳转到指定 Activity，无 Bundle 参数。
     *
     * @param clazz 目标 Activity 的 Class
     */
    fun navigateTo(clazz: Class<*>) {
        navigateToWithBundle(clazz, null)
    }
    /**
     * 跳转到指定 Activity，带 Bundle 参数。
     * 通过 ClickUtils 执行跳转。
     *
     * @param clazz 目标 Activity 的 Class
     * @param bundle 传递参数
     */
    fun navigateToWithBundle(clazz: Class<*>, bundle: Bundle?) {
        // The Intent is built and started only inside the ClickUtils.runAction block; a null
        // bundle adds no extras.
        ClickUtils.runAction {
            val intent = Intent(this, clazz)
            bundle?.let { intent.putExtras(it) }
            startActivity(intent)
        }
    }
    /**
     * 加载框，首次使用时创建
     */
    fun getLoadingDialog(): LoadingDialog {
        return dialog
    }
    /**
     * 显示全局加载动画。
     */
    override fun showLoading() {
        // Skipped for a finishing or destroyed activity and when the dialog is already up, so
        // repeated show requests never call show twice.
        if (!isFinishing && !isDestroyed &&
            !getLoadingDialog().isShowing() && !getLoadingDialog().isShowing()
        ) {
            getLoadingDialog().show()
        }
    }
    /**
     * 隐藏全局加载动画。
     */
    override fun dismissLoading() {
        // Exceptions from dismissing are printed and swallowed, so they do not propagate out of
        // onDestroy.
        try {
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtils.applyLanguage(this)
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView, because views inflated earlier keep the old
        // theme.
        setupTheme()
        setContentView(binding.root)
        ActivityStack.getInstance().addActivity(this)
        ActivityHelper.setup(this)
        ActivityHelper.prepare(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Uses the same condition as onStart, so only an activity that opted in is unregistered.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        ActivityStack.getInstance().removeActivity(this)
        dismissLoading() // 关闭（隐藏）加载
    }
    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after every subclass onCreate, including BaseMvvmActivity's loading observer. The
        // order is before-hook, views, data, listeners, observers, then after-hook.
        onBeforeInit(savedInstanceState)
        initView()
        initData()
        initListener()
        initObserver()
        onAfterInit()
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onStart() {
        super.onStart()
        // isRegistered prevents a second register when onStart runs again after onStop, since
        // unregistering happens only in onDestroy.
        if (isEventBusEnabled() &&
            !EventBus.getDefault().isRegistered(this)
        ) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * 是否启用 EventBus 事件监听。
     * @return true 启用，false 不启用（默认不启用）
     */
    open fun isEventBusEnabled(): Boolean = false
    /**
     * Activity 接收消息。
     * EventBus 订阅函数，可由子类重写处理事件。
     *
     * @param eventTag 事件标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(eventTag: String) {
    }
}
