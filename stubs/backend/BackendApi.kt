/*
 * The backend stand-in's REST API and in-memory state (see Backend.kt): every endpoint of the
 * app's Endpoints that its network sources call, answered in the app's envelope
 * {code, message, data, time, statusCode}; errors carry the app's ResponseCodes numbers.
 * Reference data (countries, cities, brands, tariffs, plans, stations, ...) is a small seed.
 */
package stubs.backend

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map { toJson(it) })
    else -> error("not JSON: $v")
}

fun plain(e: JsonElement): Any? = when (e) {
    JsonNull -> null
    is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.doubleOrNull
    is JsonObject -> e.mapValues { plain(it.value) }
    is JsonArray -> e.map { plain(it) }
}

private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
private fun JsonObject.num(key: String) = (this[key] as? JsonPrimitive)?.doubleOrNull
private fun JsonObject.strings(key: String) = (this[key] as? JsonArray)?.map { (it as JsonPrimitive).content } ?: emptyList()

private fun newId() = UUID.randomUUID().toString().replace("-", "").take(24)

/** The server's time format (UTC). */
fun serverTime(ms: Long = System.currentTimeMillis()): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

private fun validation(vararg properties: String) =
    Fail(400, 1000, "Validation failed: ${properties.joinToString()}").also { fail ->
        fail.data = properties.map { mapOf("property" to it, "constraints" to listOf(mapOf("name" to "isNotEmpty", "message" to "$it should not be empty"))) }
    }

class Driver(val id: String, val phone: String, val fields: Map<String, Any?>) {
    var image: String? = null
    var status = "offline"
    var balance = 0.0
    var fcmToken: String? = null
    var filterEnabled = true
    var stationId: String? = null
    var location: Map<String, Any?>? = null
    val workingTariffs = mutableSetOf<String>()
    val features = mutableSetOf<String>()
    val photos = mutableMapOf<String, MutableMap<String, Any?>>() // "license" / "car"
    val cards = mutableListOf<MutableMap<String, Any?>>()
    val cardCodes = mutableMapOf<String, String>() // number -> code sent
    val payments = mutableMapOf<String, MutableMap<String, Any?>>()
    val seenNews = mutableSetOf<String>()
    var offered = 0
}

class BackendApi(private val backend: Backend) {
    /** The last code sent to each phone at sign-in (what the SMS would carry). */
    val sentCodes = mutableMapOf<String, String>()
    /** The last code sent to verify each card number. */
    val sentCardCodes get() = drivers.values.flatMap { it.cardCodes.entries }.associate { it.key to it.value }
    private val sessions = mutableMapOf<String, String>() // token -> phone
    val drivers = mutableMapOf<String, Driver>() // phone -> driver
    val orders = linkedMapOf<String, MutableMap<String, Any?>>()
    private val orderDriver = mutableMapOf<String, String>() // order id -> phone
    private val received = mutableSetOf<String>()
    private val tracks = mutableMapOf<String, MutableList<Any?>>()
    private val messages = mutableListOf<Map<String, Any?>>()
    private val files = mutableMapOf<String, ByteArray>()
    /** Log archives uploaded to the collector (LogWorker), in arrival order. */
    val uploads = mutableListOf<ByteArray>()

    private val countries = listOf(mapOf("_id" to "uz", "name" to "Uzbekistan"))
    private val cities = listOf(
        mapOf("_id" to "tashkent", "name" to "Tashkent", "updatedAt" to "2024-01-01T00:00:00.000Z",
            "coordinates" to square(41.31, 69.24, 0.12), "outerCoordinates" to square(41.31, 69.24, 0.3)),
        mapOf("_id" to "samarkand", "name" to "Samarkand", "updatedAt" to "2024-06-01T00:00:00.000Z",
            "coordinates" to square(39.65, 66.96, 0.08), "outerCoordinates" to square(39.65, 66.96, 0.2)),
    )
    private val brands = listOf(mapOf("_id" to "chevrolet", "name" to "Chevrolet"), mapOf("_id" to "kia", "name" to "Kia"))
    private val models = listOf(
        mapOf("_id" to "cobalt", "name" to "Cobalt", "brandId" to "chevrolet"),
        mapOf("_id" to "nexia", "name" to "Nexia", "brandId" to "chevrolet"),
        mapOf("_id" to "k5", "name" to "K5", "brandId" to "kia"),
    )
    private val agents = listOf(mapOf("_id" to "park1", "prefix" to "P1", "name" to "Central park"),
        mapOf("_id" to "park2", "prefix" to "P2", "name" to "North park"))
    private val tariffs = listOf(
        mapOf("_id" to "economy", "name" to "Economy", "freeWaitingTime" to 3.0, "waitingPrice" to 500.0),
        mapOf("_id" to "comfort", "name" to "Comfort", "freeWaitingTime" to 5.0, "waitingPrice" to 800.0),
    )
    private val featureList = listOf(mapOf("_id" to "conditioner", "name" to "Conditioner", "price" to 2000.0),
        mapOf("_id" to "baggage", "name" to "Baggage", "price" to 3000.0))
    private val stations = listOf(mapOf("_id" to "chorsu", "name" to "Chorsu",
        "area" to mapOf("type" to "Polygon", "coordinates" to listOf(square(41.326, 69.228, 0.005).map { listOf(it[1], it[0]) }))))
    private val reasons = listOf(mapOf("_id" to "noshow", "name" to "The client did not come"),
        mapOf("_id" to "address", "name" to "Wrong address"))
    private val news = listOf(
        mapOf("_id" to "news1", "incrementalId" to 1, "title" to "Welcome", "image" to null,
            "content" to "Welcome to the driver app.", "createdAt" to "2024-01-01T09:00:00.000Z"),
        mapOf("_id" to "news2", "incrementalId" to 2, "title" to "New tariffs", "image" to null,
            "content" to "Comfort orders are now open to <a href=\"https://example.com/comfort\">more drivers</a>, see example.com for prices.", "createdAt" to "2024-02-01T09:00:00.000Z"),
    )
    private val places = listOf(
        mapOf("name" to "Chorsu", "description" to "Bazaar", "latitude" to 41.3264, "longitude" to 69.2284),
        mapOf("name" to "Amir Temur square", "description" to "Square", "latitude" to 41.3111, "longitude" to 69.2797),
        mapOf("name" to "Tashkent station", "description" to "Railway station", "latitude" to 41.2925, "longitude" to 69.2876),
    )

