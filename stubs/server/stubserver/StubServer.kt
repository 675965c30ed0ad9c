// Stand-in for the app's WordPress site: the "mlm-api" plugin API (wp-json/mlm-api/v1/), the
// WooCommerce REST API (wp-json/wc/v3/), the payment page (checkout/order-pay/{id}/) of the billing
// service, and the site's media and pages. In-memory state seeded from seed.json; JDK HttpServer.
package stubserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

typealias J = MutableMap<String, Any?>

/** A handler's way out with an HTTP error; the body is {"code", "message", "data": {"status"}}. */
class ApiError(val status: Int, override val message: String, val code: String = "error") : RuntimeException(message)

class Res(val status: Int, val type: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())

class Req(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>,
          val contentType: String, val body: ByteArray) {
    /** The JSON body as a map (numbers with no fraction become Long); empty when there is none. */
    val json: J by lazy {
        if (body.isEmpty() || !String(body).trim().startsWith("{")) mutableMapOf()
        else Json.parse(String(body, Charsets.UTF_8)) as J
    }
    fun q(name: String) = query[name] ?: ""
    fun b(name: String) = str(json[name])
    fun bi(name: String) = int(json[name])
    fun header(name: String) = headers[name.lowercase()] ?: ""
}

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).lenient()
    fun parse(text: String): Any? = norm(adapter.fromJson(text))
    fun write(value: Any?): String = adapter.toJson(value)
    private fun norm(v: Any?): Any? = when (v) {
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to norm(it.value) }
        is List<*> -> v.mapTo(ArrayList()) { norm(it) }
        else -> v
    }
}

/** Text of a JSON value as the app's Moshi would read it into a String ("12.0" reads as "12"). */
fun str(v: Any?): String = when (v) {
    null -> ""
    is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
    else -> v.toString()
}
fun int(v: Any?): Int = when (v) {
    is Number -> v.toInt()
    else -> str(v).trim().toDoubleOrNull()?.toInt() ?: 0
}
fun long(v: Any?): Long = when (v) {
    is Number -> v.toLong()
    else -> str(v).trim().toDoubleOrNull()?.toLong() ?: 0L
}
@Suppress("UNCHECKED_CAST")
fun obj(v: Any?): J = v as? J ?: mutableMapOf()
@Suppress("UNCHECKED_CAST")
fun list(v: Any?): MutableList<Any?> = v as? MutableList<Any?> ?: mutableListOf()
fun objs(v: Any?): List<J> = list(v).map { obj(it) }

object StubServer {
    private var server: HttpServer? = null
    private var baseUrl: String? = null

    /** While true every request answers 500 (for error-path tests). */
    @Volatile @JvmStatic var failAll = false

    /**
     * The billing service's verdict for the payment page of an order: false (the default) leaves the
     * order unpaid and pending; a test may set it to return true, and the page then completes the
     * order the way a free order is completed.
     */
    @Volatile @JvmStatic var billing: (orderId: Int) -> Boolean = { false }

    /** Starts the server once per JVM on a free loopback port; returns the base URL ending in "/". */
    @JvmStatic @Synchronized fun start(): String = baseUrl ?: start(0)

    @Synchronized private fun start(port: Int): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { exchange -> serve(exchange) }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.start()
        server = s
        val url = "http://127.0.0.1:${s.address.port}/"
        baseUrl = url
        Store.reset(url)
        return url
    }

    /** Throws away every change and reseeds all state from seed.json; also clears failAll and billing. */
    @JvmStatic fun reset() {
        val url = start()
        failAll = false
        billing = { false }
        Store.reset(url)
    }

    /** The last password-reset code the server made for a mobile number (stands in for the SMS). */
    @JvmStatic fun sentCode(mobile: String): String? = synchronized(Store) { Store.codes[mobile] }

    @JvmStatic fun main(args: Array<String>) {
        val url = start(args.getOrNull(0)?.toIntOrNull() ?: 8080)
        println("stub server at $url (user: demo / demo1234)")
        Thread.currentThread().join()
    }

    private fun serve(ex: HttpExchange) {
        val res = try {
            val req = read(ex)
            if (failAll) Res(500, "application/json", """{"code":"internal_server_error","message":"server error"}""".toByteArray())
            else synchronized(Store) { route(req) }
        } catch (e: ApiError) {
            jsonRes(e.status, mapOf("code" to e.code, "message" to e.message, "data" to mapOf("status" to e.status)))
        } catch (e: Exception) {
            e.printStackTrace()
            jsonRes(500, mapOf("code" to "internal_server_error", "message" to (e.message ?: e.toString())))
        }
        try {
            res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.add("Content-Type", res.type)
            val bodyless = ex.requestMethod == "HEAD" || res.status == 204
            ex.sendResponseHeaders(res.status, if (bodyless) -1 else if (res.bytes.isEmpty()) -1 else res.bytes.size.toLong())
            if (!bodyless && res.bytes.isNotEmpty()) ex.responseBody.use { it.write(res.bytes) }
        } finally {
            ex.close()
        }
    }

    private fun read(ex: HttpExchange): Req {
        val query = LinkedHashMap<String, String>()
        ex.requestURI.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val k = it.substringBefore("="); val v = if ("=" in it) it.substringAfter("=") else ""
            query[dec(k)] = dec(v)
        }
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        return Req(ex.requestMethod.uppercase(), ex.requestURI.rawPath.split("/").joinToString("/") { dec(it) }, query,
            headers, headers["content-type"] ?: "", ex.requestBody.readBytes())
    }

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun route(req: Req): Res {
        val p = req.path
        return when {
            p.startsWith("/wp-json/mlm-api/v1/") -> Plugin.handle(req, p.removePrefix("/wp-json/mlm-api/v1/").trim('/'))
            p.startsWith("/wp-json/wc/v3/") -> Woo.handle(req, p.removePrefix("/wp-json/wc/v3/").trim('/'))
            else -> Media.handle(req, p.trim('/'))
        }
    }
}

fun jsonRes(status: Int, body: Any?, headers: Map<String, String> = emptyMap()) =
    Res(status, "application/json; charset=UTF-8", Json.write(body).toByteArray(Charsets.UTF_8), headers)
