// Backend stand-in: a local HTTPS and WSS server (okhttp MockWebServer) that answers the app's endpoints from in-memory state.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import unnamed.DomainConfig
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend stand-in. [start] runs it on 127.0.0.1 and points the app at it: it sets the
 * setting [DomainConfig.HOST_PROPERTY] to its address and makes the JVM trust its certificate,
 * so the app's own `https://…/` and `wss://…/` URLs reach it.
 *
 * Each endpoint is one handler, registered by its path under the host root with [route] (e.g.
 * `mo/apk/checkVersion`); a handler reads the request and [state] and returns the answer's
 * JSON tree (or throws [TokenExpired] when the request's session is gone).
 */
object Backend {

    private const val CERT_PROPERTY = "backend.stand-in.certificate"
    val gson = Gson()
    val state = BackendState()
    private val routes = ConcurrentHashMap<String, (Call) -> Any?>()
    private var baseUrl: String? = null
    /** Set by [stop]: the server keeps its port but drops every connection, as an unreachable host does. */
    @Volatile private var down = false

    init {
        StartRoutes.register(this)
        LoginRoutes.register(this)
        TradeRoutes.register(this)
        ProfileRoutes.register(this)
        SecurityRoutes.register(this)
        TabsRoutes.register(this)
        PushRoutes.register(this)
        SupportRoutes.register(this)
        SignalsRoutes.register(this)
        CopyTradingRoutes.register(this)
        NoticeRoutes.register(this)
        // The domains' health checks (the paths DomainConfigHolder's domains name): a live host answers.
        route("check/status") { ok(null) }
        route("check/status.html") { ok(null) }
        ChartRoutes.register(this)
        MoneyRoutes.register(this)
        HistoryRoutes.register(this)
        AccountRoutes.register(this)
        MarketsRoutes.register(this)
        HomeRoutes.register(this)
        WebRoutes.register(this)
        TradeInfoRoutes.register(this)
        CardRoutes.register(this)
        CardApplyRoutes.register(this)
        CardKycRoutes.register(this)
        LossCouponRoutes.register(this)
        MineRoutes.register(this)
        WalletRoutes.register(this)
        LiveRoutes.register(this)
        KycRoutes.register(this)
        AsicRoutes.register(this)
        SecurityCentreRoutes.register(this)
        FacebookRoutes.register(this)
        IbRoutes.register(this)
        OcrRoutes.register(this)
    }

    fun route(path: String, handler: (Call) -> Any?) {
        routes[path.trimStart('/')] = handler
    }

    /** Starts the stand-in once and returns its base URL, e.g. `https://127.0.0.1:40123/`. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        baseUrl?.let { if (down) { down = false; QuoteFeed.start(state) }; return it }
        val cert = certificate()
        trust(cert)
        val s = MockWebServer()
        s.useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (down) MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) else answer(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        QuoteFeed.start(state)
        System.setProperty(DomainConfig.HOST_PROPERTY, "127.0.0.1:${s.port}")
        return "https://127.0.0.1:${s.port}/".also { baseUrl = it }
    }

    /** Takes the stand-in down: its quotes stop and each connection is dropped until [start]. */
    @JvmStatic
    @Synchronized
    fun stop() {
        QuoteFeed.stop()
        down = true
    }

    /** The paths the stand-in was asked for, in order. */
    val asked: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * The stand-in's self-signed certificate for 127.0.0.1, made once per JVM (kept in a system
     * property), so clients built before a restart still trust it.
     */
    private fun certificate(): HeldCertificate {
        System.getProperty(CERT_PROPERTY)?.let { return HeldCertificate.decode(it) }
        return HeldCertificate.Builder().commonName("backend stand-in")
            .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build()
            .also { System.setProperty(CERT_PROPERTY, it.certificatePem() + it.privateKeyPkcs8Pem()) }
    }

    /** Makes this JVM's default trust store hold the stand-in's certificate. */
    private fun trust(cert: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("backend-stand-in", cert.certificate)
        val file = File.createTempFile("backend-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "stand-in".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath?.trimStart('/') ?: ""
        asked.add(path)
        if ("websocket".equals(request.getHeader("Upgrade"), true) && !path.startsWith("live/chat/")) {
            return MockResponse().withWebSocketUpgrade(QuoteFeed.listener())
        }
        // A route ending in "/*" answers every path under it that has no route of its own.
        val handler = (routes[path] ?: routes.entries.firstOrNull { it.key.endsWith("/*") && path.startsWith(it.key.dropLast(1)) }?.value)
            ?: return json(404, mapOf("resultCode" to "404", "code" to "404", "msgInfo" to "no handler for $path"))
        return try {
            val body = handler(Call(request))
            if (body is MockResponse) body
            else if (body is Page) MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody(body.html)
            else json(200, body)
        } catch (e: TokenExpired) {
            // The token-expired answer: its data is the JSON text of the reason.
            json(200, mapOf("resultCode" to "V50002", "code" to "V50002", "msgInfo" to e.message,
                "data" to gson.toJson(mapOf("type" to "1", "msg" to e.message))))
        }
    }

    private fun json(code: Int, body: Any?) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json;charset=UTF-8")
        .setBody(gson.toJson(body))

    /** The usual envelope of a successful answer: `{resultCode, code, msgInfo, data: {obj}}`. */
    fun ok(obj: Any?): Map<String, Any?> =
        mapOf("resultCode" to "00000000", "code" to "00000000", "msgInfo" to "success", "data" to mapOf("obj" to obj))

    /** The envelope of an answer whose `data` is the bean itself (no `obj` level). */
    fun okData(data: Any?): Map<String, Any?> =
        mapOf("resultCode" to "00000000", "code" to "00000000", "msgInfo" to "success", "data" to data)

    /** The older servers' envelope of a success (`resultCode` "V00000"): [data] as it is, no `obj` level added. */
    fun v0(data: Any? = null, msg: String = "success"): Map<String, Any?> =
        mapOf("resultCode" to "V00000", "code" to "V00000", "msgInfo" to msg, "data" to data)

    /** A refused request: its business [code] and message. */
    fun fail(code: String, msg: String): Map<String, Any?> = mapOf("resultCode" to code, "code" to code, "msgInfo" to msg)

    class TokenExpired(msg: String) : RuntimeException(msg)

    /** A handler's answer that is an HTML page (the H5 pages) instead of JSON. */
    class Page(val html: String)

    /** One request: its path and its parameters, merged from the query, a form body and a JSON body. */
    class Call(val request: RecordedRequest) {
        val path: String = request.requestUrl?.encodedPath ?: ""
        val params: Map<String, String> = HashMap<String, String>().apply {
            val url: HttpUrl? = request.requestUrl
            url?.queryParameterNames?.forEach { n -> url.queryParameter(n)?.let { put(n, it) } }
            val body = request.body.clone().readUtf8()
            val type = request.getHeader("Content-Type") ?: ""
            when {
                type.startsWith("application/x-www-form-urlencoded") -> body.split('&').filter { it.contains('=') }
                    .forEach { put(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('='), "UTF-8")) }
                // The text parts of a multipart form (file parts are left out).
                type.startsWith("multipart/form-data") -> Regex("name=\"([^\"]+)\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)\r\n")
                    .findAll(body).forEach { put(it.groupValues[1], it.groupValues[2]) }
                body.trimStart().startsWith("{") -> (JsonParser.parseString(body) as JsonObject).entrySet()
                    .forEach { (k, v) -> put(k, if (v.isJsonPrimitive) v.asString else v.toString()) }
            }
        }

        fun param(name: String): String? = params[name] ?: request.getHeader(name)

        /** The user whose session the request's token names; [TokenExpired] when it names none. */
        fun user(): BackendState.User {
            val token = listOf("token", "userToken", "loginToken").firstNotNullOfOrNull { param(it)?.takeIf { t -> t.isNotBlank() } }
                ?: throw TokenExpired("Please log in")
            return state.userOf(token) ?: throw TokenExpired("Your login has expired, please log in again")
        }
    }
}
