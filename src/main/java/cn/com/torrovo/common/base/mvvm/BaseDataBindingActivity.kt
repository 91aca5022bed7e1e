/*
 * Base activity that picks the theme and status-bar icons from dark mode, adds itself to
 * ActivityStack and inflates its layout through data binding. onCreate runs base, sets the
 * content, runs registerObserves and then next. onPostCreate runs the init hooks in a fixed order.
 * Subclasses opt in to EventBus through useEventBus: it registers in onStart and unregisters in
 * onDestroy. A single lazily built LoadingDialog serves showLoadDialog, hideLoadDialog and
 * isShowing, and it is hidden on stop and on destroy.
 */
package cn.com.torrovo.common.base.mvvm

import androidx.viewbinding.ViewBinding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.com.torrovo.R
import cn.com.torrovo.common.view.dialog.GenericDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AppInfo
import unnamed.DebugFlags
import unnamed.LoadingDialog
import unnamed.LocaleUtil
import unnamed.SmartRefreshTextSetup
import unnamed.StringUtils
import unnamed.ToastUtils
import org.greenrobot.eventbus.EventBus

@Deprecated("3.51.0版本开始请使用cn.com.vau.common.mvvm.base包下相关基类，旧的这些会慢慢替换掉")
abstract class BaseDataBindingActivity<VB : ViewBinding> : AppCompatActivity(), LoadDialogView, View.OnClickListener {

    /**
     * Inflated without a parent on first access. The cast is unchecked, so VB must be the binding
     * class for getLayoutId() or the cast fails.
     */
    @Suppress("UNCHECKED_CAST")
    val mBinding: VB by lazy {
        DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, getLayoutId(), null, false) as VB
    }

    private fun getLoadDialog() : LoadingDialog {
        return loadDialogLazy.value
    }

    /**
     * One LoadingDialog per activity, built on first use. The hideLoadDialog call in onStop also
     * counts as a use, so the dialog exists by the first stop at the latest.
     */
    private val loadDialogLazy = lazy {
        createLoadDialog()
    }

    private fun createLoadDialog(): LoadingDialog {
        return LoadingDialog(this)
    }

    /**
     *  Activity 跟容器
     */
    open fun createView(rootView: ViewGroup? = null): View {
        return mBinding.root
    }

    public override fun attachBaseContext(newBase: Context?) {
        // The activity's resources are resolved through the context that LocaleUtil.wrap returns.
        super.attachBaseContext(LocaleUtil.wrap(newBase))
    }

    @CallSuper
    open fun base(){
        // base runs from onCreate before setContentView, so this theme applies to the layout
        // inflated there. Dark theme passes false to setDarkStatusIcon, which gives light
        // status-bar icons.
        val mIsDarkTheme = AppInfo.isDarkTheme()
        setTheme(if (mIsDarkTheme) R.style.TintAppTheme else R.style.AppTheme)
        setDarkStatusIcon(!mIsDarkTheme)
        ActivityStack.getInstance().addActivity(this)
    }

    /*
    清除MainActivity之上的所有Activity并回到MainActivity
     */
    fun clearTopToMain() {
        val intent = Intent().setClassName(this, "cn.com.torrovo.MainActivity")
        // CLEAR_TOP finishes the activities above an existing MainActivity. If none is in the
        // task, a new MainActivity starts on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * 初始化参数，初始化一些变量等
     */
    open fun initParam() {}

    /**
     * 属性初始化
     */
    open fun initView() {}

    /**
     * 设置字体大小
     */
    open fun initFont() {}

    /**
     * 事件监听器
     */
    open fun initListener() {}

    /**
     * 加载数据
     */
    open fun initData() {}

    open fun next(savedInstanceState: Bundle?) {}

    open fun registerObserves() {}

    open fun getLightStatusBarColor(): Int {
        return R.color.cffffff
    }

    open fun getHintStatusBarColor(): Int {
        return R.color.c1a1d20
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here: the theme is set first, then createView triggers the lazy inflate of
        // mBinding, then observers and next run. The init hooks wait for onPostCreate.
        base()
        setContentView(createView())
        // Applied to the binding root, which is the content view only when createView is not
        // overridden.
        mBinding.root.fitsSystemWindows = true
        registerObserves()
        next(savedInstanceState)
        SmartRefreshTextSetup.setHeaderText(this)
        SmartRefreshTextSetup.setFooterText(this)
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate and onStart. Data is loaded before listeners are attached.
        initParam()
        initView()
        initFont()
        initData()
        initListener()
    }

    public override fun onResume() {
        super.onResume()
        if (DebugFlags.isDebug) {
            val className = localClassName
        }

    }

    public override fun onStop() {
        super.onStop()
        // The loading dialog never stays up while the activity is stopped, and it is not reshown
        // on restart.
        hideLoadDialog()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtil.applyLocale(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart. useEventBus must return the same value at both
        // points, or the subscriber stays registered.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        ActivityStack.getInstance().removeActivity(this)
        hideLoadDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(eventTag: String) {

    }

    public override fun onStart() {
        super.onStart()
        // onStart runs again after each onStop. The isRegistered check prevents a second
        // registration, which EventBus rejects with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun useEventBus(): Boolean {
        return false
    }

    open fun openActivity(toActivity: Class<out Activity>?) {
        openActivity(toActivity, null)
    }

    open fun openActivity(toActivity: Class<out Activity>?, parameter: Bundle?) {
        val intent = Intent(this, toActivity)
        if (parameter != null) {
            intent.putExtras(parameter)
        }
        this.startActivity(intent)
    }

    open fun openActivity(cls: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // The result returns through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode)
    }

    /**
     * 设置状态栏字体亮色或者暗色
     *
     * @param bDark true为暗色，false为亮色
     */
    open fun setDarkStatusIcon(bDark: Boolean) {
        val decorView = window.decorView
        var vis = decorView.systemUiVisibility
        // If bDark is true, the LIGHT_STATUS_BAR bit is ORed in to get dark icons. If false, only
        // that bit is masked out, and the other UI flags are left as they were.
        vis = if (bDark) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else { //其他情况下
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        decorView.systemUiVisibility = vis
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Reports the click to the Sensors Data auto-track helper. Overrides should call super to
        // keep this report.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun showLoadDialog() {
        // Skips a finishing or destroyed activity and a dialog already shown. isShowing and
        // getLoadDialog().isShowing read the same dialog.
        if (!this.isFinishing && !this.isDestroyed && !isShowing && !getLoadDialog().isShowing) {
            getLoadDialog().show()
        }
    }

    open fun showLoadDialogForTouchPenetrate() {
        LoadDialogView.LoadDialogHelper.showLoadDialog2(this)
    }

    /**
     * Reads the shared dialog's state, with false as the fallback from StringUtils.ifNull.
     */
    val isShowing: Boolean get() = StringUtils.ifNull(getLoadDialog().isShowing, false)

    /** [message] in a dialog with one OK button, as a refused request's answer shows. */
    fun showMsgDialog(message: String?) {
        GenericDialog.Builder()
            .setContent(message)
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .show(this)
    }

    fun showMessage(message: String?) {
        // A null message is dropped without a toast.
        if (message == null) return
        ToastUtils.show(message)
    }

    override fun hideLoadDialog() {
        // Any exception from the check or the dismiss is printed and swallowed, so onStop and
        // onDestroy carry on.
        try {
            if (getLoadDialog().isShowing) {
                getLoadDialog().dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

}
