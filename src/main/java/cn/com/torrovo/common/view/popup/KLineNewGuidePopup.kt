/*
 * Shows a bottom-sheet walkthrough of chart features. Six guide pages, each pairing a remote image
 * with a localized title and description, are paged in a ViewPager2, while a single row of
 * indicator bars marks the current page. onCreate builds the page list from the image URLs, gives
 * the same list to both adapters, and wires up the page-change callback and the next button.
 * Swipes and button taps both go through updateSelection, which rewrites each item's isShow flag,
 * relabels the button on the last page and refreshes the indicators. Each page's first display is
 * reported to analytics once, and a tap on the last page dismisses the popup.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.SensorsTracker
import unnamed.ContextColorUtils
import unnamed.DpConverter
import unnamed.GridSpacingDecoration
import unnamed.ItemListAdapter
import unnamed.PairBuilder
import com.lxj.xpopup.XPopup
import unnamed.PopupKLineGuideBinding

class KLineNewGuidePopup(context: Context) :
    BottomPopupView(context) {

    companion object {
        /**
         * Returns null when context is null. Otherwise it builds the popup with the navigation bar
         * tinted from the theme attribute popUpNavBarColor, shows it, and returns the instance
         * cast back from show().
         */
        fun createAndShow(context: Context?): KLineNewGuidePopup? {
            return context?.let {
                XPopup.Builder(it)
                    .navigationBarColor(ContextColorUtils.getAttrColor(it, R.attr.popUpNavBarColor))
                    .asCustom(KLineNewGuidePopup(it))
                    .show() as KLineNewGuidePopup
            }
        }
    }

    private val vauDUrl: List<String> by lazy { newVauDUrlList() }

    private val vauPUrl: List<String> by lazy { newVauPUrlList() }

    private val titleList: List<String> by lazy { newTitleList(context) }

    private val desList: List<String> by lazy { newDesList(context) }

    private val indicatorAdapter: IndicatorAdapter by lazy { newIndicatorAdapter() }

    private val dataAdapter: DataAdapter by lazy { newDataAdapter() }

    /**
     * Holds the page positions already reported by trackPageView, so each position is sent at most
     * once per popup instance.
     */
    private val buryPointPositionArray: MutableList<Int> by lazy { newPositionList() }

    private var binding: PopupKLineGuideBinding? = null

    /**
     * Replaced by a new list on every updateSelection call. The pager adapter keeps the list from
     * onCreate, which holds the same item objects.
     */
    private var guideDataList: MutableList<NewGuideData>? = null

    /**
     * Zero-based index of the shown page, kept in step by updateSelection for both swipes and
     * button taps.
     */
    private var currentPage = 0

    /**
     * Produces six URLs numbered 1 through 6, because the range 1 until 7 excludes 7.
     */
    private fun newVauDUrlList(): List<String> {
        val list = mutableListOf<String>()
        for (i in 1 until 7) {
            list.add("https://guide-images-test.storage.example/activity/configure_image/20240523/${i}.webp")
        }
        return list
    }

    private fun newVauPUrlList(): List<String> {
        val list = mutableListOf<String>()
        for (i in 1 until 7) {
            list.add("https://guide-images.storage.example/activity/configure_image/20240527/Webp/${i}.webp")
        }
        return list
    }

    /**
     * Titles and descriptions are indexed in step with the image list, so index i supplies the
     * text for page i.
     */
    private fun newTitleList(context: Context): List<String> {
        return listOf(context.getString(R.string.select_a_mode),
            context.getString(R.string.display_up_to_5_trend_lines),
            context.getString(R.string.set_stop_loss_and_take_profit_levels),
            context.getString(R.string.easily_view_and_modify_your_charts),
            context.getString(R.string.set_your_preferred_indicators),
            context.getString(R.string.draw_your_own_charts))
    }

    private fun newDesList(context: Context): List<String> {
        return listOf(context.getString(R.string.tap_on_settings_or_to_landscape_mode),
            context.getString(R.string.choose_which_lines_toggle_remove_them),
            context.getString(R.string.easily_set_and_step_take_step_to_simply_the_x),
            context.getString(R.string.move_back_and_this_available_same_product),
            context.getString(R.string.toggle_between_main_explore_you_extra_lines),
            context.getString(R.string.draw_trendlines_highlight_and_your_charts))
    }

    private fun newIndicatorAdapter(): IndicatorAdapter {
        return IndicatorAdapter()
    }

    private fun newDataAdapter(): DataAdapter {
        return DataAdapter()
    }

    private fun newPositionList(): MutableList<Int> {
        return mutableListOf()
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupKLineGuideBinding.bind(popupImplView)
        binding?.let {
            guideDataList = buildGuideData(vauPUrl)
            // One grid column per page, so all indicator bars share a single row.
            val manager = GridLayoutManager(context, guideDataList?.size ?: 0)
            it.rvIndicator.layoutManager = manager
            it.rvIndicator.adapter = indicatorAdapter
            it.rvIndicator.addItemDecoration(GridSpacingDecoration(DpConverter.dp2px(4).toInt()))
            // Both adapters start on the same list instance, so isShow changes made to its items
            // are seen by both.
            indicatorAdapter.setNewInstance(guideDataList)
            dataAdapter.setNewInstance(guideDataList)
            it.vpGuide.adapter = dataAdapter
            // Reports the first page up front. If onPageSelected later fires for position 0 too,
            // the position set in trackPageView drops the repeat.
            trackPageView(0)
            it.vpGuide.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    updateSelection(position)
                    trackPageView(position)
                }

            })
            it.tvNext.setOnClickListener { v ->
                onNextClick(it, v)
            }
        }
    }

    // Each page view is reported only once
    fun trackPageView(position: Int) {
        if (buryPointPositionArray.contains(position)) {
            return
        }
        // Page names are one-based: position 0 is sent as Page1 and position 5 as Page6.
        SensorsTracker.trackEvent(
            trackEventName = "trade_kline_user_guide_page_view",
            params = mapOf(
                PairBuilder.of("Page_name", "Page${position + 1}")
            )
        )
        buryPointPositionArray.add(position)
    }

    /**
     * Maps each image URL to a page. A missing title or description for an index becomes null
     * through getOrNull, and only the first page starts with isShow set.
     */
    fun buildGuideData(imgList: List<String>): MutableList<NewGuideData> {
        return imgList.mapIndexed { index, s ->
            NewGuideData(
                title = titleList.getOrNull(index),
                imgUrl = s,
                description = desList.getOrNull(index),
                isShow = index == 0
            )
        }.toMutableList()
    }

    private fun onNextClick(binding: PopupKLineGuideBinding, v: View) {
        // With six pages the last index is 5, so a tap there dismisses instead of advancing.
        if (currentPage == (guideDataList?.size?:0) - 1) {
            dismiss()
        } else {
            // The pre-increment moves currentPage first, e.g. from 2 to 3. The pager change then
            // fires onPageSelected for the same position, which repeats the same selection state
            // and is dropped by the tracking set.
            binding.vpGuide.setCurrentItem(++currentPage)
            updateSelection(currentPage)

        }
        // Reports the click to the auto-track analytics helper whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun updateSelection(position: Int) {
        currentPage = position
        // The first pass clears every flag and the second sets only the item at position, so
        // exactly one item is marked when position is in range. Both passes change the existing
        // items in place and return them.
        guideDataList = guideDataList?.map {
            it.isShow = false
            it
        }?.mapIndexed { index, newGuideData ->
            newGuideData.isShow = index == position
            newGuideData
        }?.toMutableList()
        if (currentPage == (guideDataList?.size?:0) - 1) {
            binding?.tvNext?.text = context.getString(R.string.get_started)
        } else {
            binding?.tvNext?.text = context.getString(R.string.next)
        }
        // Hands the rebuilt list to the indicator adapter so its bars redraw with the new flags.
        indicatorAdapter.setList(guideDataList)
    }


    @Keep
    data class NewGuideData (
        val title: String? = null,
        val imgUrl: String? = null,
        val description: String? = null,
        var isShow:Boolean = false
    )

    override fun getImplLayoutId(): Int {
        return R.layout.popup_k_line_new_guide
    }

    /**
     * Binds one pager page: the title, the description and, when a URL is present, the image
     * loaded through Glide with the adapter's context.
     */
    inner class DataAdapter : ItemListAdapter<NewGuideData>(R.layout.item_recycler_k_line_new_guide) {

        override fun convert(
            holder: BaseViewHolder,
            data: NewGuideData,
        ) {
            holder.setText(R.id.tvTitle, data.title)
                .setText(R.id.tvData, data.description)
            data.imgUrl?.let {
                holder.getView<AppCompatImageView>(R.id.ivData).apply {
                    Glide.with(this@DataAdapter.context).load(it).into(this)
                }
            }
        }

    }

    inner class IndicatorAdapter : ItemListAdapter<NewGuideData>(R.layout.item_recycler_k_line_new_guide_indicator) {

        override fun convert(holder: BaseViewHolder, data: NewGuideData) {
            // Picks the bar background by isShow, so the current page's bar uses a different
            // drawable from the rest.
            holder.setBackgroundResource(R.id.viewLine,
                if (data.isShow) {
                    R.drawable.draw_shape_c1e1e1e_cebffffff_r100
                } else {
                    R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
                })
        }
    }

}
