package cn.com.torrovo.common.base.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.LoadDialogView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.disposables.CompositeDisposable
import unnamed.ActivityStack
import unnamed.AppInfo
import unnamed.BaseView
import unnamed.LoadingDialog

/**
 * Base of the app's classic screens. The subclass sets its content view in onCreate; after that
 * the hooks run once, in this order: initParam, initView, initData, initListener (each followed by
 * the variant name some screens override: initParams, initViews, loadData, initListeners /
 * setListeners / bindListeners). The screen is kept in [ActivityStack] while it lives, and its
 * requests in [getCompositeDisposable] are disposed when it is destroyed.
 */
open class BaseActivity : AppCompatActivity(), View.OnClickListener, BaseView, LoadDialogView {

    private val compositeDisposable = CompositeDisposable()

    private val netDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override val context: Context
        get() = this

    /** The screen as a context, under the name the screens read it by. */
    val mContext: Context
        get() = this

    override fun getAc(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme the user chose (as the other bases do), before the views are made.
        setTheme(if (AppInfo.isDarkTheme()) R.style.TintAppTheme else R.style.AppTheme)
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initParam()
        initParams()
        initView()
        initViews()
        initData()
        loadData()
        initListener()
        initListeners()
        setListeners()
        bindListeners()
    }

    /** Reads the intent's extras. */
    open fun initParam() {}

    open fun initParams() {}

    /** Finds and sets up the views. */
    open fun initView() {}

    open fun initViews() {}

    /** Fills the views and starts the screen's requests. */
    open fun initData() {}

    open fun loadData() {}

    /** Sets the listeners. */
    open fun initListener() {}

    open fun initListeners() {}

    open fun setListeners() {}

    open fun bindListeners() {}

    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    override fun showNetDialog() {
        if (isFinishing || isDestroyed || netDialog.isShowing) return
        netDialog.show()
    }

    override fun hideNetDialog() {
        try {
            if (netDialog.isShowing) netDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showLoadDialog() = showNetDialog()

    override fun hideLoadDialog() = hideNetDialog()

    override fun showLoading() = showNetDialog()

    override fun hideLoading() = hideNetDialog()

    open fun openActivity(toActivity: Class<*>) {
        openActivity(toActivity, null)
    }

    open fun openActivity(toActivity: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, toActivity)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    open fun openActivity(toActivity: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(this, toActivity)
        if (bundle != null) intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    fun openActivityWithBundle(toActivity: Class<*>, bundle: Bundle?) {
        openActivity(toActivity, bundle)
    }

    fun openActivityForResult(toActivity: Class<*>, bundle: Bundle?, requestCode: Int) {
        openActivity(toActivity, bundle, requestCode)
    }

    override fun onDestroy() {
        hideNetDialog()
        compositeDisposable.clear()
        ActivityStack.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
