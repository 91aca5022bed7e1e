/*
 * Shows a six-page guide in a bottom popup. A ViewPager2 holds the pages, each playing a Lottie
 * animation loaded from a URL above a title and description, and a row of indicator bars sits
 * beneath it. buildGuideItems pairs each URL in vauProductUrl with the title and description at
 * the same index, and both adapters receive that list. currentPage and each item's isShow flag
 * hold the selection. updateSelection rewrites them, then refreshes the indicators and the button
 * text whenever a page is chosen by swipe or by the next button. trackPageView reports each page
 * at most once for each popup instance.
 */
package cn.com.obmerel.common.view.popup

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.com.obmerel.R
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import unnamed.AdapterItem
import unnamed.AnalyticsHelper
import unnamed.KLineNewGuidePopupBinding
import unnamed.PopupBuilder
import unnamed.DimensionUtils
import unnamed.SpaceItemDecoration
import unnamed.ThemeManager

class KLineNewGuidePopup(context: Context) : BottomPopupView(context) {
    companion object {
        /**
         * Returns null when context is null. The result of K() is cast back, so any other type
         * would throw ClassCastException. The height cap is 0.75 of DimensionUtils.e().
         */
        fun create(context: Context?): KLineNewGuidePopup? {
            return context?.let {
                PopupBuilder.PopupBuilderOptions(it)
                    .q(
                        ThemeManager.a()
                            .a(it, R.attr.color_cffffff_c262930)
                    )
                    .p((DimensionUtils.e() * 0.75).toInt()).a(
                        KLineNewGuidePopup(it)
                    ).K() as KLineNewGuidePopup
            }
        }
    }

    /**
     * Stays null until E() binds the layout, which is why updateSelection reaches it only through
     * safe calls.
     */
    private var binding: KLineNewGuidePopupBinding? = null
    /**
     * Index of the selected page, written both by the next button and by updateSelection.
     */
    private var currentPage = 0
    /**
     * Null until E() builds the items, and replaced with a new list on every updateSelection.
     */
    private var guideItems: List<NewGuideData>? = null

    private val indicatorAdapter by lazy { IndicatorAdapter() }
    private val dataAdapter by lazy { DataAdapter() }
    /**
     * Pages already reported to analytics; it holds at most one entry for each page position.
     */
    private val buryPointPositionArray by lazy { mutableListOf<Int>() }

    // Lottie animation sources, one per guide page
    private val vjpProductUrl: List<String> by lazy {
        listOf(
            "https://static.site-one.example/activity/configure_image/20240628/Json/1.json",
            "https://static.site-one.example/activity/configure_image/20240628/Json/2.json",
            "https://static.site-one.example/activity/configure_image/20240628/Json/3.json",
            "https://static.site-one.example/activity/configure_image/20240628/Json/4.json",
            "https://static.site-one.example/activity/configure_image/20240628/Json/5.json",
            "https://static.site-one.example/activity/configure_image/20240628/Json/6.json"
        )
    }

    private val vjpDebugUrl: List<String> by lazy {
        listOf(
            "https://staging.site-one.example/activity/configure_image/20240617/Json/1.json",
            "https://staging.site-one.example/activity/configure_image/20240617/Json/2.json",
            "https://staging.site-one.example/activity/configure_image/20240617/Json/3.json",
            "https://staging.site-one.example/activity/configure_image/20240617/Json/4.json",
            "https://staging.site-one.example/activity/configure_image/20240617/Json/5.json",
            "https://staging.site-one.example/activity/configure_image/20240617/Json/6.json"
        )
    }

    private val vauDebugUrl: List<String> by lazy {
        listOf(
            "https://staging.site-two.example/activity/configure_image/20240523/1.json",
            "https://staging.site-two.example/activity/configure_image/20240523/2.json",
            "https://staging.site-two.example/activity/configure_image/20240523/3.json",
            "https://staging.site-two.example/activity/configure_image/20240523/4.json",
            "https://staging.site-two.example/activity/configure_image/20240523/5.json",
            "https://staging.site-two.example/activity/configure_image/20240523/6.json"
        )
    }

    private val vauProductUrl: List<String> by lazy {
        listOf(
            "https://static.site-two.example/activity/configure_image/20240527/Json/1.json",
            "https://static.site-two.example/activity/configure_image/20240527/Json/2.json",
            "https://static.site-two.example/activity/configure_image/20240527/Json/3.json",
            "https://static.site-two.example/activity/configure_image/20240527/Json/4.json",
            "https://static.site-two.example/activity/configure_image/20240527/Json/5.json",
            "https://static.site-two.example/activity/configure_image/20240527/Json/6.json"
        )
    }

    /**
     * Index-aligned with the URL lists, so page i shows titleList[i]; buildGuideItems uses
     * getOrNull, so a shorter list gives null titles instead of throwing.
     */
    private val titleList: List<String> by lazy {
        listOf(
            context.getString(R.string.select_a_mode),
            context.getString(R.string.display_up_to_5_trend_lines),
            context.getString(R.string.set_stop_loss_and_take_profit_levels),
            context.getString(R.string.easily_view_and_modify_your_charts),
            context.getString(R.string.set_your_preferred_indicators),
            context.getString(R.string.draw_your_own_charts)
        )
    }

