package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The older screens' pager helpers for a Material [TabLayout] over a [ViewPager2]. */
object ViewPagerUtil {

    /** [TabLayoutPagerBinder.bindPager]: the pages and their titles on the pager. */
    @JvmStatic
    fun initViewPager(
        viewPager: ViewPager2,
        pages: List<Fragment>,
        titles: List<String>?,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        onPageSelected: ((Int) -> Unit)?
    ) = TabLayoutPagerBinder.bindPager(viewPager, pages, titles, fragmentManager, lifecycleOwner, onPageSelected)

    /**
     * One tab a title, each inflated from [tabLayoutId] with the title in its `tvTab`, kept in step with the pager;
     * the tabs at [arrowIconIndexList] show their `ivArrow`. [onTabSelected] hears a tab picked, [onPageSelected] each page
     * shown.
     */
    @JvmStatic
    fun initTabLayout(
        tabLayout: TabLayout,
        viewPager: ViewPager2,
        titles: List<String>,
        @LayoutRes tabLayoutId: Int,
        arrowIconIndexList: List<Int>?,
        onTabSelected: ((Int) -> Unit)?,
        onPageSelected: ((Int) -> Unit)?
    ) {
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val view = LayoutInflater.from(tabLayout.context).inflate(tabLayoutId, tabLayout, false)
            view.findViewById<TextView>(R.id.tvTab).text = titles.getOrNull(position).orEmpty()
            if (arrowIconIndexList?.contains(position) == true) view.findViewById<View>(R.id.ivArrow)?.visibility = View.VISIBLE
            tab.customView = view
        }.attach()
        if (onTabSelected != null) tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = onTabSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (onPageSelected != null) viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = onPageSelected(position)
        })
    }
}
