/*
 * Turns a tap on a child row of the grouped area list into the activity's result. The chosen entry
 * goes under "select_area_code" with result code 10000, and then the activity finishes.
 */
package cn.com.obmerel.page.common.selectArea

import android.os.Bundle

import cn.com.obmerel.data.account.SelectCountryNumberObj

import unnamed.ListUtils

/**
 * 分组列表子项点击，返回所选区号
 */
class AreaSelectListener(val list:MutableList<SelectCountryNumberObj>, val activity: SelectAreaCodeActivity): GroupedAreaAdapter.GroupedAreaListener {

    override fun onChildClick(type: Int, position: Int) {
        val size = list.size
        // Both indices are range-checked. For example, with group 1 holding 5 entries, (1, 4)
        // returns the fifth entry and (1, 5) does nothing.
        if (type < size){
            val listSize = ListUtils.getOrNull(list, type)?.list?.size ?: 0
            if (position < listSize){
                val bundle = Bundle()
                bundle.putSerializable("select_area_code", ListUtils.getOrNull(list, type)?.list?.let {
                    ListUtils.getOrNull(it, position)
                })
                activity.setResult(10000, activity.intent.putExtras(bundle))
                activity.finish()
            }
        }
    }
}
