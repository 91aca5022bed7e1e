/*
 * Runs a filter screen that picks one country code and one priority level and returns both to the
 * caller. createIntent packs the starting choices as extras. initParam copies them into the view
 * model, and initView seeds the adapter's selection from it. Priority buttons and list taps write
 * to view model LiveData. An observer restyles the buttons, and confirm returns both values in a
 * RESULT_OK intent.
 */
package cn.com.torrovo.signals.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.signals.viewModel.FiltersViewModel
import unnamed.FilterCountryAdapter
import unnamed.FiltersBinding
import unnamed.bindAdapter
import unnamed.clickThrottleFirst
import unnamed.color
import unnamed.ifNull
import unnamed.setOnItemClickThrottleFirst

/**
 * The class is generic over binding and view model so subclasses can supply their own types, and
 * the open resetPriorityButton lets them change the unselected style.
 */
open class FiltersActivityMain<VB : FiltersBinding, VM : FiltersViewModel> : BaseMvvmActivity<VB, VM>() {

    companion object {
        const val KEY_AREACODE = "areaCode"
        const val KEY_IMPORTANCE = "importance"

        fun createIntent(context: Context, areaCode: String?, importance: String?): Intent {
            // The intent targets FiltersActivity rather than this class. Null arguments go in as
            // null extras, which initParam later turns into "all".
            val intent = Intent(context, FiltersActivity::class.java)
            intent.putExtra(KEY_AREACODE, areaCode)
            intent.putExtra(KEY_IMPORTANCE, importance)
            return intent
        }
    }

    val adapter: FilterCountryAdapter by lazy { createAdapter() }

    private fun createAdapter(): FilterCountryAdapter = FilterCountryAdapter()

    override fun createObserver() {
        super.createObserver()
        mViewModel.selectedPriorityLivedata.observe(this) {
            // Every button is reset first so only one stays highlighted. A value outside the four
            // known strings leaves all of them unselected.
            resetPriorityButton()
            when (it) {
                "high" -> highlightButton(mBinding.tvHigh)
                "medium" -> highlightButton(mBinding.tvMedium)
                "low" -> highlightButton(mBinding.tvLow)
                "all" -> highlightButton(mBinding.tvAll)
            }
        }
        mViewModel.uiListLiveData.bindAdapter(this, adapter)
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvAll.setOnClickListener {
            mViewModel.selectedPriorityLivedata.setValue("all")
        }
        mBinding.tvHigh.setOnClickListener {
            mViewModel.selectedPriorityLivedata.setValue("high")
        }
        mBinding.tvMedium.setOnClickListener {
            mViewModel.selectedPriorityLivedata.setValue("medium")
        }
        mBinding.tvLow.setOnClickListener {
            mViewModel.selectedPriorityLivedata.setValue("low")
        }
        // Sends back whatever the view model currently holds. For example, if the user only tapped
        // High, it returns areaCode "all" and importance "high".
        mBinding.tvConfirm.clickThrottleFirst {
            val intent = Intent()
            intent.putExtra(KEY_AREACODE, mViewModel.selectedCountryLivedata.value)
            intent.putExtra(KEY_IMPORTANCE, mViewModel.selectedPriorityLivedata.value)
            setResult(RESULT_OK, intent)
            finish()
        }
        // The old row index must be found before selectedAreaCode is overwritten, or the
        // previously highlighted row would never be redrawn. A result of -1 means no row matched,
        // and tapping the same row notifies it twice.
        adapter.setOnItemClickThrottleFirst { _, _, position ->
            mViewModel.selectedCountryLivedata.setValue(adapter.getItemOrNull(position)?.areaCode)
            // 局部刷新：取消之前高亮项
            val oldPosition = adapter.data.indexOfFirst { it.areaCode == adapter.selectedAreaCode }
            adapter.selectedAreaCode = adapter.getItemOrNull(position)?.areaCode
            if (oldPosition != -1) adapter.notifyItemChanged(oldPosition)
            adapter.notifyItemChanged(position)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing extra becomes "all" through ifNull, for both country and priority.
        mViewModel.selectedCountryLivedata.setValue(intent.getStringExtra(KEY_AREACODE).ifNull("all"))
        mViewModel.selectedPriorityLivedata.setValue(intent.getStringExtra(KEY_IMPORTANCE).ifNull("all"))
    }

    override fun initView() {
        // The selection is copied before the adapter is attached, so the first bind already marks
        // the chosen country.
        adapter.selectedAreaCode = mViewModel.selectedCountryLivedata.value
        mBinding.rvCountry.adapter = adapter
    }

    fun highlightButton(textView: TextView) {
        textView.setTextColor(color(R.attr.color_cebffffff_c1e1e1e))
        textView.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
    }

    open fun resetPriorityButton() {
        mBinding.tvAll.setTextColor(color(R.attr.color_c1e1e1e_cebffffff))
        mBinding.tvAll.setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)

        mBinding.tvHigh.setTextColor(color(R.attr.color_c1e1e1e_cebffffff))
        mBinding.tvHigh.setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)

        mBinding.tvMedium.setTextColor(color(R.attr.color_c1e1e1e_cebffffff))
        mBinding.tvMedium.setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)

        mBinding.tvLow.setTextColor(color(R.attr.color_c1e1e1e_cebffffff))
        mBinding.tvLow.setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
    }
}
