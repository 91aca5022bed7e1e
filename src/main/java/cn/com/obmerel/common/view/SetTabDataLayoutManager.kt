/*
 * Grid layout manager with one column per tab that never scrolls, so every tab shares a single
 * row.
 */
package cn.com.obmerel.common.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class SetTabDataLayoutManager(context: Context, fillNumber: Int) : GridLayoutManager(context, fillNumber) {
    override fun canScrollHorizontally(): Boolean {
        return false    }

    override fun canScrollVertically(): Boolean {
        return false    }
}