    private fun square(lat: Double, lng: Double, d: Double) =
        listOf(listOf(lat - d, lng - d), listOf(lat - d, lng + d), listOf(lat + d, lng + d), listOf(lat + d, lng - d))

    fun phoneOf(authorization: String?): String? = synchronized(this) {
        sessions[authorization?.removePrefix("Bearer ")?.trim()]
    }

    /** Answers a call: HTTP status and (content type, bytes). */
    fun handle(call: Call): Pair<Int, Pair<String, ByteArray>> = synchronized(this) {
        try {
            if (call.method == "GET" && call.path.startsWith("files/")) {
                val bytes = files[call.path.removePrefix("files/")] ?: throw Fail(404, 404, "No such file")
                return 200 to ("image/jpeg" to bytes)
            }
            200 to envelope(200, "OK", route(call))
        } catch (fail: Fail) {
            fail.status to envelope(fail.code, fail.message, fail.data, fail.status)
        }
    }

    private fun envelope(code: Int, message: String?, data: Any?, status: Int = 200) = "application/json" to
        Json.encodeToString(JsonElement.serializer(), toJson(mapOf(
            "code" to code, "message" to message, "data" to data, "time" to serverTime(), "statusCode" to status
        ))).toByteArray()

    private fun session(call: Call) = phoneOf(call.authorization) ?: throw Fail(401, 401, "Unauthorized")

    private fun driver(call: Call) = drivers[session(call)] ?: throw Fail(404, 1001, "Driver not found")

    private fun page(items: List<Any?>, page: Int, limit: Int) =
        mapOf("total" to items.size, "data" to items.drop((page - 1).coerceAtLeast(0) * limit).take(limit))

    private fun paging(call: Call, items: List<Map<String, Any?>>): Map<String, Any?> {
        val search = call.body.str("search")?.lowercase()
        val found = items.filter { search == null || (it["name"] as String).lowercase().contains(search) }
        return page(found, call.body.num("page")?.toInt() ?: 1, call.body.num("limit")?.toInt() ?: 10)
    }

