package cn.com.torrovo.page.user.asicOpenAccount

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.AsicRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.common.selectResidence.activity.AbsSelectRPCActivity
import cn.com.torrovo.page.common.selectResidence.activity.NewSelectCityActivity
import cn.com.torrovo.page.common.selectResidence.activity.NewSelectProvinceActivity
import cn.com.torrovo.page.common.selectResidence.activity.NewSelectResidenceActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicUploadActivity
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFifthAddressFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFifthIdentifyFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFirstSecondFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepFourthFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepSecondFragment
import cn.com.torrovo.page.user.asicOpenAccount.fragment.AsicStepThirdFragment
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.profile.activity.kycAuth.KycAuthActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.AccountOpener
import unnamed.StorageConfig
import unnamed.UserSession

/**
 * The rest of the ASIC live-account steps, for a user whose personal details (1-1) are on the stand-in: the program
 * resumes at the address (1-2, country, state and suburb from the residence pickers), then the employment questions
 * (2), the account (3) and the declaration (4); the stand-in asks for documents, so a passport photo and a bank
 * statement are uploaded (step 5), the result screen says the application awaits approval and the KYC screen shows the
 * user verified. A return to the saved address shows its whole residence. An address without its residence and a
 * declaration left unconfirmed send nothing.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoAsicRestTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** The next screen of [cls] that the program started. */
    private fun <T : Activity> next(cls: Class<T>): T = Robolectric.buildActivity(cls, startedIntent(cls)).setup().get()

    /** Taps [view], then [item] in the bottom list that it opens. */
    private fun pick(view: View, item: String) {
        view.tapShown()
        idleUntil("no list with $item", stepMillis = 50) { shownDialog(item) != null }
        shownDialog(item)!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown(item)
    }

    /** Searches a residence picker for [name] and taps it. */
    private fun choose(picker: AbsSelectRPCActivity<*, *>, name: String) {
        idleUntil("no list", stepMillis = 50) { picker.residenceAdapter != null }
        picker.mergeSearchBinding.searchEdit.setText(name)
        picker.mBinding.resultRecycler.tapShown(name)
    }

    /** Adds [photo] from the photo library to the upload screen and sends it. */
    private fun upload(photo: File) {
        val screen = next(OpenAccoAsicUploadActivity::class.java)
        idleUntil("no photo tile", stepMillis = 50) { screen.mBinding.rvUpload.childCount > 0 }
        screen.mBinding.rvUpload.getChildAt(0).findViewById<View>(R.id.clUpload).tapShown()
        val library = screen.getString(R.string.photo_library)
        idleUntil("no source list", stepMillis = 50) { shownDialog(library) != null }
        shownDialog(library)!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown(library)
        val chooser = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idleUntil(stepMillis = 50) { screen.getUploadedItems().isNotEmpty() }
        screen.window.decorView.tap(screen.getString(R.string.next))
        idleUntil("upload not sent", stepMillis = 50) { screen.isFinishing }
    }

    /** A user whose ASIC application has saved [steps]; the program opens the step after the last of them. */
    private fun resumed(vararg steps: String): Pair<String, OpenAccoAsicActivity> {
        val user = BackendState.User(Backend.state.newId(), "asic-rest${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(steps.associateWith { mapOf("step" to it) })
        AccountRoutes.state.steps[user.userId]!!["1-1"] = mapOf("step" to "1-1", "email" to user.email,
            "firstName" to "Ada", "lastName" to "Lovelace", "nationalityId" to "6907", "dob" to "1990-05-12")
        if ("1-2" in steps) AccountRoutes.state.steps[user.userId]!!["1-2"] = mapOf("step" to "1-2", "countryId" to "6903",
            "state" to "NSW", "suburb" to "SYD", "address" to "1 George Street", "postcode" to "2000")
        val home = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        AccountOpener.open(home, null)
        return user.userId to next(OpenAccoAsicActivity::class.java)
    }

    @Test
    fun anAddressWithoutItsResidenceAndAnUnconfirmedDeclarationAreRefused() {
        val (first, address) = resumed("1-1")
        idleUntil(stepMillis = 50) { address.mBinding.viewPager2.currentItem == 1 && address.mViewModel.cacheDataFirstSecond != null }
        val page = address.supportFragmentManager.fragments.filterIsInstance<AsicStepFirstSecondFragment>().single().requireView()
        page.findViewById<EditText>(R.id.etAddress).setText("1 George Street")
        page.findViewById<EditText>(R.id.etPostcode).setText("2000")
        page.tap(address.getString(R.string.next))
        idle()
        assertEquals(address.getString(R.string.asic_fill_required), ShadowToast.getTextOfLatestToast())
        assertNull(AccountRoutes.state.steps[first]!!["1-2"])

        val (second, declaration) = resumed("1-1", "1-2", "2", "3")
        idleUntil(stepMillis = 50) { declaration.mBinding.viewPager2.currentItem == 4 }
        idleUntil(stepMillis = 50) { declaration.supportFragmentManager.fragments.any { it is AsicStepFourthFragment && it.view != null } }
        // The page asks for the step's saved data (none yet: the declaration stays unconfirmed).
        idleUntil("step 4 not asked for", stepMillis = 50) { declaration.mViewModel.cacheDataFourth != null }
        declaration.supportFragmentManager.fragments.filterIsInstance<AsicStepFourthFragment>().single().requireView()
            .tap(declaration.getString(R.string.next))
        idle()
        assertEquals(declaration.getString(R.string.asic_declaration), ShadowToast.getTextOfLatestToast())
        assertNull(AccountRoutes.state.steps[second]!!["4"])
    }

    @Test
    fun theLaterStepsAreSavedAndTheDocumentsEndOnTheResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*StorageConfig.getPermissions(), Manifest.permission.CAMERA)
        val (userId, asic) = resumed("1-1")
        val saved = { step: String -> AccountRoutes.state.steps[userId]?.get(step) }
        val vm = asic.mViewModel

        // 1-2: the address, its country, state and suburb picked in turn.
        idleUntil(stepMillis = 50) { asic.mBinding.viewPager2.currentItem == 1 && vm.cacheDataFirstSecond != null }
        val address = asic.supportFragmentManager.fragments.filterIsInstance<AsicStepFirstSecondFragment>().single().requireView()
        address.findViewById<View>(R.id.tvResidence).tapShown()
        choose(next(NewSelectResidenceActivity::class.java), "Australia")
        choose(next(NewSelectProvinceActivity::class.java), "New South Wales")
        choose(next(NewSelectCityActivity::class.java), "Sydney")
        assertEquals("Australia New South Wales Sydney", address.findViewById<TextView>(R.id.tvResidence).text.toString())
        address.findViewById<EditText>(R.id.etAddress).setText("1 George Street")
        address.findViewById<EditText>(R.id.etPostcode).setText("2000")
        address.tap(asic.getString(R.string.next))
        idleUntil(stepMillis = 50) { asic.mBinding.viewPager2.currentItem == 2 }
        assertEquals(listOf("6903", "NSW", "SYD", "2000"), saved("1-2")!!.let { listOf(it["countryId"], it["state"], it["suburb"], it["postcode"]) })

        // 2: each question's second option.
        idleUntil(stepMillis = 50) { vm.cacheDataSecond != null }
        val questions = asic.supportFragmentManager.fragments.filterIsInstance<AsicStepSecondFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.rvQuestions)
        AsicRoutes.questions.forEach { (_, q) -> questions.tapShown(q.second[1].second) }
        (questions.parent as View).tap(asic.getString(R.string.next))
        idleUntil(stepMillis = 50) { asic.mBinding.viewPager2.currentItem == 3 }
        assertTrue(saved("2")!!["employmentFinanceAnswers"]!!.replace(" ", "").contains("\"questionId\":2,\"answers\":[22]"))

        // 3: the platform, the account type and the currency.
        idleUntil(stepMillis = 50) { vm.cacheDataThird != null }
        val account = asic.supportFragmentManager.fragments.filterIsInstance<AsicStepThirdFragment>().single().requireView()
        pick(account.findViewById(R.id.tvPlatform), "MT5")
        pick(account.findViewById(R.id.tvAccountType), "Standard")
        pick(account.findViewById(R.id.tvCurrency), "USD")
        account.tap(asic.getString(R.string.next))
        idleUntil(stepMillis = 50) { asic.mBinding.viewPager2.currentItem == 4 }
        assertEquals(listOf("mt5", "1", "USD"), saved("3")!!.let { listOf(it["tradingPlatform"], it["accountType"], it["currency"]) })

        // 4: the declaration; the stand-in then asks for documents.
        idleUntil(stepMillis = 50) { asic.supportFragmentManager.fragments.any { it is AsicStepFourthFragment && it.view != null } }
        idleUntil("step 4 not asked for", stepMillis = 50) { vm.cacheDataFourth != null }
        val declaration = asic.supportFragmentManager.fragments.filterIsInstance<AsicStepFourthFragment>().single().requireView()
        declaration.findViewById<CheckBox>(R.id.cbDeclaration).tapShown()
        declaration.tap(asic.getString(R.string.next))
        val fifth = next(OpenAccoAsicFifthActivity::class.java)
        assertEquals("1", saved("4")!!["readingProtocol"])

        // 5: a passport photo, then a bank statement; each reaches the stand-in.
        val photo = File.createTempFile("document", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 3, 0x3366cc) }, "png", photo)
        idleUntil(stepMillis = 50) { fifth.supportFragmentManager.fragments.any { it is AsicStepFifthIdentifyFragment && it.view != null } }
        fifth.supportFragmentManager.fragments.filterIsInstance<AsicStepFifthIdentifyFragment>().single().requireView()
            .tapShown(fifth.getString(R.string.passport))
        upload(photo)
        idleUntil(stepMillis = 50) { fifth.mBinding.viewPager.currentItem == 1 && fifth.supportFragmentManager.fragments.any { it is AsicStepFifthAddressFragment && it.view != null } }
        fifth.supportFragmentManager.fragments.filterIsInstance<AsicStepFifthAddressFragment>().single().requireView()
            .tapShown(fifth.getString(R.string.bank_statement))
        upload(photo)

        val stored = AccountRoutes.state.uploads.filter { it.first == userId }.map { it.second }
        assertEquals(2, stored.size)
        assertTrue(saved("5-2")!!["fiveList"]!!.contains(stored[0]))
        assertTrue(saved("5-4")!!["fiveList"]!!.contains(stored[1]))
        val result = next(OpenAccountSuccessAsicActivity::class.java)
        assertEquals(result.getString(R.string.your_live_account_application_it_be_approved), result.findViewById<TextView>(R.id.tvTips).text.toString())

        // The documents verified the identity and the address: the KYC screen shows all three levels done.
        val kyc = Robolectric.buildActivity(KycAuthActivity::class.java).setup().get()
        idleUntil("not verified", stepMillis = 50) { kyc.mBinding.verifiedStateText.text.toString() == kyc.getString(R.string.verified) }
        assertEquals(kyc.getString(R.string.x_3_standard_verification_completed, "3"), kyc.mBinding.stateText.text.toString())
    }

    @Test
    fun aReturnToTheAddressShowsItsSavedResidence() {
        val (_, asic) = resumed("1-1", "1-2")
        idleUntil(stepMillis = 50) { asic.mBinding.viewPager2.currentItem == 2 && asic.mViewModel.cacheDataSecond != null }
        asic.onBackPressedDispatcher.onBackPressed()
        idleUntil(stepMillis = 50) { asic.mBinding.viewPager2.currentItem == 1 && asic.mViewModel.cacheDataFirstSecond != null }
        val address = asic.supportFragmentManager.fragments.filterIsInstance<AsicStepFirstSecondFragment>().single().requireView()
        idleUntil(stepMillis = 50) { address.findViewById<EditText>(R.id.etAddress).text.toString() == "1 George Street" }
        assertEquals("Australia New South Wales Sydney", address.findViewById<TextView>(R.id.tvResidence).text.toString())
    }
}
