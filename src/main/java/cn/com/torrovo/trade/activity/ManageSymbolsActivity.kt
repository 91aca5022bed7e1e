/*
 * Hosts two tabbed pages, the user's symbols and symbols to add, on a view pager with a
 * line-indicator tab layout. Titles and fragments are built in matching order. On each resume the
 * activity asks both pages to refresh.
 */
package cn.com.torrovo.trade.activity

import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.trade.fragment.managesymbols.NewAddSymbolsFragment
import cn.com.torrovo.trade.fragment.managesymbols.NewMySymbolsFragment
import unnamed.ActivityManageSymbolsBinding
import unnamed.IndicatorType
import unnamed.TabLayoutPagerBinder

class ManageSymbolsActivity : BaseMvvmBindingActivity<ActivityManageSymbolsBinding>() {
    /**
     * Parallel to titles: the fragment at index i shows under the title at index i.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun initView() {
        titles.add(getString(R.string.my_symbols))
        titles.add(getString(R.string.add_symbols))
        fragments.add(NewMySymbolsFragment())
        fragments.add(NewAddSymbolsFragment())

        TabLayoutPagerBinder.bindPager(mBinding.viewPager,fragments,titles,supportFragmentManager,this)
        TabLayoutPagerBinder.bindTabLayout(mBinding.tabLayout,mBinding.viewPager,titles, IndicatorType.LINE_INDICATOR)
    }

    override fun initListener() {
        super.initListener()
        mBinding.headerBar.setStartBackIconClickListener {
            finish()
        }
    }

    /**
     * Runs on the first show and every return, so both pages reload whenever the screen becomes
     * visible.
     */
    override fun onResume() {
        super.onResume()
        for (fr in fragments){
            if(fr is NewMySymbolsFragment){
                fr.reloadList()
            }
            if(fr is NewAddSymbolsFragment){
                fr.postRefreshEvent()
            }
        }
    }
}
