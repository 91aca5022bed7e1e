/*
 * Shows price alerts grouped by category in a tabbed pager and lets the user select and delete
 * them in batches. Page 0 covers every group, and page n covers group n-1 of the view model's
 * alert list. That list is requested again on every resume. Selection is kept on the alert objects
 * themselves through isSelect. The select-all icon, the delete button's count and the "select"
 * event are kept in step by selectAllIcon, countSelectItem and selectAll. Those icon and count
 * updates run only while the edit flag LiveData is true.
 */
package cn.com.torrovo.profile.activity.pricealert.activity

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.pricealtert.ProduceAlterGroupListData
import cn.com.torrovo.profile.activity.pricealert.fragment.PriceAlertsFragment
import cn.com.torrovo.profile.activity.pricealert.viewmodel.PriceAlertsManageViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.EmptyViewBinding
import unnamed.IndicatorType
import unnamed.PriceAlertsManageBinding
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.bindIndicator
import unnamed.bindPager
import unnamed.ifNull
import unnamed.setDebouncedClick

/**
 * Batch management of price alerts.
 */
open class PriceAlertsManageActivityMain<VB : PriceAlertsManageBinding, VM : PriceAlertsManageViewModel> :
    BaseMvvmActivity<VB, VM>(){

    /**
     * The select-all state is read back by comparing the view's start drawable to this lazily
     * created instance with ==, so the same instance must be reused each time.
     */
    val unselectedDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
            ?.apply {
                // setCompoundDrawablesRelative draws using the drawable's own bounds, so without
                // these bounds the icon would have zero size.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
    }
    val selectedDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.icon2_cb_tick_circle_c15b374)
            ?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
    }

    override fun onResume() {
        super.onResume()
        // The list observer skips rebuilding the pages when this reload returns the same alert
        // ids.
        mViewModel.getPriceWarn()
    }

    override fun initView() {
        // Making the stub visible inflates it, and the listener then sets the hint text, so the
        // empty view shows until the first non-empty list arrives.
        mBinding.emptyViewStub.apply {
            setOnInflateListener { _, inflated ->
                EmptyViewBinding.bind(inflated).hintView.setHintMessage(getString(R.string.no_alert))
            }
        }.also {
            it.visibility = View.VISIBLE
        }
        SensorsTracker.track("PriceAlertPage_View")
    }

    override fun initListener() {
        super.initListener()
        // Toggles edit mode, only when there are alerts
        mBinding.headerBar.setEndTextClickListener {

            val priceAlertListLiveData: List<ProduceAlterGroupListData>? = mViewModel.priceAlertListLiveData.value
            // Edit mode cannot be entered while the list is null or empty.
            if (priceAlertListLiveData.orEmpty().isEmpty()){
                return@setEndTextClickListener
            }
            val isEdit = mViewModel.isEditLiveData.value.ifNull(false)
            mViewModel.isEditLiveData.value = !isEdit
        }

        mBinding.selectAllView.setOnClickListener {

            // If the icon is currently the unselected one, this click selects everything.
            // setSelectIcon must run before selectAll, because selectAll reads the icon back to
            // decide each alert's isSelect.
            val drawable = mBinding.selectAllView.compoundDrawablesRelative.getOrNull(0)
            val selectIcon = drawable == unselectedDrawable
            setSelectIcon(selectIcon)
            selectAll()
            countSelectItem(mBinding.viewPager.currentItem)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Delete the selected alerts after confirmation
        mBinding.deleteButton.setDebouncedClick {
            // Matches the "Delete(n)" text that countSelectItem writes, so a zero count makes the
            // click do nothing.
            if (mBinding.deleteButton.text == "${getString(R.string.delete)}(0)"){
                return@setDebouncedClick
            }
            CenterActionDialog.Builder(this)
                .setTitle(getString(R.string.delete_alert))
                .setStartText(getString(R.string.no))
                .setEndText(getString(R.string.yes))
                .setOnEndListener{
                    // Passes the page index so the view model knows whether the whole list or a
                    // single group is meant.
                    mViewModel.deletePriceWarn(mBinding.viewPager.currentItem)
                }
                .build()
                .showDialog()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Edit mode
        mViewModel.isEditLiveData.observe(this){ isEdit ->
            if (isEdit == true){
                mBinding.headerBar.setEndText(getString(R.string.done))
                mBinding.bottomBar.visibility = View.VISIBLE
                selectAllIcon(mBinding.viewPager.currentItem)
                countSelectItem(mBinding.viewPager.currentItem)
                SensorsTracker.track("PriceAlertPage_ManageBtn_Click")
            }else{
                mBinding.headerBar.setEndText(getString(R.string.manage))
                // The manage button stays hidden when there is nothing to manage.
                mBinding.headerBar.setEndTextVisible(mViewModel.priceAlertListLiveData.value.orEmpty().isNotEmpty())
                mBinding.bottomBar.visibility = View.GONE
            }
        }

        mViewModel.priceAlertListLiveData.observe(this){
            if (!it.isNullOrEmpty()){
                mBinding.headerBar.setEndText(getString(R.string.manage))
                mBinding.headerBar.setEndTextVisible(true)
                mBinding.emptyViewStub.visibility = View.GONE
                mBinding.listContainer.visibility = View.VISIBLE

                // Skip rebuilding the pages when the set of alert ids is unchanged
                val oldData: List<String>? = mViewModel.oldData
                val list: List<String> = it.flatMap {
                    it.list.orEmpty()
                }.flatMap {
                    it.list.orEmpty()
                }.map {
                    it.id.ifNull()
                }
                // This compares the ids as sets, ignoring order and duplicates. For example, [a,b]
                // and [b,a,a] count as unchanged, so the pages and their selections are kept.
                if (oldData != null && oldData.containsAll(list) && list.containsAll(oldData)){
                    return@observe
                }

                // Tab titles: one per group with its alert count, plus "all" in front
                val tab: MutableList<String> =
                    it.map {
                        "${ShareDataManager.getCategoryName(this, it.groupName.ifNull())} (${it.list?.flatMap { it.list ?: emptyList() }?.size})"
                    }
                        .toMutableList()

                // The "all" tab goes first, with the total across groups. For example, groups
                // holding 2 and 3 alerts give the tabs "All (5)", "X (2)" and "Y (3)".
                tab.add(0,"${getString(R.string.all)} (${it.asSequence().flatMap { it.list ?: emptyList() }.flatMap { it.list ?: emptyList() }.count()})")

                // Each fragment receives its page position as a string, so position 0 is the
                // combined page.
                val newItems: MutableList<PriceAlertsFragment> =
                    tab.mapIndexed { index, _ -> PriceAlertsFragment.newInstance(index.toString()) }
                        .toMutableList()

                mBinding.viewPager.bindPager(newItems, tab,
                    supportFragmentManager,
                    this)
                mBinding.indicator.bindIndicator(
                    mBinding.viewPager,
                    tab,
                    IndicatorType.LINE_INDICATOR
                ){ position: Int ->
                    selectAllIcon(position)
                    // Switching tabs recomputes the icon and count for the new page and broadcasts
                    // the new position.
                    countSelectItem(position)
                    mViewModel.sendEvent(DataEvent(mBinding.viewPager.currentItem.toString()))
                }
                // Keeps every page alive instead of recreating pages when the user swipes between
                // them.
                mBinding.viewPager.offscreenPageLimit = newItems.size

                selectAllIcon(mBinding.viewPager.currentItem)
                countSelectItem(mBinding.viewPager.currentItem)
                // Broadcasts the current position after a rebuild, just as a tab change does.
                mViewModel.sendEvent(DataEvent(mBinding.viewPager.currentItem.toString()))
                mViewModel.updatePrice()
                // Remember the current ids to detect changes on the next update
                mViewModel.oldData = it.flatMap {
                    it.list.orEmpty()
                }.flatMap {
                    it.list.orEmpty()
                }.map {
                    it.id.ifNull()
                }.toMutableList()
            }else{
                // Empty view
                mBinding.emptyViewStub.visibility = View.VISIBLE
                mBinding.listContainer.visibility = View.GONE

                // Leaving edit mode here also hides the bottom bar through the edit observer.
                mViewModel.isEditLiveData.value = false
                mBinding.headerBar.setEndTextVisible(false)
            }
        }

        lifecycleScope.launch{
            // Picks up the "select" event that selectAll sends, so the icon and count follow any
            // change in selection.
            mViewModel.eventFlow.collectLatest{
                if (it == "select") {
                    selectAllIcon(mBinding.viewPager.currentItem)
                    countSelectItem(mBinding.viewPager.currentItem)
                }
            }
        }
    }

    // Shows the "select all" icon as checked when every alert on the page is selected
    fun selectAllIcon(position: Int) {
        // Does nothing outside edit mode. A null list at any level counts as not all selected. An
        // empty list counts as all selected, because all() returns true for an empty list.
        if (mViewModel.isEditLiveData.value == true){
            val priceAlertListLiveData =
                mViewModel.priceAlertListLiveData.value
            // Page 0 checks every alert in every group, and any other page checks only the group
            // at position - 1.
            val icon = if (position == 0) {
                priceAlertListLiveData?.all { group ->
                    group.list?.all { symbol ->
                        symbol.list?.all { alert ->
                            alert.isSelect
                        } ?: false
                    } ?: false
                } ?: false
            } else {
                priceAlertListLiveData?.getOrNull(position - 1)?.list?.all { symbol ->
                    symbol.list?.all { alert ->
                        alert.isSelect
                    } ?: false
                } ?: false
            }
            // Checks the icon when the page is fully selected and unchecks it otherwise.
            setSelectIcon(icon)
        }
    }

    // Number of selected alerts on the current page
    fun countSelectItem(position: Int) {
        // Counts the selected alerts on the page at the given position, whether the call comes
        // from a tab change or from the current page.
        if (mViewModel.isEditLiveData.value == true){
            val priceAlertListLiveData: List<ProduceAlterGroupListData>? = mViewModel.priceAlertListLiveData.value
            // For example, with groups [2 selected, 1 selected], page 0 gives 3 and page 2 gives
            // 1.
            val size = if (position == 0){
                priceAlertListLiveData?.sumOf { group ->
                    group.list?.sumOf { symbolList ->
                        symbolList.list?.count { it.isSelect }.ifNull()
                    }.ifNull()
                }
            }else{
                priceAlertListLiveData?.getOrNull(position - 1)?.list?.sumOf { symbolList ->
                    symbolList.list?.count { it.isSelect }.ifNull()
                }
            }
            // The number written into this label is also what the delete click reads to decide
            // whether anything is selected.
            mBinding.deleteButton.text = "${getString(R.string.delete)}(${size.ifNull()})"
        }
    }

    // Applies the state of the "select all" icon to every alert on the current page
    private fun selectAll() {
        // Page 0 changes alerts in every group, and other pages change only group currentItem - 1.
        if (mBinding.viewPager.currentItem == 0){
            mViewModel.priceAlertListLiveData.value?.forEach {
                it.list?.forEach {
                    it.list?.forEach {
                        // Reads back the icon that the click handler has just set, so every alert
                        // takes the new select-all state.
                        it.isSelect = mBinding.selectAllView.compoundDrawablesRelative.getOrNull(0) != unselectedDrawable
                    }
                }
            }
        }else{
            mViewModel.priceAlertListLiveData.value?.getOrNull(
                mBinding.viewPager.currentItem - 1
            )?.list?.forEach{
                it.list?.forEach{
                    // Does the same for each alert of the single group shown on this page.
                    it.isSelect = mBinding.selectAllView.compoundDrawablesRelative.getOrNull(0) != unselectedDrawable
                }
            }
        }
        // The activity's own collector reacts to this event, and so can any other collector of the
        // same flow.
        mViewModel.sendEvent("select")
    }

    /**
     * The drawable instance set here is the stored select-all state that later == comparisons
     * read.
     */
    fun setSelectIcon(selectIcon: Boolean) {
        if (selectIcon){
            mBinding.selectAllView.setCompoundDrawablesRelative(selectedDrawable, null, null, null)
        }else{
            mBinding.selectAllView.setCompoundDrawablesRelative(unselectedDrawable, null, null, null)
        }
    }

}
