/*
 * Shows a side drawer that hosts a symbol category page and a symbol search page, swapping between
 * them as a dialog-scoped view model changes its UI state. After the content view is set,
 * coroutines tied to the dialog's lifecycle collect the view model's flows. These collectors
 * switch pages, hide the keyboard, dismiss the dialog, and pass selected or followed products to
 * the caller's callbacks. The pages are added to the host activity's fragment manager under fixed
 * tags. On dismiss, those tags are looked up again to remove the pages.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.databinding.DialogStartSymbolSearchBinding
import cn.com.torrovo.trade.fragment.search.SSCategoryFragment
import cn.com.torrovo.trade.fragment.search.SSSearchFragment
import cn.com.torrovo.trade.viewmodel.SymbolSearchDialogViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.DrawerDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import unnamed.LayoutState
import unnamed.BaseDialogBuilder
import unnamed.LocaleHelper
import com.lxj.xpopup.enums.PopupPosition
import unnamed.DimensionUtils

/**
 * A drawer whose pages share one view model with it. selectCallback receives the chosen product
 * after the dialog has been dismissed. followCallback receives the follow flag and the symbol each
 * time the view model reports a follow change.
 */
@SuppressLint("ViewConstructor")
class StartSymbolSearchDialog(
    val activity: FragmentActivity,
    val selectCallback: ((ShareProductData) -> Unit?)? = null,
    val followCallback: ((Boolean, String) -> Unit?)? = null  //(isAttention, symbol)
) : DrawerDialog<DialogStartSymbolSearchBinding>(
    context = activity,
    viewBinding = DialogInflater
) {

    /**
     * Built lazily from the dialog's own store owner, so each dialog instance gets its own view
     * model. Every page handed this instance shares state with the dialog.
     */
    private val mViewModel: SymbolSearchDialogViewModel by lazy { obtainViewModel(this@StartSymbolSearchDialog) }
    private val viewModelStoreOwner by lazy { createViewModelStoreOwner() }

    private fun initListener() {
        // Each collector runs only while the dialog's lifecycle is at least RESUMED. It is
        // cancelled below that state and restarted when the dialog resumes.
        lifecycleScope.launch {
            mViewModel.dismissDialog
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                    if (it) {
                        dismiss()
                    }
                }
        }

        lifecycleScope.launch {
            mViewModel.hideSoftInput
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                    if (it) {
                        KeyboardUtil.hideSoftInput(hostWindow)
                    }
                }
        }

        lifecycleScope.launch {
            mViewModel.selectProduct
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .filterNotNull()
                .collectLatest {
                    // Dismisses before the callback runs, so the caller gets the product with the
                    // drawer already closing. Null emissions are dropped by filterNotNull.
                    dismiss()
                    selectCallback?.invoke(it)
                }
        }

        lifecycleScope.launch {
            mViewModel.followProduct
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .filterNotNull()
                .collectLatest {
                    // Passes isSelected as the first argument, matching the (isAttention, symbol)
                    // order of followCallback.
                    followCallback?.invoke(it.isSelected, it.symbol)
                }
        }
    }

    private fun initView() {
        // Collected from STARTED rather than RESUMED, so page switching can happen before the
        // dialog is fully resumed. Each state maps to exactly one page.
        lifecycleScope.launch {
            mViewModel.dialogUiState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    when (it) {
                        is LayoutState.CategoryLayout -> {
                            showCategoryFragment()
                        }
                        is LayoutState.SearchLayout -> {
                            showSearchFragment()
                        }
                    }
                }
        }
    }

    /** 关闭弹窗时移除已添加的分类和搜索 Fragment */
    private fun removeFragments() {
        // Any exception here is printed and swallowed, so a failed removal never interrupts
        // dismissal.
        try {
            val parentFragmentManager = activity.supportFragmentManager

            // 检查 Activity 是否正在结束或已销毁
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            var transaction = parentFragmentManager.beginTransaction()

            // 移除已存在的 CategoryFragment、SearchFragment
            val existingCategoryFragment =
                parentFragmentManager.findFragmentByTag("TAG_SS_CATEGORY_FRAGMENT")
            val existingSearchFragment =
                parentFragmentManager.findFragmentByTag("TAG_SS_SEARCH_FRAGMENT")

            var isChange = false
            // Skips pages that are already being removed or are not added. This avoids queuing a
            // second removal of the same fragment.
            if (existingCategoryFragment != null && !existingCategoryFragment.isRemoving && existingCategoryFragment.isAdded) {
                transaction = transaction.remove(existingCategoryFragment)
                isChange = true
            }

            if (existingSearchFragment != null && !existingSearchFragment.isRemoving && existingSearchFragment.isAdded) {
                transaction = transaction.remove(existingSearchFragment)
                isChange = true
            }

            // 有改动时使用 commitAllowingStateLoss 提交
            if (isChange) {
                // Allows state loss because dismissal can happen after the activity has saved its
                // state. showFragment, by contrast, returns early in that case.
                transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showFragment(fragment: Fragment, fragmentTag: String) {
        val parentFragmentManager = activity.supportFragmentManager

        // 检查 Activity 是否正在结束、已销毁或状态已保存
        if (activity.isFinishing || activity.isDestroyed || parentFragmentManager.isStateSaved) {
            // Returns without any change, so a page switch requested after state was saved is
            // simply dropped.
            return
        }

        var transaction = parentFragmentManager.beginTransaction()

        val existingFragment = parentFragmentManager.findFragmentByTag(fragmentTag)

        // 1、隐藏所有 SS 相关的 Fragment
        val fragments = parentFragmentManager.fragments
        // This loop variable shadows the fragment parameter. After the loop, the name refers to
        // the parameter again.
        for (fragment in fragments) {
            // 只对SS相关的Fragment进行隐藏
            if (fragment is cn.com.torrovo.trade.fragment.search.SSCategoryFragment ||
                fragment is cn.com.torrovo.trade.fragment.search.SSSearchFragment
            ) {
                // Hides every category and search page, including the one about to be shown. The
                // later show or add in the same transaction leaves that page visible.
                transaction.hide(fragment)
            }
        }

        // 2、确保新Fragment显示：如果 fragment 已存在，就显示它，否则添加新的并显示
        if (existingFragment != null) {
            // When a page with this tag already exists, the freshly created instance passed in is
            // discarded. Only the existing page is shown.
            transaction.show(existingFragment)
        } else {
            transaction.add(R.id.ll_container, fragment, fragmentTag)
        }

        transaction.commit()
    }

    fun showCategoryFragment() {
        // A new instance is built on every call, even when an existing tagged page will be shown
        // instead. The view model assignment therefore reaches only pages that are actually added.
        val categoryFragment = SSCategoryFragment.newInstance()
        categoryFragment.symbolSearchViewModel = mViewModel
        showFragment(categoryFragment, "TAG_SS_CATEGORY_FRAGMENT")
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removes the pages after the base dismissal has run, then hides the keyboard on the host
        // window.
        removeFragments()
        KeyboardUtil.hideSoftInput(hostWindow)
    }

    fun showSearchFragment() {
        val searchFragment = SSSearchFragment.newInstance()
        searchFragment.setDialogViewModel(mViewModel)
        showFragment(searchFragment, "TAG_SS_SEARCH_FRAGMENT")
    }

    override fun setContentView() {
        super.setContentView()
        // Pads the edge the drawer opens from by the activity's inset on that side: left for a
        // left drawer, right otherwise.
        if (popupInfo.popupPosition == PopupPosition.Left) {
            mContentBinding.root.setPadding(DimensionUtils.getLeftInset(activity), 0, 0, 0)
        } else {
            mContentBinding.root.setPadding(0, 0, DimensionUtils.getRightInset(activity), 0)
        }
        // Collectors start only here, after the content view exists. Page switching cannot begin
        // before this point.
        initView()
        initListener()
    }

    companion object {
        /**
         * Adapts the generated binding's inflate call to the three-argument function type that
         * DrawerDialog takes as its viewBinding.
         */
        object DialogInflater :
            Function3<LayoutInflater, ViewGroup?, Boolean, DialogStartSymbolSearchBinding> {
            override fun invoke(
                p1: LayoutInflater,
                p2: ViewGroup?,
                p3: Boolean
            ): DialogStartSymbolSearchBinding {
                return DialogStartSymbolSearchBinding.inflate(p1, p2, p3)
            }
        }

        private fun createViewModelStoreOwner(): DialogViewModelStoreOwner {
            return DialogViewModelStoreOwner()
        }

        /**
         * ViewModelProvider returns the same instance for the same store. Because the store owner
         * is created once per dialog, repeated calls yield one view model per dialog.
         */
        private fun obtainViewModel(dateDialog: StartSymbolSearchDialog) =
            ViewModelProvider(dateDialog.viewModelStoreOwner).get(SymbolSearchDialogViewModel::class.java)
    }

    class Builder(activity: FragmentActivity) : BaseDialogBuilder(activity) {
        // The pages go into ll_container on the activity's fragment manager, which finds views in the activity's window only.
        init { setViewMode(true) }

        private var selectCallback: ((ShareProductData) -> Unit?)? = null
        private var followCallback: ((Boolean, String) -> Unit?)? = null  //(isAttention, symbol)

        /**
         * The stored callbacks are read only in createDialog, so the setters must be called before
         * the dialog is created.
         */
        fun setOnFollowClick(clickCallback: ((Boolean, String) -> Unit)): Builder {
            this.followCallback = clickCallback
            return this
        }

        fun setOnSelectItem(selectCallback: ((ShareProductData) -> Unit)): Builder {
            this.selectCallback = selectCallback
            return this
        }

        override fun build(): StartSymbolSearchDialog {
            // Throws ClassCastException if create() returns anything other than a
            // StartSymbolSearchDialog.
            return create() as StartSymbolSearchDialog
        }

        override fun getPopupPosition(): PopupPosition {
            // Arabic locale opens the drawer from the right. Every other locale opens it from the
            // left.
            return if (LocaleHelper.isArabic()) {
                PopupPosition.Right
            } else {
                PopupPosition.Left
            }
        }

        override fun createDialog(
            context: Context,
        ): StartSymbolSearchDialog {
            // The context is cast to FragmentActivity, so creating the dialog with any other
            // context throws.
            return StartSymbolSearchDialog(
                activity = context as FragmentActivity,
                selectCallback = selectCallback,
                followCallback = followCallback
            )
        }

    }

    /**
     * Holds one new store per owner instance, giving each dialog a view model store separate from
     * the activity's.
     */
    class DialogViewModelStoreOwner : ViewModelStoreOwner {
        private val store = DialogViewModelStore()
        override val viewModelStore: ViewModelStore
            get() = store
    }

    class DialogViewModelStore : ViewModelStore()

}
