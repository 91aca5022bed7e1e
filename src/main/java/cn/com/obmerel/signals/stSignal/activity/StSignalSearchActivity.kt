/*
 * Hosts a search screen where a text field drives the view model's keyword and several flows, and
 * a ViewPager2 with swiping turned off holds two StSignalSearchFragment pages built with "top" and
 * "search". Text changes, focus changes and soft-keyboard height changes are each forwarded by
 * emitting into view-model flows from lifecycleScope. clearVisibleFlow is collected back, only
 * while RESUMED, to show or hide the clear button. The IME search action selects page 1 and calls
 * viewModel.search(), while blank input selects page 0.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity

import com.blankj.utilcode.util.KeyboardUtils

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import unnamed.ActivityStSearchBinding
import unnamed.AnalyticsHelper
import unnamed.FontUtils
import unnamed.StSignalSearchFragment
import unnamed.StSignalSearchViewModel
import unnamed.ViewPager2Adapter

class StSignalSearchActivity : BaseMvvmActivity<ActivityStSearchBinding, StSignalSearchViewModel>() {
    /**
     * The same instance is handed to the base class through initViewModel.
     */
    private val signalSearchViewModel: StSignalSearchViewModel by viewModels()
    /**
     * Both typefaces load lazily on the first text change and are then reused, so each keystroke
     * only swaps references.
     */
    private val regularTypeface by lazy { loadRegularFont(this) }
    private val mediumTypeface by lazy { loadMediumFont(this) }
    /**
     * Order matters: index 0 is the "top" page and index 1 the "search" page, matching the indices
     * passed to selectTab.
     */
    private val tabs: ArrayList<StSignalSearchFragment> by lazy { createTabs() }

    override fun getLayoutId() = R.layout.activity_st_search

    override fun initViewModel() = signalSearchViewModel

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so one gesture runs the outside test once; the event is
        // still passed to super, so the tap reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (isTouchOutsideEditText(focusView, ev)) {
                // 隐藏键盘
                KeyboardUtils.e(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initParams() {
        super.initParams()
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.titleBar.tvTitle.text = this.getString(R.string.search)

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                val content = p0?.toString()
                // Null, empty and whitespace-only text all count as blank; for example, "   "
                // resets the keyword, the font and the page.
                if (content.isNullOrBlank()) {
                    binding.etSearch.typeface = regularTypeface
                    // 当用户输入的内容为空时，清空搜索词并切回第一页
                    viewModel.searchKeyword.o("")
                    selectTab(0)
                } else {
                    binding.etSearch.typeface = mediumTypeface
                    viewModel.searchKeyword.o(p0)
                }
                // emit suspends, so it runs in a coroutine; true means the text has at least one
                // non-blank character.
                lifecycleScope.launch {
                    viewModel.inputNotEmptyFlow.emit(!content.isNullOrBlank())
                }
            }
        })

        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            lifecycleScope.launch {
                viewModel.focusFlow.emit(hasFocus)
            }
        }
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            // 键盘收起时清除输入框焦点
            if (height == 0) {
                binding.etSearch.clearFocus()
            }
            // Any non-zero height is reported as visible.
            lifecycleScope.launch {
                viewModel.keyboardVisibleFlow.emit(height != 0)
            }
        }
        binding.ivClear.setOnClickListener {
            // Setting empty text goes through afterTextChanged, which clears the keyword and
            // returns to page 0.
            binding.etSearch.setText("")
        }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 切换到搜索结果页面
                lifecycleScope.launch {
                    selectTab(1)
                    viewModel.search()
                    KeyboardUtils.e(this@StSignalSearchActivity)
                    // The logged keyword is read after search() is called, inside the same
                    // coroutine.
                    AnalyticsHelper.getInstance().logEvent("ct_community_search_btn_click",
                        Bundle().apply {
                            putString("Search_value", viewModel.searchKeyword.f()?.toString())
                        })
                }
                // Returning true consumes the search action; every other action returns false and
                // keeps default handling.
                return@setOnEditorActionListener true
            }
            false
        }
        selectTab(0)

        KeyboardUtils.e(this)
        binding.viewPager.adapter = ViewPager2Adapter(this, tabs.toList())
        // With swiping disabled, selectTab is the only way pages change.
        binding.viewPager.isUserInputEnabled = false

    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below RESUMED and restarts when the activity
            // resumes again.
            viewModel.clearVisibleFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest {
                binding.ivClear.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }



    /**
     * 判断点击位置是否在EditText外部
     *
     * @param v EditText对象
     * @param event 触摸事件
     * @return 如果点击在EditText外部返回true，否则返回false
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText is tested; a null or other focused view returns false.
        if (v is EditText) {
            val leftEdge: Int
            val topEdge: Int
            val rightEdge: Int
            val bottomEdge: Int
            val location = intArrayOf(0, 0)
            val editText = v as EditText
            // Screen coordinates match rawX and rawY. Example: a field at (100, 200) sized 300x80
            // gives bounds 100..400 and 200..280; a tap at rawX 400 counts as outside because the
            // comparisons are strict.
            editText.getLocationOnScreen(location)
            leftEdge = location[0]
            topEdge = location[1]
            rightEdge = leftEdge + editText.width
            bottomEdge = topEdge + editText.height

            // 如果点击位置在EditText的范围以内，就不默认隐藏键盘
            return !(event.rawX > leftEdge && event.rawX < rightEdge
                    && event.rawY > topEdge && event.rawY < bottomEdge)
        }
        return false
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }

    private fun selectTab(index: Int) {
        binding.viewPager.j(index, false)
    }

    companion object {

        private fun loadRegularFont(context: Context): Typeface {
            return FontUtils.getFont(context, R.font.centurygothic_regular)
        }


        private fun loadMediumFont(context: Context): Typeface {
            return FontUtils.getFont(context, R.font.centurygothic_medium)
        }


        /**
         * Each call builds new fragment instances; the lazy tabs property calls it once per
         * activity instance.
         */
        private fun createTabs(): ArrayList<StSignalSearchFragment> = arrayListOf<StSignalSearchFragment>(
            StSignalSearchFragment.newInstance("top"),
            StSignalSearchFragment.newInstance("search"),
        )
    }


}
