/*
 * Shows a bottom-sheet walkthrough of chart features as swipeable pages, with a row of progress
 * bars under them and a Next button. setContentView builds one NewGuideData per image address,
 * pairs it by index with a title and a description, and gives the same list to the page adapter
 * and the indicator adapter. Swiping and tapping Next both go through refreshPage, which marks
 * every bar up to the current page as reached and changes the button label on the last page. Each
 * page's first view is logged once per dialog.
 */
package cn.com.torrovo.common.view.popup

import com.chad.library.adapter.base.BaseQuickAdapter

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.KLineGuideBinding
import unnamed.SpaceItemDecoration
import unnamed.AnalyticsHelper
import unnamed.DimensionUtils

internal class BottomKLineNewGuideDialog(context: Context) : BottomDialog<KLineGuideBinding>(context, KLineGuideBinding::inflate) {

    // 当前位置
    var currentPosition = 0

    private val dataAdapter by lazy { DataAdapter() }

    // indicator内层Adapter
    private val indicatorAdapter by lazy { IndicatorAdapter() }

    var guideList: List<NewGuideData>? = null

    /**
     * Four addresses, built in order from the numbers 3 to 6, so the guide has four pages matching
     * the four titles and descriptions.
     */
    private val vauPUrl: List<String> by lazy {
        mutableListOf<String>().apply {
            for (i in 3..6) {
                add("https://images.example/activity/configure_image/202401211/Webp/$i.webp")
            }
        }
    }

    private val vauDUrl: List<String> by lazy {
        mutableListOf<String>().apply {
            for (i in 3..6) {
                add("https://images.example/activity/configure_image/202401211/Webp/$i.webp")
            }
        }
    }

    /**
     * The order must match the image list, because buildGuideData pairs them by index.
     */
    private val titleList: List<String> by lazy {
        listOf(context.getString(R.string.set_stop_loss_and_take_profit_levels),
            context.getString(R.string.easily_view_and_modify_your_charts),
            context.getString(R.string.set_your_preferred_indicators),
            context.getString(R.string.draw_your_own_charts))
    }

    private val desList: List<String> by lazy {
        listOf(context.getString(R.string.easily_set_and_step_take_step_to_simply_the_x),
            context.getString(R.string.move_back_and_this_available_same_product),
            context.getString(R.string.toggle_between_main_explore_you_extra_lines),
            context.getString(R.string.draw_trendlines_highlight_and_your_charts))
    }

    /**
     * Holds the indexes of pages that trackPageView has already logged. It lives as long as the
     * dialog, so revisiting a page logs nothing.
     */
    private val buryPointPositionArray: MutableList<Int> by lazy { mutableListOf<Int>() }

    override fun setContentView() {
        super.setContentView()
        mContentBinding.apply {
            guideList = buildGuideData(vauPUrl)

            // The span count equals the page count, so all indicator bars sit in one row with one
            // cell each.
            rvIndicator.layoutManager = GridLayoutManager(context, guideList?.size ?: 0)
            rvIndicator.adapter = indicatorAdapter
            rvIndicator.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(4).toInt()))
            indicatorAdapter.setList(guideList)

            dataAdapter.setList(guideList)
            mViewPager.adapter = dataAdapter
            // Page 0 is logged here directly. If the callback below also reports page 0,
            // trackPageView skips the repeat.
            trackPageView(0)
            mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    refreshPage(position)
                    trackPageView(position)
                }
            })

            // On the last page (index size - 1, e.g. 3 of 4) the button closes the dialog. On any
            // other page it moves one page forward.
            tvNext.setOnClickListener { v: View ->
                if (currentPosition == (guideList?.size ?: 0) - 1) {
                    dismiss()
                } else {
                    currentPosition += 1
                    mViewPager.setCurrentItem(currentPosition)
                    refreshPage(currentPosition)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    // URL与其他参数的合并
    fun buildGuideData(urlList: List<String>): List<NewGuideData> {
        // Entries past the end of titleList or desList get null text through getOrNull. Only the
        // first entry starts with isShow true, so the first bar is lit before any page change.
        return mutableListOf<NewGuideData>().apply {
            urlList.forEachIndexed { index, s ->
                add(NewGuideData(
                    titleList.getOrNull(index), s, desList.getOrNull(index), index == 0))
            }
        }
    }

    fun refreshPage(position: Int) {
        // Swipes and Next clicks both end here, so they share one position.
        currentPosition = position
        // apply changes the existing objects in place, so the page adapter's items change too. The
        // new list is then passed to the indicator adapter. For example, with four pages and
        // position 2, entries 0, 1 and 2 get isShow true and entry 3 gets false.
        guideList = guideList?.mapIndexed { rawIndex, data ->
            data.apply {
                isShow = rawIndex <= position
            }
        }?.toMutableList()
        // With four pages, position 3 shows the get started label and positions 0 to 2 show next.
        if (currentPosition == (guideList?.size ?: 0) - 1) {
            mContentBinding.tvNext.text = context.getString(R.string.get_started)
        } else {
            mContentBinding.tvNext.text = context.getString(R.string.next)
        }
        indicatorAdapter.setList(guideList)
    }

    fun trackPageView(index: Int) {
        if (buryPointPositionArray.contains(index)) return
        // Page names are one-based, so index 0 is sent as Page1.
        AnalyticsHelper.logEventWithParams("trade_kline_user_guide_page_view",
            mapOf("Page_name" to "Page${index + 1}"))
        buryPointPositionArray.add(index)
    }

    inner class DataAdapter : BaseQuickAdapter<NewGuideData, BaseViewHolder>(R.layout.item_recycler_k_line_new_guide) {
        override fun convert(holder: BaseViewHolder, item: NewGuideData) {
            holder.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvData, item.description)
            // The return below leaves convert, so the title and description are still set but no
            // image load starts.
            item.imgUrl?.let { activityIfNeed ->
                val context = this@DataAdapter.context
                // 页面已销毁或正在关闭时不加载图片
                if (context is Activity) {
                    if (context.isDestroyed || context.isFinishing) {
                        return
                    }
                }
                Glide.with(context).load(activityIfNeed).into(holder.getView<AppCompatImageView>(R.id.ivData))
            }
        }
    }

    inner class IndicatorAdapter : BaseQuickAdapter<NewGuideData, BaseViewHolder>(R.layout.item_recycler_k_line_new_guide_indicator) {
        override fun convert(holder: BaseViewHolder, item: NewGuideData) {
            // Bars for reached pages (isShow true) get one drawable, and the rest get the other.
            holder.setBackgroundResource(R.id.viewLine, if (item.isShow)
                R.drawable.draw_shape_c1e1e1e_cebffffff_r100 else
                R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
        }
    }

    /**
     * isShow is a var because refreshPage flips it in place on the shared objects.
     */
    @Keep
    data class NewGuideData(
        val title: String? = null,
        val imgUrl: String? = null,
        val description: String? = null,
        var isShow: Boolean = false
    )

    class Builder(
        activity: Activity) : BaseDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            // Uses the builder's activity when it is not null, and falls back to the given context
            // otherwise.
            return BottomKLineNewGuideDialog(activity ?: context)
        }

        val dialog get() = super.build() as BottomKLineNewGuideDialog

    }

}
