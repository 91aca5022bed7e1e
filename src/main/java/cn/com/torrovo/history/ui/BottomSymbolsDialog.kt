/*
 * Keeps all of BottomSymbolsDialogMain's search and list behavior. It only swaps the search
 * field's background drawable once the parent has finished its setup.
 */
package cn.com.torrovo.history.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.history.viewmodel.HistoryPositionViewModel
import unnamed.PopupHistorySymbolsFilterBinding

@SuppressLint("ViewConstructor")
class BottomSymbolsDialog(
    context: Context,
    title: String,
    viewModel: HistoryPositionViewModel,
    onCreateListener: ((PopupHistorySymbolsFilterBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : BottomSymbolsDialogMain(context, title, viewModel, onCreateListener, onDismissListener) {

    override fun setContentView() {
        // The parent setup runs first, so this background replaces whatever the parent left on the
        // search field.
        super.setContentView()
        mContentBinding.etSearch.background = ContextCompat.getDrawable(context, R.drawable.draw_shape_cf5f5f5_c33ffffff_r100)
    }

}
