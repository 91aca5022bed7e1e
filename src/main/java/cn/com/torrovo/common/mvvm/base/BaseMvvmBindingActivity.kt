/*
 * Base activity that inflates a view binding, applies the saved light or dark theme and registers
 * itself with the app's activity stack. onCreate sets the theme before the content view, and
 * onPostCreate then calls the subclass hooks in a fixed order: view stubs, parameters, views,
 * data, observers, listeners. One lazily created LoadingDialog serves both the modal and the
 * touch-through show paths, so window flags set by one path stay on it until showLoadDialog clears
 * them. Locale wrapping always applies; EventBus registration and back-press handling are opt-in
 * through overridable hooks.
 */
package cn.com.torrovo.common.mvvm.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.LoadDialogView
import cn.com.torrovo.util.opt.ActivityStartupTracer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AppInfo
import unnamed.DebugFlags
import unnamed.LoadingDialog
import unnamed.LocaleUtil
import unnamed.SmartRefreshTextSetup
import unnamed.ViewBindingFactory
import unnamed.ViewUtils

/**
 * @desc  MVVM Activity基类,让相应的业务层继承它
 */

abstract class BaseMvvmBindingActivity<VB : ViewBinding> : AppCompatActivity(), View.OnClickListener, LoadDialogView


{

    // Created on first read of mBinding; onCreate first reads it right after initTheme, so the
    // views inflate with the chosen theme unless a subclass reads mBinding earlier.
    private val binding by lazy {
        ViewBindingFactory.inflate(this, 0, layoutInflater)
    }

    internal val mBinding: VB
        get() = binding as VB

    internal val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * 是否设置根布局的系统窗口适应
     */
    open fun fitsSystemWindows(): Boolean {
        return true
    }

    /**
     * 是否使用eventBus
     */
    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化主题
        initTheme()
        //初始化ViewBinding
        setContentView(mBinding.root)

        // Only ever sets true; when the hook returns false the root keeps its default, and
        // BaseMvvmActivity applies the value either way.
        if (fitsSystemWindows()) {
            mBinding.getRoot().setFitsSystemWindows(true)
        }

        //使得app能够实现activity的堆栈管理
        ActivityStack.getInstance().addActivity(this)

        SmartRefreshTextSetup.setHeaderText(this)
        SmartRefreshTextSetup.setFooterText(this)

