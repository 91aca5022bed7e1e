package cn.com.torrovo

import com.facebook.FacebookSdk
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.DomainConfig

/**
 * Test-only: the Facebook SDK's Graph requests (`https://graph.facebook.com/…`) go to the backend stand-in's
 * FacebookRoutes, the same path and query on its host. The SDK's own connection factory sets chunked streaming on
 * every connection, which the JDK's HttpURLConnection (unlike Android's) turns into a body write that a GET refuses;
 * this one leaves it off and names the SDK as its user agent, as the SDK's does.
 */
@Implements(className = "com.facebook.GraphRequest\$Companion", isInAndroidSdk = false)
class FacebookGraphHost {

    @Implementation
    fun createConnection(url: URL): HttpURLConnection =
        (URL("https://${System.getProperty(DomainConfig.HOST_PROPERTY)}${url.file}").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("User-Agent", "FBAndroidSDK.${FacebookSdk.getSdkVersion()}") }
}
