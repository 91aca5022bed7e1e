// Backend stand-in for Facebook's Graph API: the `me` request that Facebook sign-in makes for the signed-in person,
// answered from the person the access token belongs to (BackendState.facebookPeople); an unknown token gets Facebook's
// OAuth error (code 190). The tests' FacebookGraphHost sends the SDK's Graph requests here.
package backend

import com.facebook.FacebookSdk
import okhttp3.mockwebserver.MockResponse

object FacebookRoutes {
    fun register(b: Backend) {
        // The person's fields that the request asks for (id and name when it names none).
        b.route("${FacebookSdk.getGraphApiVersion()}/me") { c ->
            val person = b.state.facebookPeople[c.param("access_token").orEmpty()]
                ?: return@route MockResponse().setResponseCode(400).setBody(Backend.gson.toJson(mapOf("error" to mapOf(
                    "message" to "Invalid OAuth access token.", "type" to "OAuthException", "code" to 190))))
            val fields = c.param("fields")?.split(',')?.map { it.trim() } ?: listOf("id", "name")
            person.filterKeys { it in fields }
        }
    }
}
