/*
 * Shows one economic calendar entry, with its detail fields, a chart and a follow/unfollow button,
 * and leaves the fetching and follow state to the presenter. initIntent hands the "calendar_id"
 * extra to the presenter, and loadData and onResume ask it for the detail. The results come back
 * through the view callbacks: showCalendarDetail, showCalendarChart and refreshFollowState. The
 * included empty layout works as an error overlay. onResume shows it, showCalendarChart hides it,
 * and tapping it shows loading and requests the chart data again.
 */
package cn.com.obmerel.home.activity

import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.discover.CalendarChartObjBean
import cn.com.obmerel.data.discover.EconomicCalendarObjBean
import cn.com.obmerel.home.model.EconomicCalendarModel
import cn.com.obmerel.home.presenter.EconomicCalendarPresenter
import unnamed.ActivityEconomicCalendarBinding
import unnamed.DrawableUtils
import unnamed.EconomicCalendarView
import unnamed.ThemeManager

/**
 * description ：财经日历
 */
class EconomicCalendarActivity : BaseFrameActivity<EconomicCalendarPresenter, EconomicCalendarModel>(), EconomicCalendarView {

    /**
     * Built on first access, so the content set in onCreate and every later view lookup share one
     * inflated hierarchy.
     */
    private val binding by lazy { ActivityEconomicCalendarBinding.inflate(layoutInflater) }

    override fun showCalendarChart(timeList: ArrayList<Long>, chartDataList: ArrayList<CalendarChartObjBean?>) {
        binding.includeEmptyLayout.root.visibility = View.GONE
        binding.chartView.setData(timeList, chartDataList)
    }

    override fun showCalendarDetail(dataBean: EconomicCalendarObjBean) {
        val importance: String
        // Maps the raw importance to a localized label; any value other than "high" or "medium",
        // null included, gets the low label.
        when (dataBean.importance) {
            "high" -> {
                importance = resources.getString(R.string.high)
            }

            "medium" -> {
                importance = resources.getString(R.string.medium)
            }

            "low" -> {
                importance = resources.getString(R.string.low)
            }

            else -> {
                importance = resources.getString(R.string.low)
            }
        }
        // The label is stored in the presenter and read back for tvImportance below.
        presenter.setImportance(importance)
        binding.apply {
            tvPublishTime.text = dataBean.publishTime
            tvCountry.text = dataBean.country
            tvTitle.text = dataBean.title
            tvPrevious.text = dataBean.previous
            tvConsensus.text = dataBean.consensus
            tvActual.text = dataBean.actualVal
            tvImportance.text = presenter.getImportance()
            var resultBg: Int = R.drawable.shape_cc6c6c6_r6
            // The badge background follows the same levels, but an unrecognized value such as
            // "urgent" gets the gray shape while its label still reads low.
            resultBg = when (dataBean.importance) {
                "high" -> R.drawable.shape_cff0033_r4
                "low" -> R.drawable.draw_shape_c733d3d3d_c1fffffff_r4
                "medium" -> R.drawable.draw_shape_c07cca4_r4
                else -> R.drawable.shape_cc6c6c6_r6
            }
            tvImportance.background = DrawableUtils.getDrawable(context, resultBg)
        }
    }

    override fun refreshFollowState() {
        // The button is shown only when isRemind is 0 or 1, so any other value, such as -1, hides
        // it.
        binding.tvFollow.visibility = if(presenter.isRemind() == 1 || presenter.isRemind() == 0){
            View.VISIBLE
        }else{
            View.GONE
        }
        // 0 shows "follow" and any other value shows "unfollow"; both branches set result -1
        // (Activity.RESULT_OK), so the caller sees OK after every refresh.
        if(presenter.isRemind() == 0){
            binding.tvFollow.text = getString(R.string.follow)
            setResult(-1)
        }else {
            binding.tvFollow.text = getString(R.string.unfollow)
            setResult(-1)
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {

            R.id.ivLeft -> { finish() }
            // Tapping the error overlay retries the chart request.
            R.id.includeEmptyLayout -> {
                showLoading()
                presenter.finCalendarChartData()
            }
            R.id.tvFollow -> {
                presenter.checkFollow()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // When isRemind is not -1, the error overlay is shown before the detail is requested
        // again, and a later showCalendarChart hides it.
        if (presenter.isRemind() != -1) {
            binding.includeEmptyLayout.root.setBackgroundColor(ThemeManager.getInstance().getColor(context,R.attr.mainLayoutBg))
            binding.includeEmptyLayout.apply {
                tvTitleNd.text = getString(R.string.whoops)
                tvTitleNd.visibility = View.VISIBLE
                tvMsgNd.text = getString(R.string.something_went_wrong_try_again)
                root.visibility = View.VISIBLE
            }
            presenter.finCalendarDetail()
        }
    }

    override fun loadData() {
        super.loadData()
        presenter.finCalendarDetail()
    }

    override fun initListener() {
        super.initListener()
        binding.includeTitle.ivLeft.setOnClickListener(this)
        binding.tvFollow.setOnClickListener(this)
        binding.includeEmptyLayout.root.setOnClickListener(this)
    }

    override fun initIntent() {
        super.initIntent()
        // A missing extra becomes an empty id.
        val id = intent?.extras?.getString("calendar_id") ?: ""
        presenter.setDataId(id)
    }

    override fun initTitle() {
        super.initTitle()
        binding.includeTitle.tvTitle.text = getString(R.string.economic_calendar)
    }
}
