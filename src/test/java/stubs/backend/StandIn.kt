package stubs.backend

import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The tests' stand-in: started on a free port of this machine, the app's URL (driver.base_url) pointed at it. */
fun startStandIn(): Backend = Backend(
    ServerSocketChannel.open().use { (it.bind(InetSocketAddress("127.0.0.1", 0)).localAddress as InetSocketAddress).port }
).start().also { System.setProperty("driver.base_url", it.baseUrl) }

/** Stops the stand-in and clears the app's URL. */
fun Backend.stopStandIn() {
    stop()
    System.clearProperty("driver.base_url")
}

/** Signs [phone] in and registers it through the stand-in's REST, with that city and car; returns the driver's token. */
fun Backend.registerDriver(phone: String, cityId: String = "c1", carBrandId: String = "b1", carModelId: String = "m1"): String {
    val client = OkHttpClient()
    fun post(path: String, body: JSONObject, token: String? = null): JSONObject {
        val request = Request.Builder().url(baseUrl + path)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .header("Accept-Encoding", "identity")
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        return client.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
    post("sign-in", JSONObject().put("phoneNumber", phone))
    val token = post("sign-verify", JSONObject().put("phoneNumber", phone).put("otp", api.sentCodes[phone]))
        .getJSONObject("data").getString("token")
    post("register", JSONObject().put("firstName", "Test").put("lastName", "Driver").put("cityId", cityId)
        .put("carBrandId", carBrandId).put("carModelId", carModelId).put("govNumber", "01A001AA"), token)
    return token
}
