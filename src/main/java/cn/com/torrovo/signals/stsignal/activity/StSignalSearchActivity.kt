/*
 * Hosts a search screen made of one text field and a two-page ViewPager2: page 0 is a
 * StSearchFragment created with "top" and page 1 one created with "search". Text edits, focus
 * changes, soft-keyboard height and the search key are turned into values pushed to
 * StSignalSearchViewModel through inputSearchLiveData and several flows. In the other direction,
 * clearShowFlow from that model drives the clear button's visibility. Swiping is disabled, and
 * this code changes pages through selectTab: blank text goes back to page 0, and a search-key
 * press on non-blank text moves to page 1. A touch outside the focused EditText hides the keyboard
 * before the event is dispatched as usual.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.signals.stsignal.fragment.StSearchFragment
import cn.com.torrovo.signals.stsignal.viewmodel.StSignalSearchViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityStSignalSearchBinding
import unnamed.AnalyticsHelper
import unnamed.MergeSearchBinding
import unnamed.TabLayoutPagerBinder

class StSignalSearchActivity: BaseMvvmActivity<ActivityStSignalSearchBinding, StSignalSearchViewModel>() {
    /**
     * The merged search bar views are bound from the same root as mBinding, once, on first use
     * after the layout exists.
     */
    private val mergeSearchBinding by lazy { MergeSearchBinding.bind(mBinding.root) }

    /**
     * Order matters because selectTab uses positions into this list: index 0 is the "top" page and
     * index 1 the "search" page.
     */
    private val fragmentList by lazy {
        arrayListOf<Fragment>(
            StSearchFragment.newInstance("top"),
            StSearchFragment.newInstance("search"))
    }
    /**
     * Nullable, since ResourcesCompat.getFont returns Typeface?, and loaded only on first use.
     */
    val regularTypeface by lazy { loadRegularTypeface(this) }

    val mediumTypeface by lazy { loadMediumTypeface(this) }

    companion object {
        private fun loadRegularTypeface(activity: StSignalSearchActivity): Typeface? {
            return ResourcesCompat.getFont(
                activity,
                R.font.gilroy_regular)
        }

        private fun loadMediumTypeface(activity: StSignalSearchActivity): Typeface? {
            return ResourcesCompat.getFont(
                activity,
                R.font.gilroy_medium)
        }
    }

    /**
     * Runs for every touch before child views see it. Only ACTION_DOWN is checked, and the event
     * is always passed on to super, so hiding the keyboard never consumes the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //点击区域不在EditText内时，隐藏软键盘
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtil.hideSoftInput(this)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            // Collection is active only while the activity is RESUMED, and collectLatest drops an
            // unfinished update when a newer value arrives.
            mViewModel.clearShowFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { show ->
                    mergeSearchBinding.clearButton.visibility = if (show) View.VISIBLE else View.GONE
                }
        }
    }

    override fun initView() {
        mergeSearchBinding.searchEdit.setHint(R.string.search_strategy_or_signal_provider)
        mergeSearchBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int) {

            }

            // Runs after each edit, including the setText("") from the clear button.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()

                // Whitespace-only input counts as empty here: "  " stores "" in the ViewModel and
                // returns to page 0, though the field still shows the spaces.
                if(text.isNullOrBlank()){
                    mergeSearchBinding.searchEdit.typeface = regularTypeface

                    //存储输入信息
                    mViewModel.inputSearchLiveData.value = ""

                    selectTab(0)
                }else{
                    // Non-blank input stores the Editable s itself rather than its String text.
                    mergeSearchBinding.searchEdit.typeface = mediumTypeface

                    //存储输入信息
                    mViewModel.inputSearchLiveData.value = s

                    lifecycleScope.launch {
                        mViewModel.editorChangeEventFlow()
                    }
                }

                // Emitted on every change, blank or not, so hasInputFlow gets true after typing
                // "a" and false after clearing.
                lifecycleScope.launch {
                    mViewModel.hasInputFlow.emit(!text.isNullOrBlank())
                }
            }
        })

        mergeSearchBinding.searchEdit.setOnFocusChangeListener { v, hasFocus -> onEditFocusChanged(v, hasFocus) }
        KeyboardUtil.registerSoftInputChangedListener(this) { height -> onSoftInputShown(height) }
        mergeSearchBinding.clearButton.setOnClickListener { view -> onClearClick(view) }
        mergeSearchBinding.searchEdit.setOnEditorActionListener { v, actionId, event -> onSearchEditorAction(v, actionId, event) }

        selectTab(0)
        KeyboardUtil.hideSoftInput(this)
        TabLayoutPagerBinder.bindPager(
            viewPager = mBinding.mViewPager2,
            pages = fragmentList,
            titles = arrayListOf(),
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this)
        // With user input off, page changes come from selectTab calls rather than swipes.
        mBinding.mViewPager2.setUserInputEnabled(false)
    }

    private fun onEditFocusChanged(
        v: View?,
        hasFocus: Boolean) {
        lifecycleScope.launch {
            mViewModel.isEditFocusFlow.emit(hasFocus)
        }
    }

    private fun onSoftInputShown(height: Int) {
        // A height of 0 is taken as the keyboard being closed. Clearing focus then also fires
        // onEditFocusChanged with hasFocus false.
        if (height == 0) {
            mergeSearchBinding.searchEdit.clearFocus()
        }

        lifecycleScope.launch {
            mViewModel.isSoftInputShowFlow.emit(height != 0)
        }
    }

    private fun onClearClick(view: View) {
        // setText("") triggers afterTextChanged with empty text, which resets the typeface, stores
        // "" and selects page 0.
        mergeSearchBinding.searchEdit.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSearchEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?): Boolean {
        // The search action is consumed (true) even when input is blank, so nothing else handles
        // it. Other actions return false and fall back to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val value = mViewModel.inputSearchLiveData.value
            // Reads the stored value rather than v's text. Because blank input is stored as "",
            // whitespace-only text is rejected here too.
            if (value.isNullOrBlank()) {
                return true
            }

            // These steps run in order in one coroutine: page 1 is shown before sendClickEvent,
            // and Search_value is read from inputSearchLiveData again at that point.
            lifecycleScope.launch {
                selectTab(1)
                mViewModel.sendClickEvent()
                KeyboardUtil.hideSoftInput(this@StSignalSearchActivity)

                //上报搜索点击事件
                val bundle = Bundle()
                bundle.putString("Search_value", mViewModel.inputSearchLiveData.value?.toString())
                AnalyticsHelper.logEventWithParams("ct_community_search_btn_click", bundle)
            }
            return true
        }
        return false
    }

    /**
     * 判断触摸事件是否落在当前获得焦点的EditText之外
     */
    fun isTouchOutsideEditText(
        v: View?,
        event: MotionEvent): Boolean {
        // Only a focused EditText qualifies. Any other focused view, or none, yields false, so the
        // keyboard is left alone.
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Compares raw screen coordinates with strict inequalities: for an EditText at left
            // 100 with width 200, a touch at rawX 300 counts as outside and hides the keyboard.
            if (event.rawX > left
                && event.rawX < right
                && event.rawY > top
                && event.rawY < bottom){
                return false
            }else{
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        // Pairs with the registration in initView and runs before super.onDestroy().
        KeyboardUtil.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }

    public fun selectTab(position: Int) {
        // Passing false switches pages without a scroll animation.
        mBinding.mViewPager2.setCurrentItem(position, false)
    }
}
