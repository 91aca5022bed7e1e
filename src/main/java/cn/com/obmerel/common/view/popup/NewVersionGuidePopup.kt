/*
 * A bottom popup that pages through guide items in a ViewPager2. onCreate fills the adapter and
 * the page indicator from items. A page-change callback keeps currentPosition, the indicator and
 * the button label in step. The next button either advances one page or, on the last page, runs
 * onFinish and dismisses. If items is null, neither the button listener nor the page callback is
 * set.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import cn.com.obmerel.R

import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.NewVersionGuideAdapter
import unnamed.PopupNewVersionGuideBinding

/**
 * 新版本指导图弹窗
 * @param context Context
 * @param items 指导图数据
 * @param onFinish 指导图结束后回调
 */
class NewVersionGuidePopup(
    context: Context,
    private val items: List<NewVersionGuideBean>?,
    private val pointKey: String,
    private var onFinish: (() -> Unit)?
) : BottomPopupView(context) {

    private var binding: PopupNewVersionGuideBinding? = null
    /**
     * Written only by onPageSelected and read by onNextClicked to decide between advancing and
     * finishing.
     */
    private var currentPosition: Int = 0
    private val adapter by lazy { NewVersionGuideAdapter() }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_new_version_guide
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupNewVersionGuideBinding.bind(popupImplView)
        binding?.apply {
            viewPager.adapter = adapter
            items?.let {
                adapter.setList(it)
                indicator.setCount(it.size)
                // The indicator is hidden when there are zero or one pages.
                indicator.visibility = if (it.size <= 1) View.GONE else View.VISIBLE
                tvNext.setOnClickListener { view ->
                    onNextClicked(this@apply, view)
                }
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        currentPosition = position
                        indicator.setCurrentPosition(position)
                        // For 3 items, position 2 shows explore_now, and positions 0 and 1 show
                        // next.
                        tvNext.text =
                            context.getString(if (position == it.size - 1) R.string.explore_now else R.string.next)
                    }
                })
            }
        }
    }

    private fun onNextClicked(binding: PopupNewVersionGuideBinding, view: View) {
        binding.apply {
            items?.let {
                if (currentPosition == it.size - 1) {
                    // onFinish runs before dismiss.
                    onFinish?.invoke()
                    dismiss()
                } else {
                    // Setting currentItem fires onPageSelected, which is what updates
                    // currentPosition and the label.
                    viewPager.currentItem = currentPosition + 1
                }
            }
        }
        // Records the tap with the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
