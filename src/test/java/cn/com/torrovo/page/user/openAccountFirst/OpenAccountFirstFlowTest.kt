package cn.com.torrovo.page.user.openAccountFirst

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import org.greenrobot.eventbus.EventBus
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
import unnamed.ResidenceData2
import unnamed.UserSession

/**
 * The older MVP copies of the live account's personal step (1) and address step (1-1). Nothing in the program opens
 * them (it opens the asicOpenAccount copies): the test starts step 1 with no extras (its source extra read as 0).
 * The place pickers (SelectResidenceActivity) hand their pick back on the event bus, as posted here.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountFirstFlowTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    private fun signIn(): BackendState.User {
        val user = BackendState.User(Backend.state.newId(), "first${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        return user
    }

    private fun pick(first: OpenAccountFirstActivity, field: Int, item: String) {
        // After the last pick's sheet has closed.
        idle()
        first.findViewById<android.view.View>(field).tapShown()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvList).tapShown(item)
    }

    @Test
    fun theFilledPersonalStepIsSavedAndTheAddressStepSavedNext() {
        val user = signIn()
        val first = Robolectric.buildActivity(OpenAccountFirstActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OpenAccountFirstActivity::class.java)).setup().get()
        idleUntil("step 1 not loaded", stepMillis = 50) { first.mPresenter.cacheData != null }
        val b = first.binding
        assertEquals(user.email, b.etEmail.text.toString())
        b.etFirstName.text = "Ada"
        b.etLastName.text = "Lovelace"
        b.etIdentificationNumber.text = "P1234567"
        pick(first, R.id.etTittle, "Mrs")
        pick(first, R.id.etTypeOfIdentification, "Passport")
        b.etNationality.tapShown()
        val nation = shadowOf(first).nextStartedActivityForResult.intent
        shadowOf(first).receiveResult(nation, Activity.RESULT_OK,
            Intent().putExtra("select_nationality_data", SelectNationalityObjDetail("6907", "United Kingdom")))
        b.etDateOfBirth.tapShown()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(1990, 4, 12)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        EventBus.getDefault().post(DataEvent("", ResidenceData2(id = "6907", name = "United Kingdom")))
        idle()

        // Next asks to check the e-mail; confirmed, the step is saved and step 1-1 follows.
        first.window.decorView.tap(first.getString(R.string.next))
        shownDialog(first.getString(R.string.confirm))!!.window!!.decorView.tap(first.getString(R.string.confirm))
        val next = startedIntent(OpenAccountFirstSecondActivity::class.java)
        val saved = AccountRoutes.state.steps[user.userId]!!["1-1"]!!
        assertEquals(listOf("Ada", "Lovelace", "Mrs", "P1234567", "6907", "6907", "1990-05-12", user.email),
            listOf(saved["firstName"], saved["lastName"], saved["title"], saved["idNumber"], saved["nationalityId"],
                saved["placeOfBirth"], saved["dob"], saved["email"]))

        // Step 1-1: the residence picked, the address and postcode typed; saved, step 2 follows.
        val second = Robolectric.buildActivity(OpenAccountFirstSecondActivity::class.java, next).setup().get()
        idleUntil("step 1-1 not loaded", stepMillis = 50) { second.presenter.cacheData != null }
        EventBus.getDefault().post(DataEvent("", ResidenceData2(countryId = "6907", countryName = "United Kingdom")))
        second.findViewById<android.widget.EditText>(R.id.etAddress).setText("1 Main Street")
        second.findViewById<android.widget.EditText>(R.id.etPostcode).setText("SW1A 1AA")
        second.window.decorView.tap(second.getString(R.string.next))
        startedIntent(OpenAccountSecondActivity::class.java)
        val address = AccountRoutes.state.steps[user.userId]!!["1-2"]!!
        assertEquals(listOf("6907", "1 Main Street", "SW1A 1AA"), listOf(address["countryId"], address["address"], address["postcode"]))
    }

    @Test
    fun aPostcodeOfOnlySpacesAndHyphensIsRefusedAndNothingSaved() {
        val user = signIn()
        val second = Robolectric.buildActivity(OpenAccountFirstSecondActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OpenAccountFirstSecondActivity::class.java)).setup().get()
        idleUntil("step 1-1 not loaded", stepMillis = 50) { second.presenter.cacheData != null }
        EventBus.getDefault().post(DataEvent("", ResidenceData2(countryId = "6907", countryName = "United Kingdom")))
        second.findViewById<android.widget.EditText>(R.id.etAddress).setText("1 Main Street")
        second.findViewById<android.widget.EditText>(R.id.etPostcode).setText(" - ")
        second.window.decorView.tap(second.getString(R.string.next))
        idle()
        assertEquals(second.getString(R.string.please_enter_correct_postcode), ShadowToast.getTextOfLatestToast())
        assertNull(AccountRoutes.state.steps[user.userId]?.get("1-2"))
    }
}