        // 使用 OnBackPressedDispatcher 管理返回键
        if (registerBackPressEvent()) {
            // Registered with this activity as lifecycle owner, so the dispatcher drops the
            // callback at destroy. While it is enabled it replaces the default back behavior, so
            // with the empty default handleBackPressEvent a back press does nothing.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressEvent()
                }
            })
        }
    }

    /**
     * 设置需要 Activity 独立发起加载框的 ViewModel 数据变化
     */
    fun addLoadingObserve(vararg viewModels: BaseViewModel?) {
        // Null entries are skipped, and each view model is observed with the activity as owner.
        // Passing the same view model twice adds two observers.
        for (viewModel in viewModels) {
            viewModel?.run {
                loadingChange.liveData.observe(this@BaseMvvmBindingActivity) {
                    if (it) showLoadDialog() else hideLoadDialog()
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The wrapped context becomes the base for every later resource lookup, so the locale from
        // LocaleUtil applies from the first inflation.
        super.attachBaseContext(LocaleUtil.wrap(newBase))
    }


    // onCreate执行完后执行
    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Android calls this after onStart and onRestoreInstanceState, so the hooks see the
        // content view and the restored state. Later hooks such as createObserver and initListener
        // can rely on the views initView prepared.
        super.onPostCreate(savedInstanceState)
        initViewStub()
        initParam(savedInstanceState)
        initView()
        initData()
        createObserver()
        initListener()
    }

    /**
     * 创建观察者
     */
    open fun createObserver() {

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

    open fun initTheme(){
        val savedNightMode = AppInfo.isDarkTheme()
        // A dark saved theme picks TintAppTheme with light status icons; otherwise AppTheme is
        // used with dark icons.
        setTheme(if (savedNightMode) R.style.TintAppTheme else R.style.AppTheme)
        setDarkStatusIcon(!savedNightMode)
    }

    /**
     * 是否使用返回事件
     */
    open fun registerBackPressEvent() : Boolean = false

    /**
     * 返回事件
     */
    open fun handleBackPressEvent(){

    }

    private fun setDarkStatusIcon(bDark: Boolean) {
        val decorView: View = window.decorView
        var vis: Int = decorView.systemUiVisibility
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons, and or / and-inv leave the
        // other visibility bits untouched; for example, a light theme gives bDark true and sets
        // the flag.
        vis = if (bDark) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = vis
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only reports the click to analytics; subclasses that override onClick must call super
        // for their clicks to be tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 事件回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(eventTag: String) {
    }

    /**
     * 获取黑色状态栏的颜色
     */
    open fun getLightStatusBarColor(): Int {
        // Returns a color resource id, not a resolved color value; the same holds for
        // getHintStatusBarColor.
        return R.color.cffffff
    }

    /**
     * 获取白色状态栏的颜色
     */
    open fun getHintStatusBarColor(): Int {
        return R.color.c1a1d20
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the app locale, because a configuration change can bring back the system
        // locale.
        LocaleUtil.applyLocale(this)
    }

    override fun showLoadDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, so those cases return
        // early, as does a dialog that is already visible.
        if (isFinishing || isDestroyed || mLoadingDialog.isShowing) return
        if (!mLoadingDialog.isShowing) {
            // Clearing both flags undoes an earlier showLoadDialogForTouchPenetrate, so this
            // dialog blocks touches to the activity again.
            mLoadingDialog.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            mLoadingDialog.show()
        }
    }

    /**
     * 展示带触摸穿透效果的加载弹窗
     * 适用于需要在弹窗显示时仍然允许用户操作底层内容的场景
     */
    open fun showLoadDialogForTouchPenetrate() {
        // Both flags stay on the shared mLoadingDialog after it is hidden, until showLoadDialog
        // clears them.
        if (isFinishing || isDestroyed || mLoadingDialog.isShowing) return
        val dialog = mLoadingDialog
        // 设置触摸穿透属性
        dialog.window?.run {
            // A mask equal to the value turns FLAG_NOT_TOUCH_MODAL on, which passes touches
            // outside the dialog to the activity; FLAG_NOT_TOUCHABLE then makes the dialog ignore
            // its own touches.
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
        // dismiss can throw when the window is already gone during teardown; the exception is
        // printed and swallowed so callers such as onDestroy carry on.
        try {
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转页面
     */
    fun openActivity(toActivity: Class<out Activity>?) {
        openActivity(toActivity, null)
    }

    /**
     * 携带参数跳转页面
     */
    fun openActivity(toActivity: Class<out Activity>?, parameter: Bundle?) {
        // The launch runs later through ViewUtils.postDelayed, so this returns before the target
        // starts; the bundle's extras are copied into the intent when the block runs.
        ViewUtils.postDelayed {
            val intent = Intent(this, toActivity)
            parameter?.let {
                intent.putExtras(it)
            }
            ActivityStartupTracer.INSTANCE.startActivityTrace(intent, toActivity)
            startActivity(intent)
        }
    }

    /**
     * 跳转页面
     */
    fun openActivity(cls: Class<*>, bundle: Bundle?, requestCode: Int) {
        // Unlike the other overloads, this starts at once without the startup tracer, and the
        // result comes back to onActivityResult with requestCode.
        val intent = Intent()
        intent.setClass(this, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    fun clearTopToMain(){
        // Targets MainActivity by class name; FLAG_ACTIVITY_CLEAR_TOP finishes the activities
        // above an existing MainActivity in the task instead of stacking a new copy.
        val intent = Intent().setClassName(this, "cn.com.torrovo.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    override fun onStart() {
        super.onStart()
        //注入EventBus
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if(DebugFlags.isDebug) {
            this.localClassName
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        //反注册EventBus
        if (useEventBus()) {
            // Unregistering here rather than in onStop means events still arrive while the
            // activity is stopped.
            EventBus.getDefault().unregister(this)
        }
        //移除activity
        ActivityStack.getInstance().removeActivity(this)
        // Dismisses a still-showing dialog so it does not outlive the activity's window.
        hideLoadDialog()
    }
}
