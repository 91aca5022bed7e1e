/*
 * Search screen that adds one change to the base search activity: it tints the compound drawables
 * of the search field with a theme colour after the base view setup.
 */
package cn.com.torrovo.trade.activity

import android.content.res.ColorStateList

import androidx.core.widget.TextViewCompat

import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.SearchProductViewModel

import unnamed.SearchBinding
import unnamed.getColorByAttr

class SearchProductActivity : SearchProductActivityMain<SearchBinding, SearchProductViewModel>() {

    // 懒加载的ColorStateList，用于设置搜索图标着色
    val tintColorList by lazy {
        // The colour is read from the theme attribute when first used, so it follows the current
        // theme.
        val color = getColorByAttr(R.attr.color_c661e1e1e_cffffff)
        ColorStateList.valueOf(color)
    }

    override fun initView() {
        // The base setup runs first, so mergeSearchBinding.searchEdit is ready before it is
        // tinted.
        super.initView()
        // 设置搜索图标的着色列表
        TextViewCompat.setCompoundDrawableTintList(
            mergeSearchBinding.searchEdit, 
            tintColorList
        )
    }
}