    private fun route(call: Call): Any? {
        val b = call.body
        return when ("${call.method} ${call.path}") {
            "POST sign-in" -> {
                val phone = b.str("phoneNumber")
                if (phone == null || !Regex("\\+\\d{12}").matches(phone)) throw validation("phoneNumber")
                sentCodes[phone] = (1000..9999).random().toString()
                println("Backend stand-in: SMS to $phone: ${sentCodes[phone]}")
                mapOf("phoneNumber" to phone)
            }
            "POST sign-verify" -> {
                val phone = b.str("phoneNumber")
                if (phone == null || sentCodes[phone] == null || sentCodes[phone] != b.str("otp"))
                    throw Fail(400, 1002, "Invalid otp")
                sentCodes.remove(phone)
                val token = newId() + newId()
                sessions[token] = phone
                mapOf("token" to token, "exist" to (drivers[phone] != null))
            }
            "GET terms" -> mapOf("driverTermsOfUse" to "The driver takes orders through the app, keeps the car in order and is polite to clients.")
            "POST register" -> register(call)
            "POST countries-pagin" -> { session(call); paging(call, countries) }
            "POST cities-pagin" -> { session(call); paging(call, cities.map { mapOf("_id" to it["_id"], "name" to it["name"]) }) }
            "POST brands-pagin" -> { session(call); paging(call, brands) }
            "POST models-pagin" -> { session(call); paging(call, models.filter { b.str("brandId") == null || it["brandId"] == b.str("brandId") }) }
            "POST agents-pagin" -> { session(call); paging(call, agents) }
            "GET profile" -> profile(driver(call))
            "GET support" -> mapOf("phoneNumber" to "+998712000000", "email" to "support@taxi-service.example",
                "socials" to listOf(mapOf("name" to "telegram", "link" to "https://t.me/taxi_service_example")))
            "GET profile/activity" -> activity(driver(call))
            "POST profile-photo" -> {
                val driver = driver(call)
                driver.image = store(call.files.values.firstOrNull() ?: throw validation("image"))
                driver.image
            }
            "GET profile/income/weekly" -> weekly(driver(call))
            "GET profile/income/daily" -> daily(driver(call), call.query["date"] ?: throw validation("date"))
            "PUT profile/status" -> {
                val status = b.str("status")
                if (status != "online" && status != "offline") throw validation("status")
                driver(call).status = status
                mapOf("status" to status)
            }
            "GET additional-features" -> driver(call).let { d ->
                featureList.map { it + mapOf("isEnabled" to (it["_id"] in d.features), "canEnable" to true) }
            }
            "PUT additional-features" -> {
                val d = driver(call)
                val ids = b.strings("additionalFeatureIds")
                if (ids.any { id -> featureList.none { it["_id"] == id } }) throw validation("additionalFeatureIds")
                d.features.clear(); d.features += ids
                "ok"
            }
            "GET settings" -> mapOf("languages" to listOf("uz", "ru", "en"), "phonePrefix" to "+998", "currency" to "UZS",
                "center" to mapOf("latitude" to 41.311081, "longitude" to 69.240562, "name" to "Tashkent", "reached" to false),
                "roundPrice" to 2, "driverMaxActiveOrders" to 2, "orderMaxDisplayDuration" to 20, "orderMinDisplayDuration" to 10,
                "destinationRadius" to 500.0, "filterControlEnabled" to true, "showDetailedSummary" to true,
                "filterEnabled" to (drivers[phoneOf(call.authorization)]?.filterEnabled ?: true))
            "PUT settings" -> { driver(call).filterEnabled = b["filterEnabled"].let { it as? JsonPrimitive }?.booleanOrNull ?: throw validation("filterEnabled"); "ok" }
            "PUT profile/fcm" -> { driver(call).fcmToken = b.str("fcmToken") ?: throw validation("fcmToken"); "ok" }
            "GET states" -> driver(call).let { d ->
                mapOf("licensePhotoState" to (d.photos["license"]?.get("state") ?: "noPhoto"), "licensePhotoReason" to null,
                    "carPhotoState" to (d.photos["car"]?.get("state") ?: "noPhoto"), "carPhotoReason" to null, "state" to "active")
            }
            "POST license-photos", "PUT license-photos" -> photos(call, "license", listOf("frontImage", "backImage", "selfieImage"))
            "POST car-photos", "PUT car-photos" -> photos(call, "car",
                listOf("frontImage", "leftSideImage", "rightSideImage", "backImage", "baggageImage", "salonImage", "selfieImage"))
            "GET license-photos" -> driver(call).photos["license"] ?: throw Fail(404, 404, "No license photos")
            "GET car-photos" -> driver(call).photos["car"] ?: throw Fail(404, 404, "No car photos")
            "GET tariffs" -> driver(call).let { d -> tariffs.map { it + mapOf("canWork" to true, "working" to (it["_id"] in d.workingTariffs)) } }
            "PUT tariffs" -> {
                val d = driver(call)
                val ids = b.strings("workingTariffIds")
                if (ids.any { id -> tariffs.none { it["_id"] == id } }) throw validation("workingTariffIds")
                d.workingTariffs.clear(); d.workingTariffs += ids
                "ok"
            }
            "GET balance" -> mapOf("balance" to driver(call).balance)
            "POST balance/fill", "POST balance/take" -> {
                val d = driver(call)
                val amount = b.num("amount")?.takeIf { it > 0 } ?: throw validation("amount")
                d.cards.find { it["_id"] == b.str("cardId") } ?: throw validation("cardId")
                if (call.path == "balance/take" && amount > d.balance) throw Fail(400, 1000, "Not enough balance")
                val id = newId()
                mutableMapOf<String, Any?>("_id" to id, "cardId" to b.str("cardId"), "amount" to amount, "state" to "pending",
                    "commission" to 0.0, "createdAt" to serverTime(), "updatedAt" to serverTime(),
                    "kind" to call.path).also { d.payments[id] = it }.filterKeys { it != "kind" }
            }
            "POST balance/fill/confirm", "POST balance/take/confirm" -> {
                val d = driver(call)
                val payment = d.payments[b.str("paymentsId")]?.takeIf { it["state"] == "pending" && call.path.startsWith(it["kind"] as String) }
                    ?: throw Fail(404, 404, "No such payment")
                val amount = payment["amount"] as Double
                if (payment["kind"] == "balance/take" && amount > d.balance) throw Fail(400, 1000, "Not enough balance")
                d.balance += if (payment["kind"] == "balance/fill") amount else -amount
                payment["state"] = "confirmed"; payment["updatedAt"] = serverTime()
                "ok"
            }
            "GET card" -> driver(call).cards.filter { it["verified"] == true }.map { card(it) }
            "POST card" -> {
                val d = driver(call)
                val number = b.str("number")?.filter { it.isDigit() }?.takeIf { it.length == 16 } ?: throw validation("number")
                val expire = b.str("expireDate") ?: throw validation("expireDate")
                d.cards.removeAll { it["number"] == number && it["verified"] != true }
                val card = mutableMapOf<String, Any?>("_id" to newId(), "number" to number, "expireDate" to expire, "isMain" to false, "verified" to false)
                d.cards += card
                d.cardCodes[number] = (100000..999999).random().toString()
                println("Backend stand-in: SMS to ${d.phone} for card $number: ${d.cardCodes[number]}")
                card(card)
            }
            "POST card/verify" -> {
                val d = driver(call)
                val number = b.str("number")?.filter { it.isDigit() }
                val card = d.cards.find { it["number"] == number && it["verified"] != true } ?: throw Fail(404, 404, "No such card")
                if (d.cardCodes[number] != b.str("otp")) throw Fail(400, 1002, "Invalid otp")
                d.cardCodes.remove(number)
                card["verified"] = true
                card["isMain"] = d.cards.none { it["isMain"] == true }
                card(card)
            }
            "PUT card" -> {
                val card = card(driver(call), b.str("_id"))
                b.str("number")?.let { card["number"] = it.filter { c -> c.isDigit() } }
                b.str("expireDate")?.let { card["expireDate"] = it }
                card(card)
            }
            "PUT card/setMain" -> {
                val d = driver(call)
                val card = card(d, b.str("_id"))
                d.cards.forEach { it["isMain"] = it === card }
                "ok"
            }
            "POST message" -> {
                val d = driver(call)
                if (b.str("text").isNullOrBlank() && b["document"].let { it == null || it is JsonNull }) throw validation("text")
                messages += message("driver", d, b.str("orderId"), b.str("text"), b["document"]?.let { plain(it) })
                "ok"
            }
            "GET message" -> {
                val d = driver(call)
                val orderId = call.query["orderId"]
                page(messages.filter { it["driverId"] == d.id && it["orderId"] == orderId }.reversed(),
                    call.query["page"]?.toInt() ?: 1, call.query["limit"]?.toInt() ?: 10)
            }
            "POST profile/join/station" -> {
                val d = driver(call)
                val station = stations.find { it["_id"] == b.str("stationId") } ?: throw validation("stationId")
                d.stationId = if (b["isJoin"].let { it as? JsonPrimitive }?.booleanOrNull == true) station["_id"] as String
                else null.also { if (d.stationId != station["_id"]) throw Fail(400, 1000, "Not in this station") }
                "ok"
            }
            "GET station" -> stations
            "POST upload-api/upload" -> { uploads += call.files.values; "ok" }
            "POST order" -> sync(driver(call), b)
            "POST order/reached" -> {
                val d = driver(call)
                val order = order(d, b.str("_id"))
                val index = b.num("index")?.toInt() ?: throw validation("index")
                @Suppress("UNCHECKED_CAST")
                val points = order["destinationLocations"] as MutableList<MutableMap<String, Any?>>
                points.getOrNull(index)?.set("reached", true) ?: throw validation("index")
                "ok"
            }
            "POST order/received" -> { driver(call); received += b.str("orderId") ?: throw validation("orderId"); "ok" }
            "POST orders-pending" -> {
                driver(call)
                page(orders.values.filter { it["state"] == "searchingDrivers" }, b.num("page")?.toInt() ?: 1, b.num("limit")?.toInt() ?: 10)
            }
            "GET orders-active" -> driver(call).let { d ->
                orders.values.filter { orderDriver[it["_id"]] == d.phone && it["state"] in ACTIVE }
            }
            "POST order/accept" -> accept(driver(call), b.str("orderId"))
            "GET reasons" -> reasons
            "POST location" -> {
                val d = driver(call)
                if (b.num("latitude") == null || b.num("longitude") == null) throw validation("latitude", "longitude")
                d.location = plain(b) as Map<String, Any?>
                "ok"
            }
            "POST location/sync" -> {
                val d = driver(call)
                val order = order(d, b.str("orderId"))
                tracks.getOrPut(order["_id"] as String) { mutableListOf() }.addAll(plain(b["locations"] ?: JsonArray(emptyList())) as List<*>)
                "ok"
            }
            "GET address/by-point" -> {
                val lat = call.query["latitude"]?.toDouble() ?: throw validation("latitude")
                val lng = call.query["longitude"]?.toDouble() ?: throw validation("longitude")
                places.minBy { dist(lat, lng, it["latitude"] as Double, it["longitude"] as Double) }
                    .let { mapOf("name" to it["name"], "description" to it["description"], "latitude" to lat, "longitude" to lng) }
            }
            "GET address/name" -> {
                val name = call.query["name"]?.lowercase() ?: throw validation("name")
                places.filter { (it["name"] as String).lowercase().contains(name) }
            }
            "GET cities" -> cities.filter { c -> call.query["updatedAt"].let { it == null || (c["updatedAt"] as String) > it } }
                .map { it - "updatedAt" }
            "GET plans" -> tariffs.map { t ->
                mapOf("_id" to t["_id"], "name" to t["name"], "mainImage" to "", "additionalFeatures" to featureList,
                    "prices" to cities.map { c -> price(t, c) })
            }
            "GET news" -> driver(call).let { d ->
                page(news.reversed().map { it + ("isSeen" to (it["_id"] in d.seenNews)) },
                    call.query["page"]?.toInt() ?: 1, call.query["limit"]?.toInt() ?: 10)
            }
            "POST news/seen" -> {
                val id = b.str("newsId")?.takeIf { id -> news.any { it["_id"] == id } } ?: throw validation("newsId")
                driver(call).seenNews += id
                "ok"
            }
            "POST dispatcher/offer" -> offerOrder(b.num("latitude")!! to b.num("longitude")!!,
                b.num("toLatitude")?.let { it to b.num("toLongitude")!! }, b.num("price") ?: 15000.0, b.str("paymentType") ?: "cash")
            "POST dispatcher/price" -> changeOrderPrice(b.str("orderId")!!, b.num("price")!!).let { "ok" }
            "POST dispatcher/change" -> changeOrder(b.str("orderId")!!, b.str("comment") ?: "").let { "ok" }
            "POST dispatcher/cancel" -> cancelOrder(b.str("orderId")!!, b.str("comment")).let { "ok" }
            "POST dispatcher/message" -> sendMessage(b.str("text") ?: "", b.str("orderId"), b.str("phoneNumber")).let { "ok" }
            else -> when {
                call.method == "GET" && call.path.startsWith("card/") -> card(card(driver(call), call.path.removePrefix("card/")))
                call.method == "DELETE" && call.path.startsWith("card/") -> {
                    val d = driver(call)
                    d.cards.remove(card(d, call.path.removePrefix("card/")))
                    "ok"
                }
                else -> throw Fail(404, 404, "No route ${call.method} ${call.path}")
            }
        }
    }

