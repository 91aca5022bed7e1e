/*
 * Shows economic calendar entries for a chosen date, and lets the user filter them, pick a date,
 * open an entry and switch its reminder on or off. The list comes from a view model scoped to the
 * parent fragment. initData sets today's date and runs the first query, and createObserver feeds
 * uiListLiveData into the adapter and refresh layout. Filter results, date picks, pull-to-refresh
 * and the "change_of_economic_calendar" bus message each lead back to queryCalendarList. The
 * EventBus registration made in initParam is paired with the unregister in onDestroy, and reminder
 * toggles update the row locally before calling the view model.
 */
package cn.com.torrovo.signals.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.signals.activity.EconomicCalendarActivity
import cn.com.torrovo.signals.activity.FiltersActivity
import cn.com.torrovo.signals.viewModel.EconomyCalendarViewModel
import cn.com.torrovo.widget.NoDataView
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityLauncher
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.ComputeResultContract
import unnamed.ContextColorUtils
import unnamed.DateUtils
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentBinding
import unnamed.ImportanceAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.UserSession
import unnamed.ifNull
import unnamed.observeUiList
import unnamed.setClickListener
import unnamed.toIntOrDefault

open class EconomyCalendarFragmentMain<VB : FragmentBinding> : BaseMvvmBindingFragment<VB>() {

    // Shared with the parent fragment
    private val viewModel: EconomyCalendarViewModel by viewModels(ownerProducer = { getParentFragmentOwner() })

    /**
     * Stays null until initListener runs, so a filter click before that does nothing.
     */
    private var filterLauncher: ActivityLauncher? = null

    /**
     * Holds the last date shown in the label, so the date picker reopens on that date instead of
     * today.
     */
    private var selectedCalendar: Calendar? = null

    /**
     * Lazy because createEmptyAdapter needs requireContext, which only works once the fragment is
     * attached.
     */
    private val adapter: ImportanceAdapter by lazy {
        createEmptyAdapter()
    }

