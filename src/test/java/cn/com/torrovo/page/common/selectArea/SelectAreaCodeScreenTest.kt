package cn.com.torrovo.page.common.selectArea

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Picking a phone area code on the picker screen against the backend stand-in: the countries show
 * grouped by letter, a search lists the matches, and the tapped one goes back to the caller.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectAreaCodeScreenTest {

    @Test
    fun aSearchedCodeIsPickedAndHandedBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewSelectAreaCodeActivity::class.java)
        val activity = Robolectric.buildActivity(NewSelectAreaCodeActivity::class.java, intent).setup().get()
        val groups = activity.mBinding.elvAreaCode
        waitFor { groups.expandableListAdapter != null }
        assertEquals(1 + LoginRoutes.COUNTRIES.map { it.second.take(1) }.distinct().size, groups.expandableListAdapter.groupCount)
        // The letter index's first row, the popular group, shows its mark with a size.
        assertTrue(activity.mBinding.rvLetters.getChildAt(0).let { it.isShown && it.width > 0 && (it as TextView).compoundDrawables[0] != null })

        activity.mergeSearchBinding.searchEdit.setText("united")
        val results = activity.mBinding.rvSearchResult
        results.tapShown("+44")
        assertEquals(View.VISIBLE, activity.mBinding.layoutSearchResult.visibility)
        assertEquals(2, results.adapter!!.itemCount)

        waitFor { activity.isFinishing }
        assertEquals(10000, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("select_area_code") as SelectCountryNumberObjDetail
        assertEquals("44", picked.countryNum)
    }

    /**
     * The user drags the countries up as far as they go, to a group two or more after the popular one, whose letter the
     * index highlights, then back to the top in one drag: the popular group (a mark, no letter) is current, and the
     * letter left behind shows plain again.
     */
    @Test
    fun aDistantLetterTakesTheHighlightFromTheOldOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewSelectAreaCodeActivity::class.java)
        val activity = Robolectric.buildActivity(NewSelectAreaCodeActivity::class.java, intent).setup().get()
        val areas = activity.mBinding.elvAreaCode
        val letters = activity.mBinding.rvLetters
        fun highlighted() = (0 until letters.childCount).map { letters.getChildAt(it) as TextView }
            .filter { it.currentTextColor == activity.getColor(R.color.ce35728) }.map { it.text.toString().trim() }
        idleUntil("the countries were not laid out", stepMillis = 50) { areas.childCount > 0 && letters.childCount > 0 }

        areas.scrollListBy(areas.height)
        // The index's row n is the list's group n: the letter of the group now at the top.
        val group = ExpandableListView.getPackedPositionGroup(areas.getExpandableListPosition(areas.firstVisiblePosition))
        val top = (letters.getChildAt(group) as TextView).text.toString().trim()
        assertTrue("group $group ($top) lies next to the popular one", group > 1)
        idleUntil("$top is not highlighted", stepMillis = 50) { highlighted() == listOf(top) }

        areas.scrollListBy(-areas.height)
        assertEquals(0, areas.firstVisiblePosition)
        idleUntil("$top stays highlighted", stepMillis = 50) { highlighted().isEmpty() }
    }
}
