/*
 * Stand-in for the app's backend (the real one can't be had here): one local server on this
 * machine that answers every REST endpoint the app's network sources call (BackendApi) and serves
 * the socket.io events SocketSource listens for, with in-memory state computed from the requests.
 * It also plays the dispatcher: offerOrder, changeOrderPrice, changeOrder, cancelOrder and
 * sendMessage (also as POST dispatcher/offer, /price, /change, /cancel, /message), and the log
 * collector (upload-api/upload) when the app's "driver.log_url" points here.
 * In-process: Backend(port).start() ... stop(). As a command: main [port] (default 8080).
 */
package stubs.backend

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOChannelInitializer
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelPipeline
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.codec.http.multipart.FileUpload
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** One HTTP request as the API sees it. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val authorization: String?,
    val body: JsonObject,
    val files: Map<String, ByteArray>,
)

/** A refused request: HTTP status, the app's error code (ResponseCodes) and a message. */
class Fail(val status: Int, val code: Int, message: String) : Exception(message) {
    var data: Any? = null
}

class Backend(val port: Int = 8080, host: String = "127.0.0.1") {
    val baseUrl = "http://$host:$port/"
    val api = BackendApi(this)

    /** Socket clients by the phone of the driver whose token they connected with. */
    private val clients = ConcurrentHashMap<SocketIOClient, String>()

    private val server = SocketIOServer(Configuration().apply {
        hostname = host
        this.port = this@Backend.port
        isAllowCustomRequests = true
        isHttpCompression = false
        maxHttpContentLength = 32 * 1024 * 1024
        socketConfig.isReuseAddress = true // a stopped stand-in can start again on its port at once
    }).apply {
        setPipelineFactory(object : SocketIOChannelInitializer() {
            override fun addSocketioHandlers(pipeline: ChannelPipeline) {
                super.addSocketioHandlers(pipeline)
                pipeline.addBefore("wrongUrlBlocker", "rest", RestHandler())
            }
        })
        addConnectListener { client ->
            val phone = api.phoneOf(client.handshakeData.httpHeaders.get("Authorization"))
            if (phone == null) client.disconnect() else clients[client] = phone
        }
        addDisconnectListener { clients.remove(it) }
    }

    fun start() = apply { server.start() }

    /** Whether the driver with this phone has a socket open (live offers reach only those). */
    fun connected(phone: String) = phone in clients.values

    fun stop() = server.stop()

    /** Sends a socket event to the connected drivers (to one driver when phone is given). */
    fun emit(event: String, payload: Map<String, Any?>, phone: String? = null) {
        val data = plain(toJson(payload))
        clients.forEach { (client, driver) -> if (phone == null || phone == driver) client.sendEvent(event, data) }
    }

    // Dispatcher's part

    /** Offers a new order from [from] to [to] (latitude, longitude) to the drivers; returns its id. */
    fun offerOrder(from: Pair<Double, Double>, to: Pair<Double, Double>?, price: Double, paymentType: String = "cash") =
        api.offerOrder(from, to, price, paymentType)

    fun changeOrderPrice(orderId: String, price: Double) = api.changeOrderPrice(orderId, price)

    fun changeOrder(orderId: String, comment: String) = api.changeOrder(orderId, comment)

    fun cancelOrder(orderId: String, comment: String? = null) = api.cancelOrder(orderId, comment)

    fun sendMessage(text: String, orderId: String? = null, phone: String? = null) = api.sendMessage(text, orderId, phone)

    @ChannelHandler.Sharable
    private inner class RestHandler : SimpleChannelInboundHandler<FullHttpRequest>() {
        override fun channelRead0(ctx: ChannelHandlerContext, request: FullHttpRequest) {
            val decoder = QueryStringDecoder(request.uri())
            val files = HashMap<String, ByteArray>()
            var body = JsonObject(emptyMap())
            val type = request.headers().get(HttpHeaderNames.CONTENT_TYPE) ?: ""
            if (type.startsWith("multipart/")) {
                val post = HttpPostRequestDecoder(request)
                try {
                    post.bodyHttpDatas.filterIsInstance<FileUpload>().forEach { files[it.name] = it.get() }
                } finally {
                    post.destroy()
                }
            } else if (request.content().isReadable) {
                body = Json.parseToJsonElement(request.content().toString(Charsets.UTF_8)).jsonObject
            }
            val call = Call(
                request.method().name(), decoder.path().trim('/'),
                decoder.parameters().mapValues { it.value.first() },
                request.headers().get(HttpHeaderNames.AUTHORIZATION), body, files
            )
            val (status, content) = api.handle(call)
            val response = DefaultFullHttpResponse(
                HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status), Unpooled.wrappedBuffer(content.second)
            )
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, content.first)
            HttpUtil.setContentLength(response, content.second.size.toLong())
            val keepAlive = HttpUtil.isKeepAlive(request)
            HttpUtil.setKeepAlive(response, keepAlive)
            ctx.writeAndFlush(response).let { if (!keepAlive) it.addListener(ChannelFutureListener.CLOSE) }
        }
    }
}

fun main(args: Array<String>) {
    val backend = Backend(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Backend stand-in on ${backend.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
    Thread.currentThread().join()
}