    private fun createEmptyAdapter(): ImportanceAdapter {
        return ImportanceAdapter().apply {
            setEmptyView(NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_calendar))
            })
        }
    }

    private fun hideSkeletonCallback() {
        binding.skeleton.hideSkeleton()
    }

    /**
     * Keeps the label and selectedCalendar in step; the label always uses day/month/year with
     * two-digit day and month.
     */
    private fun updateDateLabel(calendar: Calendar) {
        selectedCalendar = calendar
        binding.dateView.text = DateUtils.formatDate(calendar.time, "dd/MM/yyyy")
    }

    override fun createObserver() {
        super.createObserver()
        // The observer is tied to the view lifecycle, and the skeleton shown in initView is hidden
        // once list data arrives.
        viewModel.uiListLiveData.observeUiList(viewLifecycleOwner, adapter, binding.refreshLayout) {
            hideSkeletonCallback()
        }
    }

    override fun initListener() {
        super.initListener()
        // Load-more is off because each query replaces the whole list rather than paging.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        // The result contract is registered here and its result is routed to onFilterResult; the
        // launch reference is wrapped so onFilterClick can start FiltersActivity later.
        filterLauncher = ActivityLauncher(registerForActivityResult(ComputeResultContract()) { onFilterResult(it) }::launch)
        binding.filterView.setClickListener { onFilterClick(it) }
        binding.dateView.setClickListener { onDateClick(it) }
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            onItemClick(quickAdapter, view, position)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Registering here without the unregister in onDestroy would leave the bus holding this
        // fragment.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        updateDateLabel(Calendar.getInstance())
        viewModel.queryCalendarList()
    }

    override fun initView() {
        binding.skeleton.showSkeleton()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = DimensionUtils.dpToPx(8),
                color = ContextColorUtils.getAttrColor(
                    requireContext(),
                    R.attr.color_c0a1e1e1e_c0affffff
                )
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // Syncs a reminder change made on another screen into the matching row, if that row is
        // loaded.
        if (event.tag == "change_economic_calendar_state") {
            if (event.data !is MutableMap<*, *>) return
            val rawDataId = (event.data as MutableMap<*, *>)["dataId"] ?: return
            val dataId = runCatching { rawDataId as String }.getOrNull().ifNull()
            // Gives -1 when no row has this dataId; getOrNull(-1) is then null, so nothing is
            // changed.
            val index = adapter.data.indexOfFirst { CalendarObjFinindex -> CalendarObjFinindex.dataId == dataId }
            adapter.data.getOrNull(index)?.apply {
                // A missing or non-Int isRemind is passed through toIntOrDefault rather than
                // stored as null.
                isRemind = ((event.data as MutableMap<*, *>)["isRemind"] as? Int).toIntOrDefault()
            }
            // The payload asks the adapter for a partial rebind of just this row.
            if (index >= 0) adapter.notifyItemChanged(index, "mo_payload")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Only this one tag triggers a reload; any other string posted on the bus is ignored.
        when (tag) {
            "change_of_economic_calendar" -> {
                viewModel.queryCalendarList()
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.queryCalendarList()
    }

    private fun onFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Absent extras fall back to "all" for both filters.
            viewModel.importance = result.data?.getStringExtra("importance") ?: "all"
            viewModel.areaCode = result.data?.getStringExtra("areaCode") ?: "all"
            // autoRefresh starts the refresh animation and fires the refresh listener, which runs
            // the query with the new filters.
            binding.refreshLayout.autoRefresh()
        }
    }

    private fun onFilterClick(view: View) {
        // The current filters are passed along so the filter screen opens with them already
        // selected.
        filterLauncher?.launch(
            FiltersActivity.createIntent(
                requireContext(),
                viewModel.areaCode,
                viewModel.importance
            )
        )
    }

    private fun onDateClick(view: View) {
        showDatePicker()
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Reads from the fragment's own adapter rather than the callback parameter; a null item
        // sends a null calendar_id.
        val calendarObjFinindex = this.adapter.getItem(position)
        openActivity(
            EconomicCalendarActivity::class.java,
            bundleOf("calendar_id" to calendarObjFinindex?.dataId)
        )
        // The zero-based position is sent to trackDiscoverClick, which adds one for mkt_rank.
        trackDiscoverClick(calendarObjFinindex?.dataId.ifNull().toString(), position, "")
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        when {
            view.id == R.id.ivState -> {
                // Guests are sent to login, and the row is left unchanged.
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    return
                }

                val calendarObjFinindex = this.adapter.getItem(position)
                val remindValue =
                    (calendarObjFinindex?.isRemind).toIntOrDefault()
                // Only the values 0 and 1 are toggled; any other reminder state ignores the tap.
                if (remindValue in 0..1) {
                    when {
                        // A value of 0 becomes 1 and sets up a reminder, and a value of 1 becomes
                        // 0 and cancels it. The row changes before the request's outcome is known.
                        calendarObjFinindex != null && calendarObjFinindex.isRemind == 0 -> {
                            this.adapter.data.getOrNull(position)?.isRemind = 1
                            viewModel.setUpRemind(calendarObjFinindex.dataId)
                        }

                        else -> {
                            this.adapter.data.getOrNull(position)?.isRemind = 0
                            viewModel.cancelRemind(calendarObjFinindex?.dataId)
                        }
                    }
                    this.adapter.notifyItemChanged(position, "mo_payload")
                }
            }

        }
    }

    private fun getParentFragmentOwner() = requireParentFragment()

    private fun showDatePicker() {
        val parsedDate = selectedCalendar ?: Calendar.getInstance()
        // The picked year, month and day are written onto a calendar at the current time, so the
        // time of day stays the present one.
        val calendar = Calendar.getInstance().apply {
            time = Date()
        }
        val year = parsedDate.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog uses, so it
        // is passed through unchanged.
        val month = parsedDate.get(Calendar.MONTH)
        val day = parsedDate.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            requireContext(),
            R.style.VFXDateDialogTheme,
            DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
                calendar.set(Calendar.YEAR, selectedYear)
                calendar.set(Calendar.MONTH, selectedMonth)
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay)
                // The picked date is formatted as dd/MM/yyyy, parsed back to millis and
                // reformatted as yyyy-MM-dd for queryDate. For example, day 7 with month index 0
                // becomes "07/01/…" and then "…-01-07".
                val date = DateUtils.getFormat("dd/MM/yyyy").format(Date(calendar.timeInMillis))
                viewModel.queryDate = DateUtils.formatEpochString(
                    DateUtils.parseToMillis(date, "dd/MM/yyyy").orEmpty(),
                    "yyyy-MM-dd"
                )
                // The label is updated first, so the next picker opens on the date just chosen.
                updateDateLabel(calendar)
                viewModel.queryCalendarList()
            },
            year,
            month,
            day
        ).show()
    }

    private fun trackDiscoverClick(mktId: String, mktPos: Int, targetUrl: String) {
        val properties = JSONObject()
        properties.put("belong_tab_name", "")
        properties.put("module_id", "")
        properties.put("module_name", "")
        properties.put("module_rank", "")
        properties.put("mkt_id", mktId)
        properties.put("mkt_name", "")
        // Turns the zero-based adapter position into a rank starting at one, so position 0 is sent
        // as 1. The module and name fields are sent as empty strings.
        properties.put("mkt_rank", mktPos + 1)
        properties.put("target_url", targetUrl)
        SensorsTracker.trackEvent("App_DiscoverPage_Click", properties)
    }

}
