/*
 * Hosts two swipeable pages, MySymbolsFragment and AddSymbolsFragment, under a tab bar.
 * initFragments fills mFragments, and initView hands that list to a TabPagerAdapter, links the
 * adapter to the tab layout and gives each tab a custom label view. The list must already be
 * filled when initView runs, since the adapter is built from it there.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.trade.model.StManageSymbolsModel
import cn.com.obmerel.trade.presenter.StManageSymbolsPresenter
import unnamed.AddSymbolsFragment
import unnamed.ManageSymbolsBinding
import unnamed.MySymbolsFragment
import unnamed.TabPagerAdapter

class StManageSymbolsActivity :
    BaseFrameActivity<StManageSymbolsPresenter?, StManageSymbolsModel?>() {

    /**
     * Inflated on first access; onCreate sets its root as the content view.
     */
    private val binding: ManageSymbolsBinding by lazy {
        ManageSymbolsBinding.inflate(layoutInflater)
    }
    /**
     * Page order here is tab order: index 0 and 1 are later labelled my_symbols and add_symbols.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }



    override fun initListener() {
        super.initListener()
        binding.layoutTitleView.ivLeft.setOnClickListener {
            //关闭
            finish()
        }
    }

    override fun initFragments() {
        super.initFragments()
        mFragments.add(MySymbolsFragment())
        mFragments.add(AddSymbolsFragment())
    }

    override fun initView() {
        super.initView()
        binding.layoutTitleView.tvTitle.text = this.getString(R.string.manage_symbols)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.market_execution)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.pending_orders)))
        binding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, mFragments)
        // setupWithViewPager rebuilds the tabs from the adapter, replacing the two tabs added
        // above, so the custom labels are applied only after it.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // getTabAt returns null for an index with no page, and the safe calls then skip labelling
        // that tab.
        binding.tabLayout.getTabAt(0)?.setCustomView(R.layout.new_order_table_layout)
        binding.tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)?.text =
            this.getString(R.string.my_symbols)
        binding.tabLayout.getTabAt(1)?.setCustomView(R.layout.new_order_table_layout)
        binding.tabLayout.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvTab)?.text =
            this.getString(R.string.add_symbols)
    }
}
