/*
 * A bottom sheet for picking a symbol. In onCreate the constructor flags are copied into the
 * shared view model, and then the navigator is attached through performManager. Collectors started
 * from setContentView turn the view model's flows into dismissing the sheet, hiding the keyboard
 * and calling the caller's select and follow callbacks. On dismiss, the two tagged pages are
 * removed from the activity's fragment manager. The nested Builder collects the options and
 * callbacks and creates the dialog in createDialog.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.databinding.DialogBottomSymbolSearchBinding
import cn.com.torrovo.trade.viewmodel.SymbolSearchDialogViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.BaseMvvmBottomDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.CardAdapter
import unnamed.DimensionUtils
import unnamed.SymbolSearchNavigator

@SuppressLint("ViewConstructor")
class BottomSymbolSearchDialog(
    context: FragmentActivity,
    val from: Int,
    val onSelectItem: ((ShareProductData) -> Unit)? = null,
    val onFollowClick: ((isFollow: Boolean, symbol: String) -> Unit)? = null,
    /** True: the sheet takes the whole screen height instead of stopping below the status bar. */
    val fullScreen: Boolean = false,
    val showSearch: Boolean = true,
    val showFollow: Boolean = true
) : BaseMvvmBottomDialog<DialogBottomSymbolSearchBinding, SymbolSearchDialogViewModel>(
    context,
    null,
    DialogBottomSymbolSearchBinding::inflate
) {
    /**
     * Lazy, so the binding and view model this reads are fetched only on first use, which is
     * attachPerformance after super.onCreate() has run, not during construction.
     */
    private val dispatcherPerformance by lazy {
        createDispatcherPerformance(
            context,
            this,
        )
    }
    private val performManager by lazy { createPerformManager(this) }

    /**
     * For example, with fullScreen false, a 2400 px screen, an 80 px status bar and 44 dp equal to
     * 132 px, the height is 2400 - 80 - 132 = 2188.
     */
    override fun getPopupHeight(): Int {
        if (fullScreen) return DimensionUtils.getScreenHeight()
        return DimensionUtils.getScreenHeight() - DimensionUtils.getStatusBarHeight(context) - DimensionUtils.dp2px(
            44
        ).toInt()
    }

    override fun initViewModel(): SymbolSearchDialogViewModel {
        // Every lookup of this class from the same store owner returns the same instance for as
        // long as that owner keeps it.
        return ViewModelProvider(myViewModelStoreOwner)[SymbolSearchDialogViewModel::class.java]
    }

    override fun onCreate() {
        super.onCreate()
        // Read by the category page and its rows, which the navigator adds below.
        mViewModel.showSearch = showSearch
        mViewModel.showFollow = showFollow
        // Runs after the two flags are set, so the pages that the navigator adds already see them.
        attachPerformance()
    }

    private fun attachPerformance() {
        performManager.attach(dispatcherPerformance)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Pages are removed before the keyboard is hidden; both happen after the base dismiss
        // handling.
        dismissFragments()
        //隐藏键盘
        KeyboardUtil.hideSoftInput(hostWindow)
    }

    /**
     * 关闭显示的fragment
     */
    fun dismissFragments() {
        try {
            val supportFragmentManager = activity.supportFragmentManager
            // Returns without building a transaction when the activity is going away.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            val ft = supportFragmentManager.beginTransaction()
            //查找sSearchFragment
            val categoryFragment =
                supportFragmentManager.findFragmentByTag("TAG_SS_CATEGORY_FRAGMENT")
            val searchFragment =
                supportFragmentManager.findFragmentByTag("TAG_SS_SEARCH_FRAGMENT")
            // Commits only when at least one remove was queued, so an empty transaction is never
            // committed.
            var isCommit = false
            if (categoryFragment != null) {
                // Skips a page that is already being removed or is not added, so repeated dismiss
                // calls do not remove it twice.
                if (!categoryFragment.isRemoving && categoryFragment.isAdded) {
                    ft.remove(categoryFragment)
                    isCommit = true
                }
            }
            if (searchFragment != null) {
                if (!searchFragment.isRemoving && searchFragment.isAdded) {
                    ft.remove(searchFragment)
                    isCommit = true
                }
            }
            if (isCommit) {
                ft.commit()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun setContentView() {
        super.setContentView()
        // The view is set up before the collectors start.
        initView()
        initListener()
    }

    fun initListener() {
        lifecycleScope.launch {
            // Collection runs only while the dialog is at least RESUMED and restarts when it
            // returns there. A false value does nothing.
            mViewModel.dismissDialog.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest {
                if (it) {
                    dismiss()
                }
            }
        }
        lifecycleScope.launch {
            mViewModel.hideSoftInput.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest {
                if (it) {
                    KeyboardUtil.hideSoftInput(hostWindow)
                }
            }
        }
        lifecycleScope.launch {
            // Null values are dropped. For from 0, 1 and 2, the sheet is dismissed before the
            // callback gets the product. Any other from value neither dismisses nor calls back.
            mViewModel.selectProduct.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).filterNotNull().collectLatest {
                when (from) {
                    0 -> {
                        dismiss()
                        onSelectItem?.invoke(it)
                    }

                    1 -> {
                        dismiss()
                        onSelectItem?.invoke(it)
                    }

                    2 -> {
                        dismiss()
                        onSelectItem?.invoke(it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Unlike selection, following leaves the sheet open and passes isSelected on as
            // isFollow.
            mViewModel.followProduct.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).filterNotNull().collectLatest { followData ->
                onFollowClick?.invoke(followData.isSelected, followData.symbol)
            }
        }
    }

    fun initView() {

    }

    class Builder(context: Activity) : BaseDialogBuilder(context) {
        // The pages go into ll_container on the activity's fragment manager, which finds views in the activity's window only.
        init { setViewMode(true) }
        /**
         * These defaults match the constructor's defaults.
         */
        private var onSelectItem: ((ShareProductData) -> Unit)? = null
        private var onFollowClick: ((isFollow: Boolean, symbol: String) -> Unit)? = null
        private var from: Int = 0
        private var fullScreen = false
        private var showSearch = true
        private var showFollow = true

        /**
         * The cast holds only while super.create() returns the dialog made by createDialog.
         */
        override fun build(): BottomSymbolSearchDialog {
            return super.create() as BottomSymbolSearchDialog
        }

        override fun createDialog(context: Context): BaseDialog {
            // The context given here must be a FragmentActivity, or this cast throws
            // ClassCastException.
            return BottomSymbolSearchDialog(
                context as FragmentActivity,
                from,
                onSelectItem,
                onFollowClick,
                fullScreen,
                showSearch,
                showFollow,
            )
        }

        /**
         * The inherited setters are overridden only to return Builder, so a chain of calls can go
         * on to this class's own setters.
         */
        override fun setCancelable(cancelable: Boolean): Builder = apply { super.setCancelable(cancelable) }

        /** Whether the category page shows its search entry (shown unless set false). */
        fun setShowSearch(show: Boolean): Builder = apply { showSearch = show }

        /** Whether the symbol rows show the follow star (shown unless set false). */
        fun setShowFollow(show: Boolean): Builder = apply { showFollow = show }

        /**
         * Only 0, 1 and 2 make a selection dismiss the sheet and reach onSelectItem.
         */
        fun setFrom(from: Int): Builder {
            this.from = from
            return this
        }

        /**设置点击关注*/
        fun setOnFollowClick(onFollowClick: ((isFollow: Boolean, symbol: String) -> Unit)): Builder {
            this.onFollowClick = onFollowClick
            return this
        }

        override fun setDismissOnTouchOutside(dismiss: Boolean): Builder = apply { super.setDismissOnTouchOutside(dismiss) }

        override fun setMoveUpToKeyboard(moveUp: Boolean): Builder = apply { super.setMoveUpToKeyboard(moveUp) }

        fun setFullScreen(fullScreen: Boolean): Builder {
            this.fullScreen = fullScreen
            return this
        }

        /** The follow star toggled on a row of the search lists. */
        fun setOnSearchListener(onFollowClick: ((isFollow: Boolean, symbol: String) -> Unit)) = setOnFollowClick(onFollowClick)

        /**
         * Writes the same field as setOnSelectItem; the last call wins.
         */
        fun setOnSymbolSelectListener(onSelectItem: ((ShareProductData) -> Unit)) = setOnSelectItem(onSelectItem)

        fun setOnSelectItem(onSelectItem: ((ShareProductData) -> Unit)): Builder {
            this.onSelectItem = onSelectItem
            return this
        }
    }

    companion object {
        /**
         * The navigator gets the dialog together with its content binding and view model, so it
         * works on this dialog's own views and state.
         */
        fun createDispatcherPerformance(
            context: FragmentActivity,
            dialog: BottomSymbolSearchDialog,
        ) = SymbolSearchNavigator(
            context,
            dialog,
            dialog.mContentBinding,
            dialog.mViewModel
        )

        /**
         * Built with the dialog. It is what attachPerformance hands the navigator to.
         */
        fun createPerformManager(dialog: BottomSymbolSearchDialog) = CardAdapter(dialog)
    }

}
