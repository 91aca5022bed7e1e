/*
 * Shows a bottom sheet that lists funding types taken from a FundingHistoryViewModel. When the
 * content is set up, the recycler view gets a wrap-content layout manager and a lazily built
 * adapter. The view model is then asked to build the type list, and each emission of typeList
 * replaces the adapter's list. The nested factory builds the dialog with a localized title. It
 * forces the dialog to be non-cancelable with a 400 duration before returning it.
 */
package cn.com.torrovo.history.ui

import android.app.Activity
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.history.viewmodel.FundingHistoryViewModel
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.DialogBuilder
import unnamed.FundingHistoryAdapter
import unnamed.PopupHistoryFundingTypeFilterBinding

class BottomFundingTypeDialog(
    context: Context,
    title: String,
    val viewModel: FundingHistoryViewModel,
) : BottomDialog<PopupHistoryFundingTypeFilterBinding>(
    context,
    viewBinding = PopupHistoryFundingTypeFilterBinding::inflate,
    title = title,
    null,
    null,
    4,
) {
    val adapter: FundingHistoryAdapter by lazy {
        FundingHistoryAdapter(viewModel)
    }

    override fun setContentView() {
        mContentBinding.rvTypes.layoutManager = WrapContentLinearLayoutManager(context)
        mContentBinding.rvTypes.adapter = adapter

        viewModel.initTypesList()
        // The dialog is the lifecycle owner, so updates stop once the dialog's lifecycle ends;
        // each emission is copied into a new list before submitting.
        viewModel.typeList.observe(this) { list ->
            adapter.submitList(list.toMutableList())
        }
    }

    class DialogFactory(
        activity: Activity,
        private val viewModel: FundingHistoryViewModel,
    ) : DialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog = BottomFundingTypeDialog(
            context,
            title = getActivity().resources.getString(R.string.type),
            viewModel = viewModel,
        )

        override fun getDialog(): BottomFundingTypeDialog {
            // Replaces the builder's config with a copy that sets cancelable to false before the
            // superclass builds the dialog; the cast holds because createDialog returns this type.
            setConfig(getConfig().copy(cancelable = false, animationDuration = 400))
            return super.getDialog() as BottomFundingTypeDialog
        }
    }

}
