package cn.com.torrovo.profile

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.profile.viewmodel.ProfileViewModel
import cn.com.torrovo.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserSession

/** The profile tab's data from the stand-in: the user's details for the account, and the verification state. */
@RunWith(AppTestRunner::class)
class ProfileViewModelTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun queryAllDataLoadsTheUserAndTheVerificationState() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "profile.tab@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70010"] = BackendState.Account("70010", user.userId, "live", "USD", 0.0)
        Backend.state.tabs.kycLevels[user.userId] = 2
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("70010")
        UserSession.setAccountType("1")

        val model = ProfileViewModel()
        val events = mutableListOf<Any?>()
        CoroutineScope(Dispatchers.Main.immediate).launch { model.eventFlow.collect { events += it } }
        model.queryAllData()
        waitFor { model.userDataLiveData.value != null && events.any { (it as? DataEvent)?.tag == "AUDIT_STATUS" } }

        val home = model.userDataLiveData.value!!
        assertEquals("70010", home.mt4AccountId)
        assertEquals("profile.tab", home.userNickName)
        assertEquals("profile.tab", UserSession.getUserNick())
        val audit = events.filterIsInstance<DataEvent>().first { it.tag == "AUDIT_STATUS" }.data as AuditStatusData.Obj
        assertEquals("1", audit.accountAuditStatus)
        assertEquals("2", audit.poiAuditStatus)
        assertTrue(events.contains(DataEvent("FAVOURITES", false)))
    }
}
