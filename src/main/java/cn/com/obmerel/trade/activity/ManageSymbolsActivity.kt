/*
 * Shows a toolbar and two tabs over a view pager, with one fragment per tab, and restyles the tab
 * labels whenever the selection changes. initParam fills the fragment list that initView hands to
 * the pager adapter, so it has to run before initView. Each tab label is a custom view holding a
 * text view. That text view is styled as selected or unselected once during setup, then again by
 * the selection listener.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.tablayout.TabLayout
import cn.com.obmerel.trade.model.ManageSymbolsModel
import cn.com.obmerel.trade.presenter.ManageSymbolsPresenter
import unnamed.AddSymbolsFragment
import unnamed.DrawableUtils
import unnamed.FontUtils
import unnamed.ManageSymbolsBinding
import unnamed.ManageSymbolsView
import unnamed.MySymbolsFragment
import unnamed.TabPagerAdapter
import unnamed.ThemeManager
import androidx.fragment.app.Fragment

class ManageSymbolsActivity : BaseFrameActivity<ManageSymbolsPresenter, ManageSymbolsModel>(), ManageSymbolsView {

    val binding: ManageSymbolsBinding by lazy {
        ManageSymbolsBinding.inflate(layoutInflater)
    }

    /**
     * Order must match the titles in initView: index 0 is My Symbols, index 1 is Add Symbols, and
     * the pager shows the fragment at the tab's index.
     */
    var fragments: MutableList<Fragment> = mutableListOf<Fragment>()



    override fun refresh() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // The toolbar's back arrow closes the screen; its listener is registered in
            // initListener.
            R.id.ivLeft -> finish()

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is lazy, so this call inflates it, and every later access to binding reuses
        // the same views.
        setContentView(binding.root)
    }


    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        binding.toolbar.ivLeft.setOnClickListener(this)
    }

    override fun initParam() {
        super.initParam()
        fragments.add(MySymbolsFragment())
        fragments.add(AddSymbolsFragment())
    }

    override fun initView() {
        super.initView()
        binding.toolbar.tvTitle.text = getString(R.string.manage_symbols)
        val arrays = listOf(
            getString(R.string.my_symbols),
            getString(R.string.add_symbols)
        )
        val tabLayout = binding.tabLayout
        for (item in arrays) {
            tabLayout.addTab(tabLayout.newTab().setText(item))
        }
        // The adapter gets the same list instance filled in initParam, so it is empty if initParam
        // has not run yet.
        binding.viewPager.adapter = TabPagerAdapter(
            supportFragmentManager,
            fragments
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Runs after the pager is linked so that each custom view is attached to the final tabs; a
        // missing tab index makes the safe calls skip that entry instead of failing.
        arrays.forEachIndexed { index, _ ->
            binding.tabLayout.getTabAt(index)?.setCustomView(R.layout.new_order_table_layout)

            val customView1 = binding.tabLayout.getTabAt(index)?.customView
            val tvTab1 = customView1?.findViewById<TextView>(R.id.tvTab)
            // The custom layout replaces the default label, so the title text is set again here.
            tvTab1?.text = arrays[index]
            // The first tab starts out in the selected style
            if (index == 0) {
                tvTab1?.setTextColor(ContextCompat.getColor(this, R.color.cffffff))
                tvTab1?.background = DrawableUtils.getDrawable(this, R.drawable.draw_shape_c3eadff_r6)
                tvTab1?.typeface = FontUtils.getFont(this, R.font.centurygothic_medium)
            } else {
                // The unselected color comes from a theme attribute, so it follows the active
                // theme rather than a fixed color.
                tvTab1?.setTextColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_ca63d3d3d_c99ffffff))
                tvTab1?.background = null
                tvTab1?.typeface = FontUtils.getFont(this, R.font.centurygothic_regular)
            }
        }
        // The selected and unselected styles here must stay identical to the setup loop above, or
        // labels will change look after the first switch.
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            // Reselecting the current tab leaves its style unchanged.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = binding.tabLayout.getTabAt(tab.position)?.customView
                val tvTab = customView?.findViewById<TextView>(R.id.tvTab)
                tvTab?.setTextColor(ContextCompat.getColor(this@ManageSymbolsActivity, R.color.cffffff))
                tvTab?.background = DrawableUtils.getDrawable(this@ManageSymbolsActivity, R.drawable.draw_shape_c3eadff_r6)
                tvTab?.typeface = FontUtils.getFont(this@ManageSymbolsActivity, R.font.centurygothic_medium)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = binding.tabLayout.getTabAt(tab.position)?.customView
                val tvTab = customView?.findViewById<TextView>(R.id.tvTab)
                tvTab?.setTextColor(ThemeManager.getInstance().getAttrColor(this@ManageSymbolsActivity, R.attr.color_ca63d3d3d_c99ffffff))
                tvTab?.background = null
                tvTab?.typeface = FontUtils.getFont(this@ManageSymbolsActivity, R.font.centurygothic_regular)
            }

        })



    }
}
