/*
 * Base class for bottom-sheet popups. Subclasses supply the layout id and the view binding. The
 * first access to popup wraps this view in an XPopup builder and passes it through
 * PopupInsetsHelper.applySystemBarPadding. Because isDestroyOnDismiss is false, the same popup
 * instance is kept after dismissal, so showDialog can show it again. When the content is created,
 * onCreate runs initView and then initViewBinding.
 */
package cn.com.torrovo.common.base.dialog

import androidx.viewbinding.ViewBinding

import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import unnamed.ContextColorUtils
import unnamed.PopupInsetsHelper

abstract class BaseBottomDialog<VB : ViewBinding>(context: Context): BottomPopupView(context) {

    /**
     * Created on first access from the subclass's bindLayout, then reused for the dialog's
     * lifetime.
     */
    val mBinding: VB by lazy {
        bindLayout()
    }

    /**
     * Built once, on first access, for example the first showDialog call. Later shows reuse this
     * instance with its builder settings.
     */
    val popup: BasePopupView by lazy {
        PopupInsetsHelper.applySystemBarPadding(
            XPopup.Builder(context)
                .navigationBarColor(getNavigationBarColor(context))
                .borderRadius(3f)
                .enableDrag(false)
                .isDestroyOnDismiss(false)
                .asCustom(this)
        )
    }

    open fun getNavigationBarColor(context: Context): Int {
        return ContextColorUtils.getAttrColor(context, R.attr.popUpNavBarColor)
    }

    public override fun getImplLayoutId(): Int {
        return getLayoutId()
    }

    public override fun onCreate() {
        super.onCreate()
        initView()
        initViewBinding()
    }

    /** Fills the views once the popup's content is created. */
    open fun initView() {}

    /** Sets the views' listeners, after [initView]. */
    open fun initViewBinding() {}

    fun dismissDialog() {
        dismiss()
    }

    abstract fun getLayoutId(): Int

    abstract fun bindLayout(): VB

    open fun showDialog() {
        popup.show()
    }
}
