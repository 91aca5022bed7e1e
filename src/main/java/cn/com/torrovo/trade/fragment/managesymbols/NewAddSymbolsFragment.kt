/*
 * Builds a tabbed screen with one AddSymbolsItemFragment per shared product group, each given its
 * group index. The tabs are titled with the group's category name. The search field works only as
 * a button that opens SearchProductActivity and records two analytics events. postRefreshEvent
 * broadcasts a string that every registered child page answers by rebuilding its list.
 */
package cn.com.torrovo.trade.fragment.managesymbols

import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.trade.activity.SearchProductActivity
import org.json.JSONObject
import unnamed.AnalyticsHelper
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentNewAddSymbolsBinding
import unnamed.IndicatorType
import unnamed.MergeSearchBinding
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.bindIndicator
import unnamed.ifNull
import unnamed.bindPager

class NewAddSymbolsFragment : BaseMvvmBindingFragment<FragmentNewAddSymbolsBinding>(), View.OnClickListener{
    private val tabFragments = mutableListOf<Fragment>()
    private val tabTitles = arrayListOf<String>()

    /**
     * Binds the merged search layout from the main binding's root. Because it is lazy, it is
     * created on first use, after binding exists.
     */
    private val binding7 by lazy { MergeSearchBinding.bind(binding.root) }

    override fun initListener() {
        super.initListener()
        binding7.searchEdit.setOnClickListener(this)
    }

    override fun initView() {
        binding7.searchEdit.run {
            setHint(R.string.search_instruments)
            // 设置EditText不可编辑
            isFocusable = false
            isFocusableInTouchMode = false  // 防止点击时弹出键盘
            inputType = InputType.TYPE_NULL // 防止弹出键盘
        }

        val data = ShareDataManager.getShareProductGroups()
        // Only the first component, the category, is used. Fragments and titles are added
        // together, so they stay the same length and order for bindPager.
        data.forEachIndexed { index, (category) ->
            tabFragments.add(AddSymbolsItemFragment.newInstance(index))
            val name = category.ifNull()
            tabTitles.add(ShareDataManager.getCategoryName(
                requireContext() ,
                name
            ))
        }
        binding.viewPager.bindPager(
            tabFragments,
            tabTitles,
            childFragmentManager,
            this
        )
        binding.tabLayout.bindIndicator(binding.viewPager, tabTitles, IndicatorType.WRAP_INDICATOR)
    }

    //通知刷新自选列表
    fun postRefreshEvent(){
        // Every registered AddSymbolsItemFragment receives this tag and calls its initData.
        EventBus.getDefault().post("refresh_add_symbols_list")
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.searchEdit -> {
                openActivity(SearchProductActivity::class.java)
                // Account_type checks demo first, then the St account, and otherwise reports
                // "Live".
                AnalyticsHelper.logEventWithParams(
                    "general_search_button_click",
                    bundleOf(
                        "Position" to "watchlist",
                        "Type" to "-",
                        "Account_type" to if (UserSession.isDemo()){
                            "Demo"
                        } else if (UserSession.isStAccount()){
                            "Copy_trading"
                        } else{
                            "Live"
                        }
                    )
                )
                //神策埋点
                SensorsTracker.track2("SearchBtn_Click",
                    JSONObject().apply {
                        // The page name is this class's simple name.
                        put("current_page_name",NewAddSymbolsFragment::class.java.simpleName)
                    })
            }
        }
    }


}
