package cn.com.torrovo.page.common.selectNation

import android.app.Activity
import android.view.View
import android.widget.EditText
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Picking a nationality on the picker screen against the backend stand-in: the nationalities show
 * grouped by letter, a search with no match shows the empty view, and a matched one tapped goes back
 * to the caller with its request code.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectNationalityScreenTest {

    @Test
    fun aSearchedNationalityIsPickedAndHandedBack() {
        val intent = NewSelectNationalityActivity.createIntent(RuntimeEnvironment.getApplication(), 100, null)
        val activity = Robolectric.buildActivity(NewSelectNationalityActivity::class.java, intent).setup().get()
        val groups = activity.mBinding.countryListView
        waitFor { groups.expandableListAdapter != null }
        assertEquals(LoginRoutes.COUNTRIES.map { it.second.take(1) }.distinct().size, groups.expandableListAdapter.groupCount)

        val search = activity.findViewById<EditText>(R.id.searchEdit)
        search.setText("zzz")
        waitFor { activity.findViewById<View>(R.id.hintView) != null }
        assertNotNull(activity.findViewById<View>(R.id.hintView))
        assertEquals(View.GONE, activity.mBinding.contentLayout.visibility)

        search.setText("united")
        val results = activity.mBinding.nationalityRecyclerView
        results.tapShown("United States")
        assertEquals(View.VISIBLE, activity.mBinding.contentLayout.visibility)
        assertEquals(2, results.adapter!!.itemCount)

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(100, result.getIntExtra("requestCode", -1))
        @Suppress("DEPRECATION")
        val picked = result.getSerializableExtra("select_nationality_data") as SelectNationalityObjDetail
        assertEquals("United States", picked.nationality)
    }
}
