/*
 * Returns the nationality tapped in the grouped list as the activity's result. The chosen detail
 * and the caller's request code are added to the launching intent, which is sent back with
 * RESULT_OK before the screen closes.
 */
package cn.com.torrovo.page.common.selectNation

import android.app.Activity
import android.os.Bundle

import cn.com.torrovo.data.account.SelectNationalityObj

import unnamed.CountryListAdapter2

class DetailSelectListener(
    private val groups: List<SelectNationalityObj>,
    private val activity: SelectNationalityActivity
) : CountryListAdapter2.OnChildClickListener {
    override fun onChildClick(groupPosition: Int, childPosition: Int) {
        // A position past either list, or a group whose list is null, is ignored and the screen
        // stays open.
        if (groupPosition < groups.size &&
            childPosition < (groups[groupPosition].list?.size ?: 0)
        ) {
            val bundle = Bundle()
            bundle.putSerializable("select_nationality_data", groups[groupPosition].list?.get(childPosition))
            bundle.putInt("requestCode", activity.intent.getIntExtra("requestCode", -1))
            activity.setResult(Activity.RESULT_OK, activity.intent.putExtras(bundle))
            activity.finish()
        }
    }
}
