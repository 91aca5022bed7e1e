package cn.com.torrovo.page.user.openAccoGuide

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.OpenAccountData
import cn.com.torrovo.page.user.openAccoGuide.demo.vm.OpenDemoViewModel
import cn.com.torrovo.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserSession

/** The demo guide's view model: a second demo in a currency the user already holds asks first and opens nothing. */
@RunWith(AppTestRunner::class)
class OpenDemoViewModelTest {

    private lateinit var user: BackendState.User

    @Before
    fun logIn() {
        user = BackendState.User(Backend.state.newId(), "demo@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
    }

    @After
    fun logOut() = UserSession.setToken("")

    private fun model(events: MutableList<Any?>) = OpenDemoViewModel().apply {
        tempData = OpenAccountData(platform = "mt5", accountType = 1, currency = "EUR")
        CoroutineScope(Dispatchers.Main.immediate).launch { eventFlow.collect { events += it } }
    }

    @Test
    fun aSecondDemoInTheSameCurrencyAsksFirst() {
        val first = model(mutableListOf())
        first.sameNameAccountQueryApi()
        waitFor { first.resetSuccessLiveData.value == true }

        val events = mutableListOf<Any?>()
        val second = model(events)
        second.sameNameAccountQueryApi()
        waitFor { events.isNotEmpty() }
        assertEquals("event_tag_open_same_name_query_repeat_confirm", (events.first() as DataEvent).tag)
        assertEquals(1, Backend.state.accounts.values.count { it.userId == user.userId })
    }
}
