// Stand-in for the app's REST backend (not served here): a local HTTP server answering GET /api/attack from the file it ships, stubs/attackserver/attacks.json.
package attackserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * GET /api/attack answers 200 with the JSON array of the data file (one object a country: country,
 * iso, province, lat, lng, confirmed, risk, lastUpdate), other paths or methods 404. [failing] makes
 * /api/attack answer 500, for the error path. The file is read on each request.
 *
 * The app reaches it through the system property "api.base.url" (ServiceDefinitions.BASE_URL_PROPERTY),
 * e.g. `System.setProperty("api.base.url", server.baseUrl)` after `start()`, before Koin builds Retrofit.
 */
class AttackApiServer @JvmOverloads constructor(private val dataFile: File = defaultDataFile()) {
    private var server: HttpServer? = null

    /** When true, /api/attack answers 500. */
    @Volatile
    var failing = false

    /** Number of requests answered on /api/attack. */
    @Volatile
    var requestCount = 0
        private set

    /** Starts on the loopback address; port 0 picks a free port. Returns the port. */
    @JvmOverloads
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return http.address.port
    }

    /** "http://<loopback>:<port>/", the value for "api.base.url" (Retrofit needs the trailing slash). */
    val baseUrl: String
        get() {
            val address = server!!.address
            return "http://" + address.hostString + ":" + address.port + "/"
        }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            if (it.requestURI.path != "/api/attack" || it.requestMethod != "GET") {
                reply(it, 404, "{\"error\":\"not found\"}")
                return
            }
            requestCount++
            if (failing) {
                reply(it, 500, "{\"error\":\"server error\"}")
                return
            }
            reply(it, 200, dataFile.readText())
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** System property naming another data file. */
        const val DATA_FILE_PROPERTY = "attack.data.file"

        /** The file named by "attack.data.file", else stubs/attackserver/attacks.json under the working directory. */
        @JvmStatic
        fun defaultDataFile(): File =
            File(System.getProperty(DATA_FILE_PROPERTY) ?: "stubs/attackserver/attacks.json")

        /** Runs the server alone: `AttackApiServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = AttackApiServer()
            server.start(args.firstOrNull()?.toInt() ?: 0)
            println("api/attack stand-in at " + server.baseUrl)
        }
    }
}
