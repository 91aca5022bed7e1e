/*
 * Shows a rotating image banner of promotional events with a page indicator, an optional close
 * button and analytics for swipes, clicks and closing. initView must run first to install the
 * image adapter and attach the banner to the activity lifecycle; setData then fills the pages, and
 * initListener wires the close, page-change and click handlers. The current event object is kept
 * in imgAdvertInfoObj so the listeners can map a page position back to its event.
 * hideOperationBanner and resetData clear it, after which swipes and clicks report an empty id and
 * jump with a null target.
 */
package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ImgAdvertInfoObj
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnBannerListener
import com.bumptech.glide.request.RequestOptions
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.AppJumper
import unnamed.ImageLoader2
import unnamed.PageChangeListenerAdapter
import unnamed.SensorsTracker
import unnamed.ViewBannerGroupBinding
import unnamed.clickNoRepeat
import unnamed.ViewUtils2

class BannerGroupView @JvmOverloads constructor(
    context : Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = ViewBannerGroupBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved lazily on first banner click; checkNotNull throws IllegalStateException if the
     * lookup returns null.
     */
    private val mActivity: Activity by lazy { checkNotNull(ViewUtils2.findActivity(this)) }

    private var imgAdvertInfoObj: ImgAdvertInfoObj? = null

    /**
     * Call before setData: the adapter starts with an empty list, and setData later supplies the
     * URLs through setDatas.
     */
    fun initView(activity: FragmentActivity){
        binding.banner.setAdapter(BannerImageAdapterImpl(
            activity,
            emptyList()))
            .setScrollTime(1000)
            .addBannerLifecycleObserver(activity)
    }

    /**
     * Only drops the stored events; the banner keeps its visibility and autoplay state.
     */
    fun resetData() {
        imgAdvertInfoObj = null
    }

    /**
     * block runs only when at least one image URL is found and the banner is shown; every other
     * path hides the view without calling block.
     */
    fun setData(bannerData: ImgAdvertInfoObj?, block : () -> Unit = {}) {

        if (bannerData == null) {
            hideOperationBanner()
            return
        }

        // An empty list is hidden here; a null list passes, yields no URLs and is hidden at the
        // empty-list branch below.
        if (bannerData.eventsList != null && bannerData.eventsList.isEmpty()) {
            hideOperationBanner()
            return
        }

        this.imgAdvertInfoObj = bannerData

        val bannerList = mutableListOf<String>()

        // Only non-null imgUrl values are collected, so bannerList can be shorter than eventsList,
        // e.g. three events with one missing imgUrl give two pages.
        bannerData.eventsList?.forEachIndexed { index, dataObj ->
            bannerData.eventsList?.getOrNull(index)?.imgUrl?.let {
                bannerList.add(it)
            }
        }

        // The close button appears only when showClose is exactly the string "true"; the indicator
        // shows only for two or more images, so a single URL hides it.
        if (bannerList.isNotEmpty()) {
            //是否显示关闭按钮
            binding.ivClose.visibility = if ("true" == bannerData.showClose) {
                View.VISIBLE

            } else {
                View.GONE
            }

            //如果数量不大于1，则隐藏指示器
            binding.indicator.visibility =
                if (bannerList.size > 1) View.VISIBLE else View.GONE

            //初始化数据指示器数量
            binding.indicator.initIndicatorCount(bannerList.size)
            binding.bannerBackground.visibility = View.VISIBLE
            binding.bannerBottomLine.visibility = View.VISIBLE
            // Pages are set before start so autoplay runs over the new data; the view is then made
            // visible and block runs last.
            binding.banner.setDatas(bannerList)
            binding.banner.start()
            ViewUtils2.updateVisibility(this, View.VISIBLE)
            block()

        }else{
            hideOperationBanner()
        }

    }

    /**
     * Each call adds another page-change listener, while the banner click handler is set through
     * setOnBannerListener.
     */
    fun initListener(bannerCloseListener : (String) -> Unit) {

        //关闭按钮点击
        binding.ivClose.clickNoRepeat {
            // The ids are read before hideOperationBanner, which clears imgAdvertInfoObj;
            // reversing the order would pass an empty string.
            bannerCloseListener(getEventIdList())
            hideOperationBanner()

            //点击关闭按钮
            AnalyticsHelper.logEvent("general_trades_banner_close_button_click")
        }

        //轮播图的滑动事件
        binding.banner.addOnPageChangeListener(
            object : PageChangeListenerAdapter {
                // pos indexes eventsList directly and getOrNull gives null past its end, which
                // yields an empty mkt_id; mkt_rank is 1-based, so the first page reports 1.
                override fun onPageSelected(pos: Int) {
                    binding.indicator.changeIndicator(pos)

                    //首页banner滑动
                    val dataObj = imgAdvertInfoObj?.eventsList?.getOrNull(pos)
                    val attributes = JSONObject()
                    attributes.put("mkt_id", dataObj?.eventId ?: "")
                    attributes.put("mkt_name", "")
                    attributes.put("mkt_rank", pos + 1)
                    SensorsTracker.track2("App_home_banner_view", attributes)

                }
            })

        //轮播图的点击事件
        binding.banner.setOnBannerListener(OnBannerListener { data: Any?, position: Int ->
            val dataObj = imgAdvertInfoObj?.eventsList?.getOrNull(position)
            val appjumpObj = dataObj?.appJumpDefModel
            // appjumpObj is null when no event is stored for this position, and it is passed to
            // AppJumper as is.
            AppJumper.jump(mActivity, appjumpObj)

            val attributes = JSONObject()
            attributes.put("mkt_id", dataObj?.eventId ?: "")
            attributes.put("mkt_name", "")
            attributes.put("mkt_rank", position + 1)
            attributes.put("target_url", appjumpObj?.urls?.def ?: "")
            SensorsTracker.track2("App_TradesBanner_Click", attributes)

        })
    }

    /**
     * Every page loads its URL with the same placeholder drawable for both loading and error.
     */
    private class BannerImageAdapterImpl(private val activity: FragmentActivity, list: List<String>) :
        BannerImageAdapter<String?>(list) {
        override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int){
            val readme = RequestOptions().placeholder(R.drawable.shape_placeholder)
                .error(R.drawable.shape_placeholder)
            ImageLoader2.load(activity, data, holder?.imageView, readme)
        }
    }

    /**
     * Joins the event ids with commas, e.g. ids a, b and c give "a,b,c"; a null or empty list
     * gives an empty string.
     */
    private fun getEventIdList(): String {
        if (imgAdvertInfoObj?.eventsList.isNullOrEmpty()) {
            return ""
        }

        return imgAdvertInfoObj?.eventsList?.map { it.eventId }?.joinToString(",") ?: ""

    }

    /**
     * Stops autoplay before hiding, runs block, then clears the stored events so later clicks and
     * swipes find no event.
     */
    fun hideOperationBanner(block : () -> Unit = {}) {
        binding.banner.stop()
        ViewUtils2.updateVisibility(this, View.GONE)
        block()
        imgAdvertInfoObj = null
    }

    fun start(){
        // Restarts autoplay only when the view is visible, so a hidden banner stays stopped; stop
        // has no such check.
        if (visibility == View.VISIBLE) {
            binding.banner.start()
        }
    }

    fun stop(){
        binding.banner.stop()
    }
}
