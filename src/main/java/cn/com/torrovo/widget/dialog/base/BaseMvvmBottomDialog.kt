/*
 * Bottom sheet base that pairs a BottomDialog with a view model built on first use and a loading
 * overlay. onCreate may register the dialog with EventBus and EventBusHelper, then starts watching
 * the view model's loadingChange LiveData, and only then runs the parent's creation. onDismiss
 * undoes those registrations, clears the dialog's own ViewModelStore and hides any overlay.
 * Subclasses supply the view model through initViewModel and turn on event handling by overriding
 * useEventBus or useSDKIntervalUtil. A layout listener on the content container calls open() on
 * the popup container again whenever its height changes while the sheet is shown.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.common.base.mvvm.LoadDialogView
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.enums.PopupStatus
import unnamed.AccountCallback
import unnamed.DialogViewModelStoreOwner
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import org.greenrobot.eventbus.EventBus
import unnamed.LoadingDialog
import unnamed.Logger

@SuppressLint("ViewConstructor")
abstract class BaseMvvmBottomDialog<VB : ViewBinding, VM : BaseViewModel>(
    val activity: FragmentActivity,
    title: CharSequence?,
    viewBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
) : BottomDialog<VB>(activity, viewBinding, title), LoadDialogView, AccountCallback {

    /**
     * Built on first access by calling initViewModel; observeLoadingChange in onCreate reads it,
     * so initViewModel runs no later than creation.
     */
    val mViewModel: VM by lazy {
        createViewModel()
    }

    /**
     * This store belongs to this dialog only; it is exposed as myViewModelStoreOwner and cleared
     * in onDismiss.
     */
    private val mViewModelStoreOwner: DialogViewModelStoreOwner by lazy {
        createStoreOwner()
    }
    /**
     * Created on first show or hide, bound to the host activity.
     */
    private val mLoadingDialog: LoadingDialog by lazy {
        createLoadingDialog()
    }


    /**
     * Called once, by the lazy initializer of mViewModel.
     */
    abstract fun initViewModel(): VM


    private fun createLoadingDialog(): LoadingDialog {
        return LoadingDialog(activity)
    }

    val myViewModelStoreOwner: ViewModelStoreOwner get() = mViewModelStoreOwner

    private fun createStoreOwner(): DialogViewModelStoreOwner {
        return DialogViewModelStoreOwner()
    }

    private fun createViewModel(): VM {
        return initViewModel().let {
            return@let it
        }
    }

    /**
     * Caps the sheet at the screen height minus the status bar, e.g. 2400 - 80 = 2320, ignoring
     * the maxHeight handling in BottomDialog.
     */
    override fun getMaxHeight(): Int {
        return DimensionUtils.getScreenHeight() - DimensionUtils.getStatusBarHeight(context)
    }

    /**
     * onDismiss also calls this; any exception from dismissing is printed and swallowed so the
     * rest of teardown still runs.
     */
    override fun hideLoadDialog() {
        try {
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Return true to have onCreate register the dialog with the default EventBus, so onMsgEvent
     * receives posts until onDismiss.
     */
    open fun useEventBus(): Boolean {
        return false
    }

    //回调 子类有需要再用
    override fun onCallback() {
    }

    override fun onCreate() {
        if (useEventBus()) {
            // Guards against registering twice, which EventBus rejects, if onCreate runs again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        if (useSDKIntervalUtil()) {
            EventBusHelper.getInstance().addCallback(this)
        }

        // Wired before super.onCreate, so loading updates are handled before the content is set up
        // and onCreateListener runs.
        observeLoadingChange()

        super.onCreate()
    }

    /**
     * Parent teardown, including onDismissListener, runs first; then view models are cleared and
     * the registrations from onCreate are undone.
     */
    override fun onDismiss() {
        super.onDismiss()
        mViewModelStoreOwner.viewModelStore.clear()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }

        if (useSDKIntervalUtil()) {
            EventBusHelper.getInstance().removeCallback(this)
        }

        hideLoadDialog()
    }

    /**
     * Return true to add this dialog as a callback in EventBusHelper from onCreate until
     * onDismiss.
     */
    open fun useSDKIntervalUtil(): Boolean {
        return false
    }

    private fun onLayoutChanged(
        view: View?,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // 判断布局是否变化（比如高度变化）
        val newHeight = bottom - top
        val oldHeight = oldBottom - oldTop
        // Acts only while shown or animating in, and only on a height change: 600 -> 720 triggers
        // open(), but a width-only change does not.
        if ((popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) && newHeight != oldHeight) {
            Logger.d(
                "zl_log",
                "BaseMvvmBottomDialog: addOnLayoutChangeListener: open"
            )
            bottomPopupContainer.open()

        }
    }

    /**
     * The listener is added after the parent's setContentView, which BottomDialog calls during
     * onCreate, so it exists only once the dialog is created.
     */
    override fun setContentView() {
        super.setContentView()
        rootBinding.contentContainer.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }

        })
    }

    /**
     * Skipped once dismissed, so a late loading signal cannot show an overlay over a closed sheet;
     * the overlay anchors to this sheet's root view.
     */
    override fun showLoadDialog() {
        if (!isDismiss() && !mLoadingDialog.isShowing()) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.setAnchorView(rootBinding.root).show()
            }
        }
    }

    /**
     * Receives String events on the main thread when useEventBus returns true; it does nothing by
     * default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(eventTag: String) {

    }

    private fun observeLoadingChange() {
        // Observed with the dialog as LifecycleOwner, so updates follow its lifecycle; true shows
        // the overlay and false hides it.
        mViewModel.loadingChange.liveData.observe(this) { showLoading ->
            if (showLoading) {
                showLoadDialog()
            } else {
                hideLoadDialog()
            }
        }
    }

}
