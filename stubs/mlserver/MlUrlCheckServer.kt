// Stand-in for the ML URL-check service (not served here): a local HTTP server answering from the list it ships, stubs/mlserver/phishing_urls.txt.
package mlserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.Locale
import org.json.JSONObject

/**
 * POST /check with {"url": "..."} answers 200 {"url": "...", "result": "phishing"|"safe"}; a body
 * without "url" answers 400, other paths 404. A URL is phishing when the list holds it (entries
 * with "://", compared without case and trailing "/") or its host (other entries: the host equals
 * the entry or ends with "." + entry). The list is read once, at construction: one entry a line,
 * blank lines and lines starting with "#" skipped.
 *
 * The app reaches it through the system property "ml.base.url" (app.scanner.UrlScanner), e.g.
 * `System.setProperty("ml.base.url", server.baseUrl)` after `start()`.
 */
class MlUrlCheckServer @JvmOverloads constructor(dataFile: File = defaultDataFile()) {
    private val urls = HashSet<String>()
    private val hosts = HashSet<String>()
    private var server: HttpServer? = null

    /** Number of requests answered on /check. */
    @Volatile
    var requestCount = 0
        private set

    init {
        dataFile.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach {
            if (it.contains("://")) urls.add(canonical(it)) else hosts.add(it.lowercase(Locale.ROOT))
        }
    }

    /** Starts on the loopback address; port 0 picks a free port. Returns the port. */
    @JvmOverloads
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return http.address.port
    }

    /** "http://<loopback>:<port>", the value for "ml.base.url". */
    val baseUrl: String
        get() {
            val address = server!!.address
            return "http://" + address.hostString + ":" + address.port
        }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun isPhishing(url: String): Boolean {
        if (urls.contains(canonical(url))) return true
        val host = try {
            URL(if (url.contains("://")) url else "http://$url").host.lowercase(Locale.ROOT)
        } catch (e: Exception) {
            return false
        }
        return hosts.any { host == it || host.endsWith(".$it") }
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            if (it.requestURI.path != "/check" || it.requestMethod != "POST") {
                reply(it, 404, JSONObject().put("error", "not found"))
                return
            }
            requestCount++
            val url = try {
                JSONObject(it.requestBody.readBytes().toString(Charsets.UTF_8)).optString("url", "")
            } catch (e: Exception) {
                ""
            }
            if (url.isEmpty()) {
                reply(it, 400, JSONObject().put("error", "url missing"))
                return
            }
            val result = if (isPhishing(url)) "phishing" else "safe"
            reply(it, 200, JSONObject().put("url", url).put("result", result))
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** System property naming another list file. */
        const val DATA_FILE_PROPERTY = "ml.data.file"

        /** The list named by "ml.data.file", else stubs/mlserver/phishing_urls.txt under the working directory. */
        @JvmStatic
        fun defaultDataFile(): File =
            File(System.getProperty(DATA_FILE_PROPERTY) ?: "stubs/mlserver/phishing_urls.txt")

        private fun canonical(url: String) = url.trim().trimEnd('/').lowercase(Locale.ROOT)

        /** Runs the server alone: `MlUrlCheckServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = MlUrlCheckServer()
            server.start(args.firstOrNull()?.toInt() ?: 0)
            println("ML URL-check stand-in at " + server.baseUrl)
        }
    }
}
