package cn.com.torrovo.page.user.asicOpenAccount

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tapShown
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.SelectResidenceEvent
import unnamed.UserSession

/**
 * The live account's personal step (1) and address step (1-1), the copies the program routes to when the account's
 * regulator is not ASIC (AccountTypeHelper.isAsic() false). Those routes sit in PushRouter.openAccountGuide, so the
 * tests start each screen with the intent the route builds. The residence picker (NewSelectCityActivity) hands its
 * pick back on the event bus, as posted here.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountFirstStepsTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    private fun signIn(): BackendState.User {
        val user = BackendState.User(Backend.state.newId(), "steps${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        return user
    }

    /** Step 1-1 loaded, Sydney (New South Wales, Australia) picked, [address] and a postcode typed, Next tapped. */
    private fun fillAddress(second: OpenAccountFirstSecondActivity, address: String) {
        idleUntil("step 1-1 not loaded", stepMillis = 50) { second.mViewModel.cacheData != null }
        idle()
        EventBus.getDefault().post(DataEvent("", SelectResidenceEvent("6903", "Australia", "NSW", "New South Wales", "SYD", "Sydney")))
        second.mBinding.etAddress.setText(address)
        second.mBinding.etPostcode.setText("2000")
        second.window.decorView.tapShown(second.getString(R.string.next))
    }

    @Test
    fun theNamesAreSavedAsStep1TheAddressAsStep1_2AndStep2Follows() {
        val user = signIn()
        // PushRouter.openAccountGuide, applyTpe 3, regulator not ASIC: step 1 with the source -1 (the e-mail locked).
        val first = Robolectric.buildActivity(OpenAccountFirstActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OpenAccountFirstActivity::class.java)
                .putExtra("souce_open_acount", -1)).setup().get()
        val b = first.mBinding
        idleUntil("step 1 not loaded", stepMillis = 50) { b.etEmail.text.isNotEmpty() }
        assertEquals(user.email, b.etEmail.text.toString())
        assertFalse(b.etEmail.isEnabled)
        b.etFirstName.setText("Ada")
        b.etLastName.setText("Lovelace")
        b.etNationality.tapShown()
        shadowOf(first).receiveResult(shadowOf(first).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("select_nationality_data", SelectNationalityObjDetail("6907", "United Kingdom")))
        b.etDateOfBirth.tapShown()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(1990, 4, 12)
        idle()
        date.getButton(DialogInterface.BUTTON_POSITIVE).tapShown()
        idle()

        // The locked e-mail is not asked about: Next saves the step and opens step 1-1 with the source reset to 0.
        first.window.decorView.tapShown(first.getString(R.string.next))
        val next = startedIntent(OpenAccountFirstSecondActivity::class.java)
        assertEquals(0, next.getIntExtra("souce_open_acount", -9))
        val personal = AccountRoutes.state.steps[user.userId]!!["1-1"]!!
        assertEquals(listOf("Ada", "", "Lovelace", "6907", "1990-05-12", user.email),
            listOf(personal["firstName"], personal["middleName"], personal["lastName"], personal["nationalityId"],
                personal["dob"], personal["email"]))

        val second = Robolectric.buildActivity(OpenAccountFirstSecondActivity::class.java, next).setup().get()
        fillAddress(second, "1 George Street")
        assertEquals(0, startedIntent(OpenAccountSecondActivity::class.java).getIntExtra("souce_open_acount", -9))
        val address = AccountRoutes.state.steps[user.userId]!!["1-2"]!!
        assertEquals(listOf("6903", "NSW", "SYD", "1 George Street", "2000"),
            listOf(address["countryId"], address["state"], address["suburb"], address["address"], address["postcode"]))
    }

    @Test
    fun anAddressOfOnlySpacesIsRefusedAndNothingSaved() {
        val user = signIn()
        // PushRouter.openAccountGuide, applyTpe 1 or 7 at step "1-1", regulator not ASIC: step 1-1 with the source -2.
        val second = Robolectric.buildActivity(OpenAccountFirstSecondActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OpenAccountFirstSecondActivity::class.java)
                .putExtra("souce_open_acount", -2).putExtra("skipType", 1)).setup().get()
        fillAddress(second, "   ")
        idle()
        assertEquals(second.getString(R.string.please_enter_your_residential_address), ShadowToast.getTextOfLatestToast())
        assertNull(AccountRoutes.state.steps[user.userId]?.get("1-2"))
    }
}
