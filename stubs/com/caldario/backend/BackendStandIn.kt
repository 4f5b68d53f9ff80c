// Stand-in for the ad backend: a small HTTP server on 127.0.0.1 that answers the AdApiService
// routes with JSON from backend-data.json, records the requests it gets, and serves a solid-colour
// PNG for image URLs.
package com.caldario.backend

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** One request the stand-in received: its path (e.g. "/reportCpm") and its form/query params. */
data class RecordedRequest(val path: String, val params: Map<String, String>)

class BackendStandIn {

    private lateinit var data: JsonObject
    private val recorded = CopyOnWriteArrayList<RecordedRequest>()

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:8866/". */
    lateinit var url: String
        private set

    val requests: List<RecordedRequest>
        get() = recorded.toList()

    /** Starts on a free port and loads the data file with its {base} URLs pointed here. */
    fun start(): BackendStandIn {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        url = "http://127.0.0.1:${server.address.port}/"
        data = JsonParser().parse(File(DATA_FILE).readText().replace("{base}", url.removeSuffix("/"))).asJsonObject
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        return this
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", PNG)
            return
        }
        val params = parseParams(exchange.requestURI.rawQuery) + parseParams(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        recorded += RecordedRequest(path, params)
        val route = path.removePrefix("/")
        val reply = when (route) {
            "randomFeed" -> ok(data.getAsJsonArray("feed").toList().random())
            "randomSplash" -> ok(data.getAsJsonArray("splash").toList().random())
            "randomInsert" -> ok(data.getAsJsonArray("insert").toList().random())
            "randomVideo" -> ok(data.getAsJsonArray("video").toList().random())
            "feedAd" -> byId("feed", params["id"])
            "insertAd" -> byId("insert", params["id"])
            else -> if (data.has(route)) ok(data.get(route)) else reply(404, "unknown route $route", JsonNull.INSTANCE)
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().toByteArray())
    }

    private fun byId(list: String, id: String?): JsonObject =
        data.getAsJsonArray(list).firstOrNull { it.asJsonObject.get("id")?.asString == id }
            ?.let { ok(it) } ?: reply(404, "no $list ad with id $id", JsonNull.INSTANCE)

    private fun ok(element: JsonElement) = reply(200, "ok", element)

    private fun reply(code: Int, msg: String, element: JsonElement) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        add("data", element)
    }

    private fun parseParams(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        /** Read relative to the working directory, which is the project directory under Maven. */
        private const val DATA_FILE = "stubs/com/caldario/backend/backend-data.json"

        /** An 8x8 PNG in one colour, built by hand: signature, IHDR, IDAT (zlib rows), IEND. */
        private val PNG: ByteArray by lazy {
            val size = 8
            val rows = ByteArrayOutputStream()
            repeat(size) {
                rows.write(0) // filter type: none
                repeat(size) { rows.write(byteArrayOf(0x33, 0x99.toByte(), 0xFF.toByte())) }
            }
            val idat = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(rows.toByteArray()) } }
            val ihdr = ByteArrayOutputStream().also {
                DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
            }
            val png = ByteArrayOutputStream()
            png.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            chunk(png, "IHDR", ihdr.toByteArray())
            chunk(png, "IDAT", idat.toByteArray())
            chunk(png, "IEND", ByteArray(0))
            png.toByteArray()
        }

        private fun chunk(out: ByteArrayOutputStream, type: String, body: ByteArray) {
            val data = DataOutputStream(out)
            data.writeInt(body.size)
            val typeBytes = type.toByteArray(Charsets.US_ASCII)
            data.write(typeBytes)
            data.write(body)
            data.writeInt(CRC32().apply { update(typeBytes); update(body) }.value.toInt())
        }
    }
}
