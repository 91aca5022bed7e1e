/*
 * Fixed five-column grid layout manager that refuses scrolling both horizontally and vertically,
 * so the tab row stays static.
 */
package cn.com.obmerel.common.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class InitViewLayoutManager(context: Context) : GridLayoutManager(context, 5) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false

    }
}