    private fun register(call: Call): Map<String, Any?> {
        val phone = session(call)
        val b = call.body
        val missing = listOf("firstName", "lastName", "cityId", "carBrandId", "carModelId", "govNumber").filter { b.str(it).isNullOrBlank() }
        if (missing.isNotEmpty()) throw validation(*missing.toTypedArray())
        if (drivers[phone] != null) throw Fail(400, 1000, "Already registered")
        drivers[phone] = Driver(newId(), phone, plain(b) as Map<String, Any?>)
        return mapOf("state" to "active", "status" to "offline", "token" to call.authorization!!.removePrefix("Bearer ").trim())
    }

    private fun profile(d: Driver): Map<String, Any?> {
        val f = d.fields
        val brand = brands.find { it["_id"] == f["carBrandId"] }
        val model = models.find { it["_id"] == f["carModelId"] }
        val station = stations.find { it["_id"] == d.stationId }
        return mapOf("_id" to d.id, "firstName" to f["firstName"], "lastName" to f["lastName"], "middleName" to null,
            "phoneNumber" to d.phone, "color" to f["carColor"], "number" to f["govNumber"], "brandId" to f["carBrandId"],
            "brand" to brand, "modelId" to f["carModelId"], "birthDate" to f["birthDate"], "numberOfSeats" to f["numberOfSeats"],
            "serialNumber" to f["techPassportSerial"], "expiringDate" to f["techPassportExpireDate"],
            "model" to model?.let { mapOf("_id" to it["_id"], "name" to it["name"]) }, "image" to d.image,
            "stationQueue" to station?.let { 1 }, "station" to station, "uuid" to d.id,
            "agent" to agents.find { it["_id"] == f["ownerId"] })
    }

