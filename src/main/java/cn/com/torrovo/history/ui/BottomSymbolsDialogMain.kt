/*
 * Shows a tall bottom sheet for picking a symbol from a HistoryPositionViewModel, with a search
 * field that filters the list. Typed text is debounced and sent to the view model, which publishes
 * symbolList. Each emission replaces the adapter contents and scrolls back to the top. The list is
 * first seeded with the currently selected symbol, or "ALL" when nothing is selected. The nested
 * factory builds the BottomSymbolsDialog subclass, which cannot be dismissed by back press or
 * outside touch.
 */
package cn.com.torrovo.history.ui

import android.app.Activity
import android.content.Context
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.history.viewmodel.HistoryPositionViewModel
import cn.com.torrovo.widget.dialog.base.BottomDialog
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.BaseDialog
import unnamed.DialogBuilder
import unnamed.PopupHistorySymbolsFilterBinding
import unnamed.SymbolsAdapter
import unnamed.screenHeight
import unnamed.statusBarHeight

@OptIn(FlowPreview::class)
open class BottomSymbolsDialogMain(
    context: Context,
    title: String,
    val viewModel: HistoryPositionViewModel,
    onCreateListener: ((PopupHistorySymbolsFilterBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : BottomDialog<PopupHistorySymbolsFilterBinding>(
    context,
    viewBinding = PopupHistorySymbolsFilterBinding::inflate,
    title,
    onCreateListener,
    onDismissListener
) {

    val adapter: SymbolsAdapter by lazy { SymbolsAdapter(viewModel) }

    /**
     * Caps the sheet at the screen height minus the status bar, for example 2400 - 80 = 2320 px.
     */
    override fun getMaxHeight(): Int = screenHeight - context.statusBarHeight

    override fun setContentView() {
        // filter input text
        afterTextChangedFlow(mContentBinding.etSearch)
            .debounce(300)
            .onEach {
                // Only the text left after a 300 ms pause reaches the view model, and collection
                // is cancelled with the dialog's lifecycleScope.
                viewModel.inputSymbolFilter(it)
            }
            .launchIn(lifecycleScope)

        mContentBinding.rvSymbols.layoutManager = WrapContentLinearLayoutManager(context)
        mContentBinding.rvSymbols.setHasFixedSize(true)
        mContentBinding.rvSymbols.adapter = adapter
        mContentBinding.rvSymbols.itemAnimator = null // 防止刷新时条目闪动
        // init symbol list data
        viewModel.initSymbolList(symbol = viewModel.selectedSymbol.value?.symbol ?: "ALL")
        viewModel.symbolList.observe(this) { symbols ->
            adapter.submitList(symbols.toMutableList()) {
                // Runs in the callback passed to submitList, so the scroll happens after the new
                // list is applied, for example once a search narrows the results.
                mContentBinding.rvSymbols.scrollToPosition(0)
            }
        }
    }

    class DialogFactory(
        activity: Activity,
        private val viewModel: HistoryPositionViewModel,
    ) : DialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog = BottomSymbolsDialog(
            context,
            title = context.getString(R.string.symbols),
            viewModel = viewModel,
        )

        override fun getDialog(): BottomSymbolsDialog {
            // The dialog can't be closed by the back button or a tap outside, so it must be closed
            // from within; the cast holds because createDialog returns BottomSymbolsDialog.
            config = config.copy(dismissOnBackPressed = false, dismissOnTouchOutside = false)
            return super.getDialog() as BottomSymbolsDialog
        }
    }

}