    private val desList: List<String> by lazy {
        listOf(
            context.getString(R.string.tap_on_settings_or_to_landscape_mode),
            context.getString(R.string.choose_which_lines_toggle_remove_them),
            context.getString(R.string.easily_set_and_step_take_step_to_simply_the_x),
            context.getString(R.string.move_back_and_this_available_same_product),
            context.getString(R.string.toggle_between_main_explore_you_extra_lines),
            context.getString(R.string.draw_trendlines_highlight_and_your_charts)
        )
    }

    override fun E() {
        super.E()
        binding = KLineNewGuidePopupBinding.bind(popupImplView)
        binding?.let {
            guideItems = buildGuideItems(vauProductUrl)

            // The span count equals the page count, so with six items all six indicators fit on
            // one row.
            val gridLayoutManager = GridLayoutManager(context, guideItems?.size ?: 0)
            it.indicatorRecycler.layoutManager = gridLayoutManager
            it.indicatorRecycler.adapter = indicatorAdapter
            val space = DimensionUtils.a(4).toInt()
            it.indicatorRecycler.addItemDecoration(SpaceItemDecoration(space))
            indicatorAdapter.e0(guideItems)
            dataAdapter.e0(guideItems)
            it.viewPager.adapter = dataAdapter
            // The first page is reported here directly; if the page callback later reports page 0
            // as well, trackPageView's duplicate check drops it.
            trackPageView(0)
            // Keeps the selection state and the analytics in step with swipes as well as button
            // taps.
            it.viewPager.g(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateSelection(position)
                    trackPageView(position)
                }
            })

            it.nextButton.setOnClickListener { _ ->
                if (currentPage == (guideItems?.size ?: 0) - 1) {
                    p()
                } else {
                    currentPage++
                    it.viewPager.currentItem = currentPage
                    updateSelection(currentPage)
                }
            }
        }
    }

    private fun trackPageView(position: Int) {
        // A position already in the list returns early, so swiping back to a page sends no second
        // event.
        if (buryPointPositionArray.contains(position)) return
        AnalyticsHelper.d.a().k(
            "trade_kline_user_guide_page_view",
            mapOf("Page_name" to "Page${position + 1}")
        )
        buryPointPositionArray.add(position)
    }


    private fun buildGuideItems(imgUrlList: List<String>): List<NewGuideData> {
        // Only index 0 starts with isShow true, so the first indicator is highlighted before any
        // page change.
        return imgUrlList.mapIndexed { index, imgUrl ->
            NewGuideData(
                title = titleList.getOrNull(index),
                imgUrl = imgUrl,
                description = desList.getOrNull(index),
                isShow = index == 0
            )
        }.toMutableList()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_k_line_new_guide

    @Keep
    data class NewGuideData(
        val title: String? = null,
        val imgUrl: String? = null,
        val description: String? = null,
        var isShow: Boolean = false
    )

    inner class DataAdapter : AdapterItem<NewGuideData>(R.layout.item_recycler_k_line_new_guide) {
        @SuppressLint("CheckResult")
        override fun convertItem(holder: BaseViewHolder, item: NewGuideData) {
            // A null title or description from getOrNull is passed straight to setText.
            holder.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvData, item.description)
            item.imgUrl?.let {
                val lavData = holder.getView<LottieAnimationView>(R.id.lavData)
                lavData.setAnimationFromUrl(it)
                // A load failure is only printed to the stack trace, and the page keeps its title
                // and description.
                lavData.setFailureListener {
                    it.printStackTrace()
                }
                lavData.v()
            }
        }
    }

    inner class IndicatorAdapter :
        AdapterItem<NewGuideData>(R.layout.item_recycler_k_line_new_guide_indicator) {
        override fun convertItem(holder: BaseViewHolder, item: NewGuideData) {
            // Each bar's background comes only from its item's isShow flag, so exactly the
            // selected page's bar uses the first drawable.
            holder.setBackgroundResource(
                R.id.viewLine,
                if (item.isShow) R.drawable.draw_shape_c3d3d3d_cdeffffff_r3 else R.drawable.draw_shape_c1f3d3d3d_c1fffffff_r3
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelection(position: Int) {
        currentPage = position
        // The first pass clears every flag and the second sets only the selected index; for
        // position 2 only item 2 ends up true. Both passes change the existing NewGuideData
        // objects in place, so the objects held by the data adapter change too.
        guideItems = guideItems?.map {
            it.isShow = false
            it
        }?.mapIndexed { index, data ->
            data.isShow = index == position
            data
        }?.toMutableList()
        // The last index shows the get_started text; any other page, or a null list (where the
        // comparison with null is false), shows next.
        binding?.nextButton?.text =
            if (currentPage == guideItems?.size?.minus(1)) context.getString(R.string.get_started)
            else context.getString(R.string.next)
        indicatorAdapter.d0(guideItems)
    }
}