    private fun completed(d: Driver) = orders.values.filter { orderDriver[it["_id"]] == d.phone && it["state"] == "completed" }

    private fun activity(d: Driver): Map<String, Any?> {
        val done = completed(d)
        val rates = done.mapNotNull { (it["userRate"] as Number?)?.toDouble()?.takeIf { r -> r > 0 } }
        val accepted = orders.keys.count { orderDriver[it] == d.phone }
        return mapOf("activity" to if (d.offered == 0) 100 else (100 * accepted / d.offered).coerceAtMost(100),
            "rating" to rates.takeIf { it.isNotEmpty() }?.average()) // none before a rated ride
    }

    // Days are the driver's: this machine's time zone, as the app counts them.
    private fun day(ms: Long) = SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Date(ms))

    private fun day(order: Map<String, Any?>) = day(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(order["completedAt"] as String)!!.time)

    private fun daily(d: Driver, date: String): Map<String, Any?> {
        val done = completed(d).filter { day(it) == date }
        return mapOf("totalIncome" to done.sumOf { it["price"] as Double }, "totalOrder" to done.size, "orders" to done)
    }

    private fun weekly(d: Driver): Map<String, Any?> {
        val midnights = (6 downTo 0).map { back ->
            Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -back); listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE,
                Calendar.SECOND, Calendar.MILLISECOND).forEach { set(it, 0) } }.timeInMillis
        }
        val week = midnights.map { midnight ->
            val done = completed(d).filter { day(it) == day(midnight) }
            val cash = done.filter { it["paymentType"] == "cash" }.sumOf { it["price"] as Double }
            val total = done.sumOf { it["price"] as Double }
            mapOf("orders" to done.size, "totalIncome" to total, "totalDistance" to done.sumOf { it["distance"] as Double },
                "totalCash" to cash, "totalCard" to total - cash,
                "date" to serverTime(midnight)) // the day's start, in the time form String.toTime() reads
        }
        return mapOf("totalIncome" to week.sumOf { it["totalIncome"] as Double }, "weekly" to week)
    }

    private fun store(bytes: ByteArray): String {
        val name = newId() + ".jpg"
        files[name] = bytes
        return backend.baseUrl + "files/" + name
    }

    private fun photos(call: Call, kind: String, names: List<String>): Map<String, Any?> {
        val d = driver(call)
        val existing = d.photos[kind]
        if (call.method == "POST" && existing != null) throw Fail(400, 1000, "Photos already submitted")
        if (call.method == "PUT" && existing == null) throw Fail(404, 404, "No photos to update")
        val unknown = call.files.keys - names.toSet()
        if (unknown.isNotEmpty()) throw validation(*unknown.toTypedArray())
        if (call.method == "POST" && call.files.keys != names.toSet()) throw validation(*(names - call.files.keys).toTypedArray())
        val record = existing ?: mutableMapOf<String, Any?>("_id" to newId(), "driverId" to d.id, "createdAt" to serverTime())
            .apply { names.forEach { this[it] = null } }
        call.files.forEach { (name, bytes) -> record[name] = store(bytes) }
        record["state"] = "pending"
        record["updatedAt"] = serverTime()
        d.photos[kind] = record
        return record
    }

    private fun card(card: Map<String, Any?>) =
        mapOf("_id" to card["_id"], "isMain" to card["isMain"], "number" to card["number"], "expireDate" to card["expireDate"])

    private fun card(d: Driver, id: String?) =
        d.cards.find { it["_id"] == id && it["verified"] == true } ?: throw Fail(404, 404, "No such card")

    private fun message(sender: String, d: Driver, orderId: String?, text: String?, document: Any?) = mapOf(
        "_id" to newId(), "sender" to sender, "type" to if (document != null) "document" else "text", "userId" to null,
        "driverId" to d.id, "orderId" to orderId, "text" to text, "document" to document, "user" to null, "driver" to null,
        "createdAt" to serverTime(), "updatedAt" to serverTime()
    )

    private fun price(t: Map<String, Any?>, c: Map<String, Any?>) = mapOf(
        "_id" to "${t["_id"]}-${c["_id"]}", "cityId" to c["_id"], "freeWaitingTime" to t["freeWaitingTime"],
        "waitingPrice" to t["waitingPrice"], "freeStarterKm" to 2.0, "starterPrice" to if (t["_id"] == "comfort") 12000.0 else 8000.0,
        "perKmPrice" to if (t["_id"] == "comfort") 2500.0 else 1800.0, "cityOuterPerKmPrice" to 3000.0, "cityOuterStarterPrice" to 15000.0,
        "starterPriceByTime" to emptyList<Any>(), "cityOuterStarterPriceByTime" to emptyList<Any>(),
        "perKmPriceByTime" to emptyList<Any>(), "cityOuterPerKmPriceByTime" to emptyList<Any>()
    )

    private fun dist(lat1: Double, lng1: Double, lat2: Double, lng2: Double) = (lat1 - lat2) * (lat1 - lat2) + (lng1 - lng2) * (lng1 - lng2)

    @Suppress("UNCHECKED_CAST")
    private fun inside(point: Pair<Double, Double>, square: Any?) = (square as List<List<Double>>).let { s ->
        point.first in s.minOf { it[0] }..s.maxOf { it[0] } && point.second in s.minOf { it[1] }..s.maxOf { it[1] } }

    /** Metres along the earth between two points (haversine). */
    private fun metres(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val h = Math.sin(Math.toRadians(b.first - a.first) / 2).let { it * it } + Math.cos(Math.toRadians(a.first)) *
            Math.cos(Math.toRadians(b.first)) * Math.sin(Math.toRadians(b.second - a.second) / 2).let { it * it }
        return 2 * 6371009.0 * Math.asin(Math.sqrt(h))
    }

    /**
     * The price details the server offers an order with, from the tariff's prices in the pickup's city [c]: the start
     * price and, with a destination, the route's kilometres past the free start (start and driving make its pure price).
     */
    private fun priceDetails(t: Map<String, Any?>, c: Map<String, Any?>, from: Pair<Double, Double>, to: Pair<Double, Double>?): List<Map<String, Any?>> {
        val p = price(t, c)
        val outer = !inside(from, c["coordinates"])
        fun detail(type: String, total: Double, price: Double, distance: Double?) = mapOf("total" to total, "price" to price,
            "distance" to distance, "duration" to null, "fromHour" to null, "toHour" to null, "fromDistance" to null, "cityId" to c["_id"],
            "cityName" to c["name"], "featureId" to null, "featureName" to null, "inOutOfCity" to outer, "type" to type)
        val start = p[if (outer) "cityOuterStarterPrice" else "starterPrice"] as Double
        val perKm = p[if (outer) "cityOuterPerKmPrice" else "perKmPrice"] as Double
        return listOfNotNull(detail("start", start, start, null), to?.let { metres(from, it) }?.let { m ->
            detail("driving", maxOf(0.0, m / 1000 - p["freeStarterKm"] as Double) * perKm, perKm, m) })
    }

    // Orders

    private fun order(d: Driver, id: String?): MutableMap<String, Any?> =
        orders[id]?.takeIf { orderDriver[id] == d.phone } ?: throw Fail(404, 404, "No such order")

    private fun location(point: Pair<Double, Double>) = mutableMapOf<String, Any?>(
        "name" to places.minBy { dist(point.first, point.second, it["latitude"] as Double, it["longitude"] as Double) }["name"],
        "latitude" to point.first, "longitude" to point.second, "reached" to false
    )

    private fun newOrder(id: String, localId: String, state: String, price: Double, paymentType: String, tariff: Map<String, Any?>,
                         from: MutableMap<String, Any?>, to: List<MutableMap<String, Any?>>): MutableMap<String, Any?> {
        val order = mutableMapOf<String, Any?>()
        listOf("localPriceDetails", "store", "user", "uuid", "someoneName", "someonePhoneNumber", "employee", "localCreatedAt",
            "driverAcceptedAt", "driverArrivedAt", "inProcessAt", "waitingAt", "completedAt", "cancelledAt", "driverRatedAt",
            "driverCancelComment", "adminCancelComment", "userCancelComment", "cancelReasonIds", "driverRateComment", "comment"
        ).forEach { order[it] = null }
        order += mapOf("_id" to id, "localId" to localId, "type" to if (to.isEmpty()) "noDestination" else "taxi", "paymentType" to paymentType, "state" to state,
            "paymentState" to "pending", "cityId" to "tashkent", "lastCityId" to "tashkent",
            "tariff" to mapOf("_id" to tariff["_id"], "name" to tariff["name"], "freeWaitingTime" to tariff["freeWaitingTime"]),
            "sourceLocation" to from, "destinationLocations" to to.toMutableList(), "price" to price,
            "waitingPrice" to 0.0, "priceDetails" to emptyList<Any>(), "additionalFeatures" to emptyList<Any>(),
            "city" to mapOf("id" to "tashkent", "name" to "Tashkent"), "localCreatedAt" to serverTime(), "distance" to 0.0,
            "driverRate" to -1.0, "userRate" to -1.0, "isPriceLocked" to true)
        orders[id] = order
        return order
    }

    fun offerOrder(from: Pair<Double, Double>, to: Pair<Double, Double>?, price: Double, paymentType: String): String = synchronized(this) {
        val id = newId()
        val order = newOrder(id, id, "searchingDrivers", price, paymentType, tariffs[0], location(from), listOfNotNull(to?.let { location(it) }))
        order["user"] = mapOf("_id" to newId(), "firstName" to "Client", "lastName" to null, "phoneNumber" to "+998901112233")
        // the order is in the city of its pickup (or the band around it), and priced by that city's prices
        val city = cities.firstOrNull { inside(from, it["outerCoordinates"]) } ?: cities[0]
        order["priceDetails"] = priceDetails(tariffs[0], city, from, to)
        order += mapOf("cityId" to city["_id"], "lastCityId" to city["_id"], "city" to mapOf("id" to city["_id"], "name" to city["name"]))
        drivers.values.filter { it.status == "online" }.forEach { it.offered++ }
        backend.emit("newOrder", mapOf("time" to serverTime(), "data" to Json.encodeToString(JsonElement.serializer(), toJson(order))))
        id
    }

    fun changeOrderPrice(orderId: String, price: Double) = synchronized(this) {
        orders[orderId]!!["price"] = price
        backend.emit("updatedOrderPrice", mapOf("data" to mapOf("orderId" to orderId, "price" to price)), orderDriver[orderId])
    }

    fun changeOrder(orderId: String, comment: String) = synchronized(this) {
        val order = orders[orderId]!!
        order["comment"] = comment
        backend.emit("updatedOrder", mapOf("time" to serverTime(), "data" to Json.encodeToString(JsonElement.serializer(), toJson(order))),
            orderDriver[orderId])
    }

    fun cancelOrder(orderId: String, comment: String?) = synchronized(this) {
        val order = orders[orderId]!!
        if (order["state"] == "completed" || order["state"] == "cancelled") throw Fail(400, 1003, "Order already finished")
        order["state"] = "cancelled"; order["cancelledAt"] = serverTime(); order["adminCancelComment"] = comment
        backend.emit("changedOrder", mapOf("data" to Json.encodeToString(JsonElement.serializer(),
            toJson(mapOf("orderId" to orderId, "state" to "cancelled")))), orderDriver[orderId])
    }

    fun sendMessage(text: String, orderId: String?, phone: String?) = synchronized(this) {
        (if (phone != null) listOfNotNull(drivers[phone]) else drivers.values.toList()).forEach { d ->
            val message = message("employee", d, orderId, text, null)
            messages += message
            backend.emit("newMessage", mapOf("time" to serverTime(), "data" to Json.encodeToString(JsonElement.serializer(), toJson(message))), d.phone)
        }
    }

    private fun accept(d: Driver, id: String?): Map<String, Any?> {
        val order = orders[id] ?: throw Fail(404, 404, "No such order")
        when {
            order["state"] == "cancelled" -> throw Fail(400, 1004, "Order cancelled")
            orderDriver[id] != null && orderDriver[id] != d.phone -> throw Fail(400, 1005, "Order taken by another driver")
            order["state"] != "searchingDrivers" -> throw Fail(400, 1000, "Order already accepted")
            orders.keys.count { orderDriver[it] == d.phone && orders[it]!!["state"] in ACTIVE } >= 2 -> throw Fail(400, 1006, "Too many orders")
        }
        orderDriver[id!!] = d.phone
        order["state"] = "driverAccepted"
        order["driverAcceptedAt"] = serverTime()
        return order
    }

    /**
     * The app sends its whole order (its state and times) after each change: an order without _id is
     * one the driver created; a known one moves forward through the states, never back.
     */
    private fun sync(d: Driver, b: JsonObject): Map<String, Any?> {
        val state = b.str("state") ?: throw validation("state")
        if (state !in STATES) throw validation("state")
        val id = b.str("_id")
        val order = if (id == null) {
            val tariff = tariffs.find { it["_id"] == b.str("tariffId") } ?: throw validation("tariffId")
            val from = plain(b["sourceLocation"] ?: throw validation("sourceLocation")) as Map<String, Any?>
            newOrder(newId(), b.str("localId") ?: throw validation("localId"), "driverAccepted", b.num("price") ?: 0.0,
                b.str("paymentType") ?: "cash", tariff, from.toMutableMap(),
                (plain(b["destinationLocations"] ?: JsonArray(emptyList())) as List<*>).map { (it as Map<String, Any?>).toMutableMap() }
            ).also { orderDriver[it["_id"] as String] = d.phone; it["driverAcceptedAt"] = serverTime() }
        } else {
            val order = orders[id] ?: throw Fail(404, 404, "No such order")
            if (orderDriver[id] == null && order["state"] == "searchingDrivers" && state != "cancelled") accept(d, id)
            if (orderDriver[id] != d.phone) throw Fail(400, 1005, "Order taken by another driver")
            if (order["state"] == "cancelled" && state != "cancelled") throw Fail(400, 1004, "Order cancelled")
            order["localId"] = b.str("localId") ?: order["localId"]
            order
        }
        val current = order["state"] as String
        if (state != current) {
            // waiting during the ride comes after inProcess too
            if (current == "completed" || current == "cancelled" ||
                STATES.indexOf(state) < STATES.indexOf(current) && !(current == "inProcess" && state == "waiting"))
                throw Fail(400, if (current == "cancelled") 1003 else 1000, "Order can't go from $current to $state")
            order["state"] = state
        }
        // the order's times, price and rate as the app has them
        listOf("driverArrivedAt", "waitingAt", "inProcessAt", "completedAt", "cancelledAt", "driverRatedAt", "driverRateComment", "comment",
            "driverCancelComment").forEach { key -> b.str(key)?.let { order[key] = it } }
        b.strings("cancelReasonIds").takeIf { it.isNotEmpty() }?.let { order["cancelReasonIds"] = it }
        // the destinations the driver marked reached
        @Suppress("UNCHECKED_CAST")
        (plain(b["destinationLocations"] ?: JsonArray(emptyList())) as List<Map<String, Any?>>).forEachIndexed { i, point ->
            if (point["reached"] == true) (order["destinationLocations"] as List<MutableMap<String, Any?>>).getOrNull(i)?.set("reached", true)
        }
        listOf("price", "waitingPrice", "distance", "driverDistance", "driverDuration").forEach { key -> b.num(key)?.let { order[key] = it } }
        b.num("driverRate")?.let { order["driverRate"] = it }
        b["priceDetails"]?.let { order["priceDetails"] = plain(it) }
        if (state == "completed" && order["completedAt"] == null) order["completedAt"] = serverTime()
        if (state == "cancelled" && order["cancelledAt"] == null) order["cancelledAt"] = serverTime()
        return mapOf("_id" to order["_id"], "localId" to order["localId"])
    }

    companion object {
        /** An order's states in the order it moves through them; cancelled ends it at any point. */
        val STATES = listOf("created", "searchingDrivers", "driverAccepted", "driverArrived", "waiting", "inProcess", "completed", "cancelled")
        val ACTIVE = listOf("driverAccepted", "driverArrived", "waiting", "inProcess")
    }
}
