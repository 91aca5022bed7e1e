/*
 * Switches a bottom symbol search dialog between a category page and a search page. onCreate
 * starts observeDialogState, which collects viewModel.dialogUiState while the dialog is at least
 * STARTED and maps each LayoutState to showCategoryFragment or showSearchFragment. Both build a
 * fresh fragment, give it the view model and pass it to replaceFragment. replaceFragment hides
 * every category and search fragment in the activity's fragment manager, then shows the one under
 * the given tag, or adds the new one into R.id.ll_container if that tag is not yet present.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomSymbolSearchBinding
import cn.com.torrovo.trade.dialog.BottomSymbolSearchDialog
import cn.com.torrovo.trade.fragment.search.SSCategoryFragment
import cn.com.torrovo.trade.fragment.search.SSCategoryFragmentMain
import cn.com.torrovo.trade.fragment.search.SSSearchFragment
import cn.com.torrovo.trade.fragment.search.SSSearchFragmentMain
import cn.com.torrovo.trade.viewmodel.SymbolSearchDialogViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SymbolSearchNavigator(
    private val activity: FragmentActivity,
    val dialog: BottomSymbolSearchDialog,
    private val coordinator: DialogBottomSymbolSearchBinding,
    val viewModel: SymbolSearchDialogViewModel
) : BaseController(), BaseFragment2 {


    companion object {
        /**
         * The tags let a later switch find and show the existing fragment instead of adding a
         * second one.
         */
        private const val TAG_CATEGORY = "TAG_SS_CATEGORY_FRAGMENT"
        private const val TAG_SEARCH = "TAG_SS_SEARCH_FRAGMENT"
    }

    /**
     * 监听 viewModel.dialogUiState，驱动页面切换
     */
    fun observeDialogState() {
        // Collection stops when the dialog drops below STARTED and resumes when it returns;
        // collectLatest cancels handling of an older state once a newer one arrives.
        dialog.lifecycleScope.launch {
            viewModel.dialogUiState
                .flowWithLifecycle(
                    dialog.lifecycle,
                    Lifecycle.State.STARTED
                )
                .collectLatest { state ->

                    when (state) {
                        is LayoutState.CategoryLayout -> showCategoryFragment()
                        is LayoutState.SearchLayout -> showSearchFragment()
                    }

                }
        }
    }

    private fun replaceFragment(
        fragment: Fragment,
        tag: String
    ) {

        val fm = activity.supportFragmentManager
        // A commit after state is saved throws IllegalStateException, so in these cases the switch
        // is skipped and that state change is not applied.
        if (activity.isFinishing || activity.isDestroyed || fm.isStateSaved) return

        val transaction = fm.beginTransaction()

        val targetFragment = fm.findFragmentByTag(tag)

        // 1️⃣ 隐藏所有已存在的目标 Fragment
        fm
            .fragments
            .forEach { fm ->
                when (fm) {
                    is SSCategoryFragment ->
                        transaction.hide(fm)

                    is SSSearchFragment ->
                        transaction.hide(fm)

                    else -> {}
                }
            }

        // 2️⃣ 只为“正在加入的那个”补 show / add
        if (targetFragment != null) {
            // 已经创建过 → show
            transaction.show(targetFragment)
        } else {
            // 第一次加入 → add
            transaction.add(
                R.id.ll_container,
                fragment,
                tag
            )
        }
        transaction.commit()
    }

    private fun showCategoryFragment() {
        // When the tag already exists, this new instance is not added; the existing fragment,
        // which was given the view model when first added, is shown instead.
        SSCategoryFragmentMain.newInstance().also {
               it.symbolSearchViewModel = viewModel
           }.let {
               replaceFragment(it, TAG_CATEGORY)
           }
    }

    private fun showSearchFragment() {
        SSSearchFragmentMain.createFragment().also {
            it.setDialogViewModel(viewModel)
        }.let {
            replaceFragment(it, TAG_SEARCH)
        }
    }


    /**
     * Runs BaseFragment2's onCreate first, then begins observing, so page switching starts once
     * the lifecycle reaches creation.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<BaseFragment2>.onCreate(owner)
        observeDialogState()
    }
}
