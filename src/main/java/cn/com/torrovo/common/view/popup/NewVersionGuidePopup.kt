/*
 * Shows a bottom-sheet guide that pages through a caller-supplied list in a ViewPager2, with an
 * indicator view that stays hidden for a single page. Swiping updates currentPage, the indicator
 * and the button label. The button advances one page, or on the last page invokes the callback and
 * dismisses. A null list leaves the pager empty and attaches no listeners.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.GuideAdapter
import unnamed.PopupNewVersionGuideBinding

class NewVersionGuidePopup(
    context: Context,
    private val dataList: List<NewVersionGuideBean>?,
    private val pointKey: String,
    private var callback: (() -> Unit)?
) : BottomPopupView(context) {

    private var binding: PopupNewVersionGuideBinding? = null

    private var currentPage = 0

    private val adapter by lazy { GuideAdapter() }

    override fun onCreate() {
        super.onCreate()
        binding = PopupNewVersionGuideBinding.bind(popupImplView).apply {
            vpGuide.adapter = adapter
            dataList?.let { data ->
                adapter.setList(data)
                indicatorView.initIndicatorCount(data.size)
                // Hidden when the list has zero or one entries, since there is nothing to page
                // between.
                indicatorView.visibility = if (data.size<=1) GONE else VISIBLE
                tvNext.setOnClickListener {
                    onNextClick(this, it)
                }
                vpGuide.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        currentPage = position
                        indicatorView.changeIndicator(position)
                        // The last page shows the explore-now label and every earlier page shows
                        // next, e.g. with three entries only position 2 gets explore-now.
                        tvNext.text = context.getString(if (position == data.size - 1) R.string.explore_now else R.string.next)
                    }
                })
            }
        }
    }

    /**
     * This is only reachable when dataList is non-null, because the click listener is attached
     * inside the dataList let block, so the !! below cannot fail.
     */
    private fun onNextClick(binding: PopupNewVersionGuideBinding, v: View) {
        if (currentPage == dataList!!.size - 1) { // 如果是最后一页，则关闭弹窗
            callback?.invoke()
            dismiss() // 关闭弹窗
        } else {
            // currentPage is not changed here; onPageSelected updates it once the pager moves.
            binding.vpGuide.currentItem = (currentPage + 1) // 切换到下一页
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_new_version_guide
    }

}
