package cn.com.torrovo.page.user.openAccoGuide

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.common.selectNation.NewSelectNationalityActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.NewSelectCountryResidenceActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenLv1AccoConfFragment
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenLv1PersDeclFragment
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenLv1PersInfoFragment
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenAccoGuideLv2Activity
import cn.com.torrovo.profile.activity.authentication.AuthStandardFragment
import cn.com.torrovo.profile.activity.authentication.AuthViewModel
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.idleUntil
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/**
 * Level 1 of the live-account guide, opened from the authentication page: personal information (a
 * required field left empty holds the step back), the account's platform and currency, the
 * declarations; the stand-in records each step and the guide goes on to level 2.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoGuideLv1ActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** The guide as the authentication page (the profile's verification badge opens it) opens it: level 1, not yet submitted, offers its Verify now. */
    private fun fromAuthenticationPage(): OpenAccoGuideLv1Activity {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        var standard: View? = null
        waitFor(stepMillis = 20) { ViewModelProvider(auth)[AuthViewModel::class.java].accountStatusLiveData.value != null &&
            auth.supportFragmentManager.fragments.filterIsInstance<AuthStandardFragment>().firstOrNull()?.view?.also { standard = it } != null }
        assertEquals(auth.getString(R.string.unverified), auth.findViewById<TextView>(R.id.tvVerifiedLv1State).text.toString())
        standard!!.tap(auth.getString(R.string.verify_now))
        return Robolectric.buildActivity(OpenAccoGuideLv1Activity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
    }

    @Test
    fun levelOneIsRecordedStepByStepAndAnEmptyRequiredFieldHoldsItBack() {
        val user = BackendState.User(Backend.state.newId(), "lv1@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        val guide = fromAuthenticationPage()
        val info = guide.supportFragmentManager.fragments.filterIsInstance<OpenLv1PersInfoFragment>().single().binding
        waitFor(stepMillis = 20) { info.emailInput.text() == user.email }

        info.firstNameInput.findViewById<EditText>(R.id.editText).setText("Ada")
        // The genders come in their own answer; a tap before it opens nothing, so the field is tapped until they show.
        waitFor(stepMillis = 20) { shownDialog("Female") != null || info.genderDropDown.findViewById<View>(R.id.etContent).tapShown() is Unit && false }
        shownDialog("Female")!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown("Female")
        info.birthDatePicker.findViewById<View>(R.id.etContent).tapShown()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(1990, 4, 12)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Residence and nationality come from their pickers, which the fields open.
        info.residenceInput.findViewById<View>(R.id.etContent).tapShown()
        val residenceIntent = shadowOf(guide).nextStartedActivityForResult.intent
        val residence = Robolectric.buildActivity(NewSelectCountryResidenceActivity::class.java, residenceIntent).setup().get()
        waitFor(stepMillis = 20) { (residence.mBinding.residenceList.expandableListAdapter?.groupCount ?: 0) > 0 }
        residence.findViewById<EditText>(R.id.searchEdit).setText("king")
        waitFor(stepMillis = 20) { (residence.mBinding.resultList.adapter?.itemCount ?: 0) > 0 }
        residence.mBinding.resultList.tapShown("United Kingdom")
        shadowOf(guide).receiveResult(residenceIntent, Activity.RESULT_OK, shadowOf(residence).resultIntent)

        info.nationalityInput.findViewById<View>(R.id.etContent).tapShown()
        val nationIntent = shadowOf(guide).nextStartedActivityForResult.intent
        val nation = Robolectric.buildActivity(NewSelectNationalityActivity::class.java, nationIntent).setup().get()
        waitFor(stepMillis = 20) { (nation.mBinding.countryListView.expandableListAdapter?.groupCount ?: 0) > 0 }
        nation.findViewById<EditText>(R.id.searchEdit).setText("united kingdom")
        waitFor(stepMillis = 20) { (nation.mBinding.nationalityRecyclerView.adapter?.itemCount ?: 0) > 0 }
        nation.mBinding.nationalityRecyclerView.tapShown("United Kingdom")
        shadowOf(guide).receiveResult(nationIntent, Activity.RESULT_OK, shadowOf(nation).resultIntent)
        assertEquals("United Kingdom", info.nationalityInput.text())

        // The last name is still empty: Next asks nothing and sends nothing.
        info.root.tap(guide.getString(R.string.next))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(shownDialog(guide.getString(R.string.please_check_your_email)))
        assertNull(AccountRoutes.state.steps[user.userId])

        info.lastNameInput.findViewById<EditText>(R.id.editText).setText("Lovelace")
        info.root.tap(guide.getString(R.string.next))
        // The United Kingdom's applicants are told first that the FCA does not regulate this account.
        waitFor(stepMillis = 20) { shownDialog(guide.getString(R.string.proceed)) != null }
        shownDialog(guide.getString(R.string.proceed))!!.window!!.decorView.tap(guide.getString(R.string.proceed))
        waitFor(stepMillis = 20) { shownDialog(guide.getString(R.string.please_check_your_email)) != null }
        shownDialog(guide.getString(R.string.please_check_your_email))!!.window!!.decorView
            .tap(guide.getString(R.string.confirm))
        waitFor(stepMillis = 20) { guide.supportFragmentManager.fragments.any { it is OpenLv1AccoConfFragment } }
        val personal = AccountRoutes.state.steps[user.userId]!!["1"]!!
        assertEquals(listOf("Ada", "Lovelace", "6907", "6907", "1990-05-12", "Female"), listOf(personal["firstName"],
            personal["lastName"], personal["countryId"], personal["nationalityId"], personal["dob"], personal["gender"]))

        // The platforms show side by side: MT5 is picked beside MT4, then the currency.
        val conf = guide.supportFragmentManager.fragments.filterIsInstance<OpenLv1AccoConfFragment>().single().binding
        idleUntil("both platforms", stepMillis = 20) { conf.rvPlatform.childCount == 2 }
        conf.rvPlatform.tapShown("MT5")
        conf.rvCurrency.tapShown("EUR")
        conf.root.tap(guide.getString(R.string.next))
        waitFor(stepMillis = 20) { guide.supportFragmentManager.fragments.any { it is OpenLv1PersDeclFragment } }

        val decl = guide.supportFragmentManager.fragments.filterIsInstance<OpenLv1PersDeclFragment>().single().binding
        decl.root.tap(guide.getString(R.string.next))
        waitFor(stepMillis = 20) { guide.isFinishing }
        val account = AccountRoutes.state.steps[user.userId]!!["4"]!!
        assertEquals(listOf("mt5", "EUR"), listOf(account["tradingPlatform"], account["currency"]))
        assertEquals(1, Backend.state.tabs.kycLevels[user.userId])
        // Not sent through SumSub: level 2 goes on in the guide's own pages.
        assertEquals(OpenAccoGuideLv2Activity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    /** A user who left the guide after its personal step is brought back at the account step. */
    @Test
    fun aUserWhoLeftAfterThePersonalStepResumesAtTheAccountStep() {
        val user = BackendState.User(Backend.state.newId(), "lv1.resume@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(mapOf("1" to mapOf("firstName" to "Ada", "lastName" to "Lovelace")))

        assertEquals(1, fromAuthenticationPage().getBinding().viewPager.currentItem)
    }

    @Test
    fun theResidencePickerTurnedStillFindsACountryOnce() {
        val picker = Robolectric.buildActivity(NewSelectCountryResidenceActivity::class.java).setup()
        waitFor(stepMillis = 20) { picker.get().mViewModel.loadingChange.liveData.value == false }
        // Turned, the screen keeps its view model and asks for the countries again.
        val residence = picker.recreate().get()
        waitFor(stepMillis = 20) { residence.mViewModel.loadingChange.liveData.value == false }
        residence.findViewById<EditText>(R.id.searchEdit).setText("united kingdom")
        waitFor(stepMillis = 20) { (residence.mBinding.resultList.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, residence.mBinding.resultList.adapter!!.itemCount)
    }
}
