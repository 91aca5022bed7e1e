package cn.com.torrovo.page.user.asicOpenAccount

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.idleUntil
import cn.com.torrovo.logIn
import cn.com.torrovo.page.common.selectNation.NewSelectNationalityActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFirstFragment
import cn.com.torrovo.tapShown
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * The live account's ASIC steps as the program opens them for a user without one: the personal details page is
 * saved on the stand-in and the flow moves to the address page; a required field left empty sends nothing.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoAsicActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun thePersonalDetailsAreSavedAndTheAddressPageFollows() {
        val user = BackendState.User(Backend.state.newId(), "asic${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        // The user logs in (the login stores the stand-in's regulator, "1", ASIC) and comes to the account manager.
        val login = logIn(user.email, user.password)
        idleUntil("not logged in") { UserSession.isLogin() }
        val manager = Robolectric.buildActivity(AccountManagerActivity::class.java, closeTheBindScreen(login)).setup().get()
        idle()
        manager.liveEmptyView.tapShown(manager.getString(R.string.open_live_account))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        idleUntil(stepMillis = 50) {
            generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == OpenAccoAsicActivity::class.java.name }
                ?.let { intent = it }
            intent != null
        }
        val asic = Robolectric.buildActivity(OpenAccoAsicActivity::class.java, intent).setup().get()
        idleUntil(stepMillis = 50) { asic.supportFragmentManager.fragments.any { it is AsicStepFirstFragment && it.view != null } }
        // The page refills its fields from the step's saved data when that answer comes: fill them after it.
        idleUntil(stepMillis = 50) { asic.mViewModel.cacheDataFirst != null }
        val page = asic.supportFragmentManager.fragments.filterIsInstance<AsicStepFirstFragment>().single()
        val root = page.requireView()
        root.findViewById<EditText>(R.id.etEmail).setText(user.email)
        root.findViewById<EditText>(R.id.etFirstName).setText("Ada")

        root.findViewById<View>(R.id.tvNationality).tapShown()
        val nationIntent = shadowOf(asic).nextStartedActivityForResult.intent
        val nation = Robolectric.buildActivity(NewSelectNationalityActivity::class.java, nationIntent).setup().get()
        idleUntil(stepMillis = 50) { (nation.mBinding.countryListView.expandableListAdapter?.groupCount ?: 0) > 0 }
        nation.findViewById<EditText>(R.id.searchEdit).setText("united kingdom")
        nation.mBinding.nationalityRecyclerView.tapShown("United Kingdom")
        shadowOf(asic).receiveResult(nationIntent, Activity.RESULT_OK, shadowOf(nation).resultIntent)

        root.findViewById<View>(R.id.tvDateOfBirth).tapShown()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(1990, 4, 12)
        idle()
        date.getButton(DialogInterface.BUTTON_POSITIVE).tapShown()

        // The last name is still empty: Next only says so.
        root.tapShown(asic.getString(R.string.next))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(asic.getString(R.string.asic_fill_required), ShadowToast.getTextOfLatestToast())
        assertNull(AccountRoutes.state.steps[user.userId])

        root.findViewById<EditText>(R.id.etLastName).setText("Lovelace")
        root.tapShown(asic.getString(R.string.next))
        idleUntil(stepMillis = 50) { AccountRoutes.state.steps[user.userId]?.get("1-1") != null }
        val personal = AccountRoutes.state.steps[user.userId]!!["1-1"]!!
        assertEquals(listOf("Ada", "Lovelace", "1990-05-12"), listOf(personal["firstName"], personal["lastName"], personal["dob"]))
        idleUntil(stepMillis = 50) { asic.mBinding.viewPager2.currentItem == 1 }
    }
}
