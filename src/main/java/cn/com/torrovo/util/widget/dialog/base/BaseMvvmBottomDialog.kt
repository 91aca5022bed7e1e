/*
 * Bottom-sheet base that ties a ViewModel, a loading dialog, EventBus and statistics registration
 * to the popup's lifecycle. On creation it optionally registers with EventBus and
 * StatisticsManager and starts observing the ViewModel's loading flag, then runs BottomDialog's
 * creation. On dismissal it clears its own ViewModel store, undoes the optional registrations and
 * hides the loading dialog. The ViewModel comes lazily from the subclass's provideViewModel. While
 * the sheet is shown, a height change in the content container reopens the bottom container.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import com.lxj.xpopup.enums.PopupStatus
import kotlin.jvm.functions.Function3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DimensionUtils
import unnamed.LoadingDialog
import unnamed.Logger8
import unnamed.MvvmDialog
import unnamed.StatisticsManager
import unnamed.StatisticsPage
import unnamed.ViewModelStoreOwnerImpl

/**
 * MVVM 底部弹窗基类
 */
@SuppressLint("ViewConstructor")
abstract class BaseMvvmBottomDialog<VB : ViewBinding, VM : BaseViewModel> : BottomDialog<VB>, MvvmDialog,
    StatisticsPage {

    val activity: FragmentActivity

    /**
     * Owns a store that onDismiss clears; it is exposed as myViewModelStoreOwner.
     */
    private val mViewModelStoreOwner by lazy {
        ViewModelStoreOwnerImpl()
    }

    val mViewModel: VM by lazy {
        provideViewModel()
    }

    val myViewModelStoreOwner: ViewModelStoreOwner
        get() = mViewModelStoreOwner

    private val mLoadingDialog by lazy {
        LoadingDialog(activity)
    }

    /**
     * @param activity Activity 实例
     * @param title 标题
     * @param ww ViewBinding 创建器
     */
    constructor(
        activity: FragmentActivity,
        title: CharSequence?,
        ww: Function3<LayoutInflater, ViewGroup, Boolean, VB>
    ) : super(
        activity, ww, title
    ) {
        this.activity = activity
    }

    /**
     * 设置加载状态监听
     */
    private fun observeLoadingChange() {
        // Observes with this popup as lifecycle owner: true shows the loading dialog and false
        // hides it.
        mViewModel.loadingChange.liveData.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingDialog()
                Logger8.log("zl_log", "BaseMvvmBottomDialog: initLoadingChange：showLoadDialog")
            } else {
                dismissLoadingDialog()
                Logger8.log("zl_log", "BaseMvvmBottomDialog: initLoadingChange：hideLoadDialog")
            }
        }
    }

    /**
     * 窗口创建回调
     */
    override fun onCreate() {
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception, if onCreate runs again.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 注册埋点观察者
        if (isStatisticsEnabled()) {
            StatisticsManager.getInstance().register(this)
        }
        // Observation starts before super.onCreate, which runs onContentReady and the create
        // callback, so loading changes they cause are already handled.
        observeLoadingChange()
        super.onCreate()
    }

    override fun getMaxHeight(): Int {
        // Ignores any custom max height and caps the sheet at the screen minus the status bar; for
        // example, 2400 - 80 gives 2320 px.
        return DimensionUtils.getScreenHeight() - DimensionUtils.getStatusBarHeight(context)
    }

    /**
     * 显示加载对话框
     */
    override fun showLoadingDialog() {
        if (z()) {
            return
        }
        if (mLoadingDialog.isShowing) {
            return
        }
        if (mLoadingDialog.isShowing) {
            return
        }
        mLoadingDialog.setView(rootBinding.root).show()
    }

    /**
     * 销毁窗口
     */
    override fun onDismiss() {
        super.onDismiss()
        // 清除 ViewModel 存储
        mViewModelStoreOwner.viewModelStore.clear()
        // Unregisters only when the flag allows it, matching the registration in onCreate.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        // 注销埋点观察者
        if (isStatisticsEnabled()) {
            StatisticsManager.getInstance().unregister(this)
        }
        dismissLoadingDialog()
    }

    /**
     * 是否启用 EventBus
     * 子类可重写此方法控制是否启用
     *
     * @return true 启用，false 不启用（默认）
     */
    open fun isEventBusEnabled(): Boolean = false

    /**
     * 是否启动埋点
     */
    open fun isStatisticsEnabled(): Boolean {
        return false
    }

    override fun onContentReady() {
        super.onContentReady()
        rootBinding.contentContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newHeight = bottom - top
            val oldHeight = oldBottom - oldTop
            // 只在弹窗已经显示且高度发生变化时处理
            if ((popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing)
                && newHeight != oldHeight
            ) {
                // For example, content that grows from 300 to 500 px while shown logs a change of
                // 200 and calls open on the bottom container again.
                bottomPopupContainer.open()
                Logger8.log("zl_log", "BaseMvvmBottomDialog: addOnLayoutChangeListener: 处理高度变化:${newHeight - oldHeight} popupStatus:$popupStatus")
            }
        }
    }

    /**
     * 取消加载对话框
     */
    override fun dismissLoadingDialog() {
        // Errors during dismiss are caught and printed, so closing the sheet goes on.
        try {
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 懒加载回调
     */
    override fun onLazyLoad() {
    }

    /**
     * Receives String events on the main thread once EventBus is enabled; it does nothing unless
     * overridden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(eventTag: String) {
    }

    /**
     * Invoked once, on the first access to mViewModel.
     */
    abstract fun provideViewModel(): VM
}
