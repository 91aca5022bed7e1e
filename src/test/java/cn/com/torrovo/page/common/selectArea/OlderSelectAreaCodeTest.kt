package cn.com.torrovo.page.common.selectArea

import android.content.Intent
import android.view.View
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The older MVP area-code picker (SelectAreaCodeActivity, its presenter and model) against the backend stand-in.
 * Nothing in the program opens it now (the callers open NewSelectAreaCodeActivity), so it is started with the
 * extras its own code reads (selectAreaCode, selectCountryCode); the picked code goes back as its callers read it.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderSelectAreaCodeTest {

    @Test
    fun aSearchedCodeIsPickedAndHandedBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectAreaCodeActivity::class.java)
            .putExtra("selectAreaCode", "61").putExtra("selectCountryCode", "AU")
        val activity = Robolectric.buildActivity(SelectAreaCodeActivity::class.java, intent).setup().get()
        val groups = activity.binding.countryListView
        waitFor { groups.expandableListAdapter != null }
        assertEquals(1 + LoginRoutes.COUNTRIES.map { it.second.take(1) }.distinct().size, groups.expandableListAdapter.groupCount)

        activity.searchBinding.searchEdit.setText("united")
        val results = activity.binding.searchRecyclerView
        assertEquals(View.VISIBLE, activity.binding.searchResultLayout.visibility)
        assertEquals(2, results.adapter!!.itemCount)
        results.tapShown("+44")

        waitFor { activity.isFinishing }
        assertEquals(10000, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("select_area_code") as SelectCountryNumberObjDetail
        assertEquals("44", picked.countryNum)
    }
}
