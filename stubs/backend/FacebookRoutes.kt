// Backend stand-in for Facebook's Graph API: the `me` request that Facebook sign-in makes for the signed-in person,
// answered from the people it holds by the access token their sign-in gave. [point] sends the Facebook SDK's Graph
// requests (`https://graph.<domain>/…`) here instead of to Facebook.
package backend

import com.facebook.FacebookSdk
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

object FacebookRoutes {
    /** A Facebook user: the id Facebook gives the app, the name and the e-mail. */
    class Person(val id: String, val name: String, val email: String)

    /** The people signed in to Facebook, by their access token. */
    val people = ConcurrentHashMap<String, Person>()

    fun register(b: Backend) {
        // The person the token names, with the fields the request asks for (id and name when it names none).
        b.route("${FacebookSdk.getGraphApiVersion()}/me") { c ->
            val person = people[c.param("access_token").orEmpty()]
                ?: return@route MockResponse().setResponseCode(400).setBody(Backend.gson.toJson(mapOf("error" to mapOf(
                    "message" to "Invalid OAuth access token.", "type" to "OAuthException", "code" to 190))))
            val fields = c.param("fields")?.split(',')?.map { it.trim() } ?: listOf("id", "name")
            mapOf("id" to person.id, "name" to person.name, "email" to person.email).filterKeys { it in fields }
        }
    }

    /** The SDK puts `graph.` before its domain: this one makes that the user part of a URL whose host is [host]. */
    fun point(host: String) = FacebookSdk.setFacebookDomain("facebook@$host")
}
