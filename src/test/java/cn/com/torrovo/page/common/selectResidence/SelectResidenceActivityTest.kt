package cn.com.torrovo.page.common.selectResidence

import android.app.Activity
import android.content.Intent
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.common.selectResidence.activity.SelectCityActivity
import cn.com.torrovo.page.common.selectResidence.activity.SelectProvinceActivity
import cn.com.torrovo.page.common.selectResidence.activity.SelectResidenceActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.SelectCountryResidenceActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.withText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResidenceData2

/**
 * The older residence pickers. Nothing in the built program opens the country pickers (the older live-account steps that
 * open SelectResidenceActivity are themselves opened by nothing; nothing opens SelectCountryResidenceActivity), so each test starts
 * its picker with the extras its own code reads, as those steps pass them; the state and city screens are the ones the
 * pickers start.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectResidenceActivityTest {

    /** The caller's side: the residence the pickers post on the event bus. */
    class Caller {
        val picked = mutableListOf<ResidenceData2>()

        @Subscribe
        fun onDataEvent(event: DataEvent) {
            (event.data as? ResidenceData2)?.let { picked += it }
        }
    }

    private val caller = Caller().also { EventBus.getDefault().register(it) }

    @After
    fun unregister() = EventBus.getDefault().unregister(caller)

    private fun <T : Activity> start(cls: Class<T>, intent: Intent = startedIntent(cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Taps [name] in [screen]'s grouped list once the list has come. */
    private fun choose(screen: Activity, name: String) = pick(screen.findViewById<ExpandableListView>(R.id.expandableList), name)

    /** Scrolls [list] down as a user does until it shows [name] with a size, and taps it. */
    private fun pick(list: AbsListView, name: String) {
        idleUntil("no $name", stepMillis = 50) {
            (list.withText(name)?.run { isShown && height > 0 } == true).also { if (!it) list.scrollListBy(list.height / 2) }
        }
        list.tap(name)
    }

    @Test
    fun aCountryItsStateAndCityAreHandedBack() {
        val countries = start(SelectResidenceActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SelectResidenceActivity::class.java).putExtra("regulator", "CIMA"))
        choose(countries, "Australia")
        val states = start(SelectProvinceActivity::class.java)
        choose(states, "New South Wales")
        val cities = start(SelectCityActivity::class.java)
        choose(cities, "Sydney")

        val picked = caller.picked.single()
        assertEquals(listOf("6903", "Australia", "NSW", "New South Wales", "SYD", "Sydney"),
            listOf(picked.countryId, picked.countryName, picked.state, picked.stateName, picked.suburb, picked.suburbName))
        assertTrue(countries.isFinishing && states.isFinishing && cities.isFinishing)
    }

    @Test
    fun aSearchedPlaceOfBirthIsHandedBackAsACountry() {
        val screen = start(SelectResidenceActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SelectResidenceActivity::class.java)
                .putExtra("interface_new", true).putExtra("isSelectNation", true).putExtra("title_place_of_birth", true))
        idleUntil("no countries", stepMillis = 50) { screen.findViewById<ExpandableListView>(R.id.expandableList).expandableListAdapter != null }
        screen.findViewById<EditText>(R.id.searchEdit).setText("malay")
        val results = screen.findViewById<RecyclerView>(R.id.resultRecycler)
        results.tapShown("Malaysia")
        assertEquals(1, results.adapter?.itemCount)

        val picked = caller.picked.single()
        assertEquals(listOf("Malaysia", ""), listOf(picked.name, picked.parentId))
        assertTrue(screen.isFinishing)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity == null)
    }

    @Test
    fun theOlderCountryPickerHandsBackTheCountry() {
        val screen = start(SelectCountryResidenceActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SelectCountryResidenceActivity::class.java).putExtra("requestCode", 7))
        val list = screen.findViewById<ExpandableListView>(R.id.expandableListView)
        idleUntil("no countries", stepMillis = 50) { list.expandableListAdapter?.groupCount ?: 0 > 1 }
        pick(list, "United Kingdom")

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("United Kingdom", "6907", 7), listOf(result.getStringExtra("name"), result.getStringExtra("id"), result.getIntExtra("requestCode", -1)))
        assertTrue(screen.isFinishing)
    }
}
