package unnamed

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.history.data.FundingRequestParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import cn.com.torrovo.AppTestRunner
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
class UserSessionTest {

    @Test
    fun loginSwitchAndLogoutChangeWhatRequestsCarry() {
        UserSession.setUserId("u1")
        UserSession.setToken("user-token")
        UserSession.setStToken("copy-token")
        UserSession.setAccountCd("8001")
        UserSession.setAccountDealType("1")
        assertTrue(UserSession.isLiveAccount())
        assertTrue(SpManager.getLoggedInBefore(false))
        assertEquals("user-token", FundingRequestParams().token)
        assertEquals("8001", FundingRequestParams().login)

        // Switching to the copy-trading account makes requests carry its token.
        UserSession.setAccountDealType("5")
        assertTrue(UserSession.isStAccount())
        assertFalse(UserSession.isLiveAccount())
        assertEquals("copy-token", FundingRequestParams().token)

        UserSession.setAccountDealType("3")
        assertTrue(UserSession.isDemo())

        UserSession.logout()
        assertFalse(UserSession.isLogin())
        assertFalse(UserSession.isStAccount())
        assertEquals("", FundingRequestParams().token)
        assertEquals("", UserSession.getUserId())
    }

    @Test
    fun loggedInWithoutAnAccountIsVirtual() {
        UserSession.setToken("t")
        assertTrue(UserSession.isVirtualAccount())
        UserSession.setAccountCd("9")
        assertFalse(UserSession.isVirtualAccount())
    }

    @Test
    fun themeFollowsTheSystemUntilTheUserChooses() {
        assertFalse(AppInfo.isDarkTheme())
        SpManager.setStyleState(1)
        assertFalse("still follows the (light) system", AppInfo.isDarkTheme())
        SpManager.setStyleFollowSystem(false)
        assertTrue(AppInfo.isDarkTheme())
        SpManager.setStyleState(0)
        assertTrue(AppInfo.isLightTheme())
    }

    @Test
    @Config(qualifiers = "night")
    fun followingANightSystemShowsDark() {
        assertTrue(AppInfo.isDarkTheme())
        SpManager.setStyleFollowSystem(false)
        SpManager.setStyleState(0)
        assertFalse(AppInfo.isDarkTheme())
    }

    @Test
    fun numbersFromServerTextParseOrFallBack() {
        assertEquals(12, StringUtils.intOrDefault(" 12 ", -1))
        assertEquals(3, StringUtils.intOrDefault("3.7", -1))
        assertEquals(-1, StringUtils.intOrDefault("abc", -1))
        assertEquals(-1, StringUtils.intOrDefault(null, -1))
        assertEquals("1250.5", StringUtils.formatNumber("1250.500", "0"))
        assertEquals("0", StringUtils.formatNumber("x", "0"))
        assertEquals("--", StringUtils.orPlaceholder(""))
    }
}
