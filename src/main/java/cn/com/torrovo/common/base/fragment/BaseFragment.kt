package cn.com.torrovo.common.base.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.LoadDialogView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.disposables.CompositeDisposable
import unnamed.LoadingDialog
import unnamed.NetDialogHost

/**
 * Base of the app's classic fragments. Once the view is created the hooks run in this order:
 * initParam, initView, initData, observeLiveData, initListener (then the variant names
 * initListeners / bindListeners). [onVisibleChanged] reports when the fragment is shown to or
 * hidden from the user (resume/pause, hide/show, pager hint); each time it is shown
 * [trackLivePageView] runs.
 */
open class BaseFragment : Fragment(), View.OnClickListener, NetDialogHost, LoadDialogView {

    private val compositeDisposable = CompositeDisposable()

    private var netDialog: LoadingDialog? = null

    /** Whether the fragment is shown to the user now. */
    var isVisibleToUser = false
        private set

    override fun getAc(): Activity = requireActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
    }

    /** Where a fragment that receives bus events registers itself (once, at creation). */
    open fun registerEventBus() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParam()
        initView()
        initData()
        observeLiveData()
        initListener()
        initListeners()
        bindListeners()
    }

    /** Reads the arguments. */
    open fun initParam() {}

    open fun initView() {}

    open fun initData() {}

    /** Starts observing the view models' data. */
    open fun observeLiveData() {}

    open fun initListener() {}

    open fun initListeners() {}

    open fun bindListeners() {}

    /** Reports that the user sees this page. */
    open fun trackLivePageView() {}

    /**
     * Called when the fragment is shown to or hidden from the user; [invokeInResumeOrPause] tells
     * whether resume/pause caused it (else hide/show or the pager).
     */
    open fun onVisibleChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {}

    private fun dispatchVisible(visible: Boolean, inResumeOrPause: Boolean) {
        if (visible == isVisibleToUser) return
        isVisibleToUser = visible
        onVisibleChanged(visible, inResumeOrPause)
        if (visible) trackLivePageView()
    }

    private fun shownToUser(): Boolean = isResumed && !isHidden && userVisibleHint &&
        (parentFragment as? BaseFragment)?.isVisibleToUser != false

    override fun onResume() {
        super.onResume()
        if (shownToUser()) dispatchVisible(true, true)
    }

    override fun onPause() {
        super.onPause()
        dispatchVisible(false, true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisible(shownToUser(), false)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchVisible(shownToUser(), false)
    }

    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    override fun showNetDialog() {
        val host = activity ?: return
        if (host.isFinishing || host.isDestroyed) return
        val dialog = netDialog ?: LoadingDialog(host).also { netDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    override fun hideNetDialog() {
        try {
            netDialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showLoadDialog() = showNetDialog()

    override fun hideLoadDialog() = hideNetDialog()

    open fun openActivity(toActivity: Class<*>) {
        openActivity(toActivity, null)
    }

    open fun openActivity(toActivity: Class<*>, bundle: Bundle?) {
        val intent = Intent(requireContext(), toActivity)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    /** As [openActivity]; with [isAnim] the page slides in from the right. */
    open fun openActivity(toActivity: Class<*>, bundle: Bundle?, isAnim: Boolean) {
        openActivity(toActivity, bundle)
        if (isAnim) activity?.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left)
    }

    open fun openActivity(toActivity: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(requireContext(), toActivity)
        if (bundle != null) intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    fun openActivityWithBundle(toActivity: Class<*>, bundle: Bundle?) {
        openActivity(toActivity, bundle)
    }

    /** The same starts under the names some fragments call. */
    fun startActivity(toActivity: Class<*>) = openActivity(toActivity)

    fun startActivityForResult(toActivity: Class<*>, bundle: Bundle?, requestCode: Int) = openActivity(toActivity, bundle, requestCode)

    fun startActivityWithBundle(toActivity: Class<*>, bundle: Bundle?, requestCode: Int) = openActivity(toActivity, bundle, requestCode)

    override fun onDestroyView() {
        hideNetDialog()
        super.onDestroyView()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        netDialog = null
        super.onDestroy()
    }
}
