/*
 * A bottom dialog that pages through a list of guide entries in a ViewPager2, with a dot indicator
 * and one button. The button moves to the next page, or on the last page runs the callback and
 * closes the dialog. A page-change callback keeps currentPosition, the indicator and the button
 * label in step, and the click handler reads currentPosition to pick its branch.
 * GuideDialogBuilder collects the list and callback and passes them, with the builder's config, to
 * the constructor.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.NewVersionGuideBean
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomNewVersionGuideBinding
import unnamed.DialogConfig
import unnamed.GuideAdapter

@SuppressLint("ViewConstructor")
class BottomNewVersionGuideDialog(
    activity: Activity,
    private val dataList: List<NewVersionGuideBean>?,
    config: DialogConfig,
    private var callback: (() -> Unit)? = null
) : BottomDialog<DialogBottomNewVersionGuideBinding>(
    context = activity,
    viewBinding = DialogBottomNewVersionGuideBinding::inflate,
    onCreateListener = config.onCreateListener,
    onDismissListener = config.onDismissListener
) {

    /**
     * Written only by onPageSelected. It starts at 0 to match the pager's first page, so the
     * button works before any swipe.
     */
    private var currentPosition = 0
    private val adapter by lazy { GuideAdapter() }

    override fun setContentView() {
        super.setContentView()
        mContentBinding.apply {
            vpGuide.setAdapter(adapter)
            // With a null list the adapter is attached but stays empty, the indicator is not set
            // up and the button gets no click listener.
            if (dataList != null) {
                adapter.setList(dataList)

                indicatorView.initIndicatorCount(dataList.size)
                // A single page needs no indicator, so it shows only for two or more pages.
                indicatorView.isVisible = dataList.size > 1

                tvGuide.setOnClickListener {
                    // Example with 3 pages: lastIndex is 2, so a click on page 2 finishes the
                    // dialog. On page 0 or 1 it requests the next item, and onPageSelected then
                    // updates the state.
                    if (currentPosition == dataList.lastIndex) {
                        // The callback runs before dismiss, while the dialog is still showing.
                        callback?.invoke()
                        dismiss()
                    } else {
                        vpGuide.setCurrentItem(currentPosition + 1)
                    }
                }

                vpGuide.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        currentPosition = position
                        indicatorView.changeIndicator(position)
                        // size - 1 is the same index as lastIndex in the click handler, so the
                        // "explore now" label appears exactly when a click will finish the dialog.
                        tvGuide.text = if (position == dataList.size - 1) {
                            context.getString(R.string.explore_now)
                        } else {
                            context.getString(R.string.next)
                        }
                    }
                })

            }
        }

    }

    class GuideDialogBuilder(activity: Activity?) : BaseDialogBuilder(activity) {

        private var dataList: List<NewVersionGuideBean>? = null
        private var callback: (() -> Unit)? = null

        fun setDataList(dataList: List<NewVersionGuideBean>?): GuideDialogBuilder {
            this.dataList = dataList
            return this
        }

        fun setCallback(callback: (() -> Unit)?): GuideDialogBuilder {
            this.callback = callback
            return this
        }

        /**
         * The dialog is built from getActivity() rather than the context argument, because the
         * constructor needs an Activity.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomNewVersionGuideDialog(
                getActivity(),
                dataList,
                getConfig(),
                callback
            )
        }

        /**
         * The cast holds only if super.create() returns the object made by createDialog.
         */
        override fun build(): BottomNewVersionGuideDialog {
            return super.create() as BottomNewVersionGuideDialog
        }
    }
}
