/*
 * Converts taxi orders, plans and cities between network responses, database entities and the UI
 * model, and computes the rounded price shown for an order. A server order can go straight to
 * UIOrder, or it can be stored first. OrderResponse.toEntity moves feature charges out of price
 * into unstablePrice, and EntityOrder.toUI adds them back through getPrice, so both paths start
 * from the same total. Hour bounds of price details are parsed into longs with the TaxiUtils.hour
 * pattern on the way into the database. They are formatted back with that same pattern for the UI
 * or a request. Server dates become longs through formatToLongDate.
 */
package uz.unical.domain.data.ui.order

import androidx.recyclerview.widget.DiffUtil
import kotlin.math.pow
import uz.unical.core.utils.Time
import uz.unical.core.utils.toTime
import uz.unical.database.data.EntityCity
import uz.unical.database.data.EntityOrder
import uz.unical.database.data.EntityPlan
import uz.unical.database.data.EntityPlanCity
import uz.unical.database.util.LatLng
import uz.unical.domain.data.enums.OrderState
import uz.unical.domain.data.enums.PaymentState
import uz.unical.domain.data.enums.PaymentType
import uz.unical.domain.data.enums.PriceDetailType
import uz.unical.domain.data.ui.profile.additional.AdditionalFeature
import uz.unical.domain.data.ui.profile.additional.PriceItem
import uz.unical.domain.data.ui.profile.tariff.Tariff
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.formatToLocalLongDate
import uz.unical.domain.utils.formatToLongDate
import uz.unical.domain.utils.formatToNullableLocalStringDate
import uz.unical.domain.utils.formatToStringDate
import uz.unical.network.data.CityResponse
import uz.unical.network.data.OrderCURequest
import uz.unical.network.data.OrderResponse
import uz.unical.network.data.PlanResponse

/**
 * Display model of one order, built by either toUI function. driverArrivedAt, inProcessAt,
 * waitingAt and canceledAt hold longs from formatToLongDate, while createdAt is already a
 * formatted string. priceSummary is the only var, and it takes part in the generated equals, so
 * changing it on an item changes how the list differ compares that item.
 */
data class UIOrder(val id: String,
                   val localId: String,
                   val type: String,
                   val paymentType: PaymentType?,
                   val paymentState: PaymentState,
                   val price: Double?,
                   val state: OrderState?,
                   val sourceLocation: Location?,
                   val destinationLocations: List<Location>?,
                   val tariff: Tariff?,
                   val user: User?,
                   val store: Store?,
                   val cityName: String?,
                   val storeOrderUUID: String?,
                   val isForSomeone: Boolean,
                   val someoneName: String?,
                   val someonePhoneNumber: String?,
                   val createdAt: String?,
                   val driverAcceptedAt: Time?,
                   val driverArrivedAt: Long,
                   val inProcessAt: Long,
                   val waitingAt: Long,
                   val canceledAt: Long,
                   val completedAt: Time?,
                   val driverDistance: Double?,
                   val distance: Double? = null,
                   val driverDuration: Float?,
                   val comment: String?,
                   val userRate: Float,
                   val employee: Employee?,
                   val dontCallMe: Boolean,
                   val headerTitle: Int? = null,
                   val fromWeb: Boolean?,
                   val additionalFeatures: List<AdditionalFeature>?,
                   var priceSummary: List<PriceItem>?,
                   val driverShare: Double,
                   val isPriceLocked: Boolean,
                   val local: Boolean,
                   val waitingTime: Int?,
                   val acceptanceNotified: Boolean,
                   val completed: Boolean) {
    companion object {
        object Comparator : DiffUtil.ItemCallback<UIOrder>() {
            /**
             * localId is the key rather than id because EntityOrder.toUI puts localId into id
             * while the stored order has no server id. Keying on id would make the same order look
             * like a new item once the server id arrives.
             */
            override fun areItemsTheSame(oldItem: UIOrder, newItem: UIOrder) = oldItem.localId == newItem.localId
            /**
             * Uses the data class equals, so any differing field triggers a rebind, with list
             * fields compared element by element.
             */
            override fun areContentsTheSame(oldItem: UIOrder, newItem: UIOrder) = oldItem == newItem
        }
    }
}

// Rounds the total half up to a multiple of 10^roundPrice, or truncates it to -roundPrice decimals when roundPrice is negative.
private fun getPrice(
    price: Double,
    unstablePrice: Double,
    waitingPrice: Double,
    waitingPriceFromPriceDetails: Double
): Double =
    ((price - waitingPrice) + unstablePrice + waitingPriceFromPriceDetails).let {
        // The sum being rounded replaces the order's own waitingPrice with the total of its
        // WAITING price details and adds unstablePrice. For example, price 20000, waitingPrice
        // 1500, WAITING totals 2000 and unstablePrice 3000 give 23500 before rounding.
        if (TaxiUtils.roundPrice >= 0) {
            // roundPrice 2 gives step 100, and roundPrice 0 gives step 1, which the next lines
            // treat as leaving the whole number unchanged.
            val step = 10.0.pow(TaxiUtils.roundPrice).toLong()
            // The total is formatted and reparsed through both TaxiUtils formats, and the final
            // text is read as a Long, so the rounding below works on whole units only.
            val rounded = TaxiUtils.decimalFormat.format(TaxiUtils.decimalFormatHalfUp.format(it).toDouble()).toLong()
            // Worked example with step 100: rounded 12345 has remainder 45, below 50, and becomes
            // 12300, while rounded 12350 has remainder 50 and becomes 12400.
            rounded / step * step + if (step == 1L || (rounded % step) < (step / 2)) 0.0 else step.toDouble()
        } else {
            // In this branch roundPrice is the negated count of decimals to keep. The whole part
            // comes from parsed, and the fraction is read separately from the same formatted text.
            val parsed = TaxiUtils.decimalFormatHalfUp.format(it).toDouble()
            val whole = parsed.toLong()
            // fraction holds the first four decimal digits as an integer: 12.3456 gives 123456 %
            // 10000 = 3456.
            val fraction = TaxiUtils.decimalFormatHalfUp.format(it).toBigDecimal().movePointRight(4).toLong() % 10000
            val fractionStep = 10.0.pow(TaxiUtils.roundPrice + 4).toLong()
            // With roundPrice -2, fractionStep is 100, so 3456 drops to 3400 and the result is 12
            // + 0.34 = 12.34. Digits past the kept ones are cut, not rounded.
            whole + (fraction / fractionStep * fractionStep) / 10000.0
        }
    }

/**
 * Builds the UI model straight from a server response without storing it. unstablePrice is 0.0
 * because the response price still contains feature charges, which only OrderResponse.toEntity
 * takes out. priceSummary keeps all details in the server's order, with fromHour and toHour passed
 * through as received. local, acceptanceNotified and completed start false and waitingTime null;
 * they carry stored values only on the EntityOrder.toUI path.
 */
fun uz.unical.network.data.OrderResponse.toUI(): UIOrder {
    return UIOrder(id = id,
        localId = localId,
        type = type,
        paymentType = PaymentType.getPaymentType(paymentType),
        paymentState = PaymentState.getPaymentState(paymentState),
        price = price.let {
            getPrice(
                it,
                0.0,
                waitingPrice,
                priceDetails.sumOf { detail -> if (detail.type == PriceDetailType.WAITING.value) detail.total else 0.0 }
            )
        },
        state = OrderState.getOrderState(state),
        sourceLocation = Location(longitude = sourceLocation.longitude,
            latitude = sourceLocation.latitude,
            name = sourceLocation.name,
            reached = false),
        destinationLocations = destinationLocations.map {
            // Destinations keep their reached flag, while the source location is always built with
            // reached false on both toUI paths.
            Location(longitude = it.longitude,
                latitude = it.latitude,
                name = it.name,
                reached = it.reached)
        },
        tariff = Tariff(id = plan.id, name = plan.name, freeWaitingTime = plan.freeWaitingTime),
        user = user?.let {
            User(id = it.id,
                phoneNumber = it.phoneNumber,
                firstName = it.firstName,
                lastName = it.lastName)
        },
        store = store?.let { Store(phoneNumber = it.phoneNumber, name = it.name) },
        cityName = city?.name,
        storeOrderUUID = storeOrderUUID,
        isForSomeone = isForSomeone,
        someoneName = someoneName,
        someonePhoneNumber = someonePhoneNumber,
        createdAt = formatToStringDate(formatToLongDate(localCreatedAt, TaxiUtils.server),
            TaxiUtils.mobileHourly),
        driverAcceptedAt = driverAcceptedAt?.toTime(),
        driverArrivedAt = formatToLongDate(driverArrivedAt, TaxiUtils.server),
        inProcessAt = formatToLongDate(inProcessAt, TaxiUtils.server),
        waitingAt = formatToLongDate(waitingAt, TaxiUtils.server),
        canceledAt = formatToLongDate(cancelledAt, TaxiUtils.server),
        completedAt = completedAt?.toTime(),
        driverDistance = driverDistance,
        distance = distance,
        driverDuration = driverDuration,
        comment = comment,
        userRate = userRate,
        employee = employee?.let {
            Employee(id = it.id,
                firstName = it.firstName,
                lastName = it.lastName,
                phoneNumber = it.phoneNumber)
        },
        dontCallMe = dontCallMe,
        fromWeb = fromWeb,
        additionalFeatures = additionalFeatures.map { newFeature ->
            AdditionalFeature(id = newFeature.id,
                name = newFeature.name,
                price = newFeature.price)
        },
        priceSummary = priceDetails.map { detail ->
            PriceItem(total = detail.total,
                price = detail.price,
                distance = detail.distance,
                duration = detail.duration,
                fromHour = detail.fromHour,
                toHour = detail.toHour,
                fromDistance = detail.fromDistance,
                cityName = detail.cityName,
                featureName = detail.featureName,
                type = detail.type)
        },
        driverShare = driverBalanceChange,
        isPriceLocked = isPriceLocked,
        local = false,
        waitingTime = null,
        acceptanceNotified = false,
        completed = false)
}

/**
 * Stores a server order, splitting its price details into base and feature (unstable) parts;
 * calculationCompleted defaults to false and is saved as isCalculationCompleted. Example: details
 * DRIVING 10000, START 5000, FEATURE 2000 and one of another type at 1000, on a response price of
 * 18000. These give featureSum 2000, driverShare 15000, three base details, one feature detail and
 * a stored price of 16000.
 */
fun uz.unical.network.data.OrderResponse.toEntity(calculationCompleted: Boolean = false): EntityOrder {
    val baseDetails = mutableListOf<EntityOrder.PriceDetail>()
    val featureDetails = mutableListOf<EntityOrder.PriceDetail>()
    var featureSum = 0.0
    var driverShare = 0.0
    // One pass sorts each detail by its type. Every detail is converted with PriceDetail.toEntity
    // first, so its hour bounds are parsed here whichever list it lands in.
    this.priceDetails.forEach { detail ->
        detail.toEntity().also {
            // FEATURE details go only to the unstable list and never count toward driverShare.
            if (detail.type == PriceDetailType.FEATURE.value) {
                featureSum += detail.total
                featureDetails += it
            } else {
                baseDetails += it
                // Base details of any type other than these four are kept but add nothing to
                // driverShare.
                if (detail.type == PriceDetailType.DRIVING.value || detail.type == PriceDetailType.WAITING.value
                    || detail.type == PriceDetailType.START.value
                    || detail.type == PriceDetailType.PLACE.value
                ) {
                    driverShare += detail.total
                }
            }
        }
    }
    // price excludes the feature sum, which is kept in unstablePrice, and EntityOrder.toUI adds it
    // back through getPrice. driverShare and driverBalanceChange are stored as separate fields,
    // and both toUI functions fill the UI driverShare from driverBalanceChange.
    return EntityOrder(localId = localId,
        id = id,
        type = type,
        paymentType = paymentType,
        paymentState = paymentState,
        state = state,
        cityId = cityId,
        lastCityId = lastCityId,
        planId = plan.id,
        planName = plan.name,
        planFreeWaitingTime = plan.freeWaitingTime,
        sourceLocationLongitude = sourceLocation.longitude,
        sourceLocationLatitude = sourceLocation.latitude,
        sourceLocationName = sourceLocation.name,
        destinationLocations = destinationLocations.map { it.toEntity() },
        price = price - featureSum,
        // The taximeter starts an order from its pure price: the same DRIVING, WAITING, START and
        // PLACE totals (the server sends no pure price of its own).
        purePrice = driverShare,
        driverShare = driverShare,
        unstablePrice = featureSum,
        waitingPrice = waitingPrice,
        priceDetails = baseDetails,
        unstablePriceDetails = featureDetails,
        localPriceDetails = localPriceDetails?.map { it.toEntity() },
        driverBalanceChange = driverBalanceChange,
        useBalance = useBalance,
        dontCallMe = dontCallMe,
        fromWeb = fromWeb,
        additionalFeatures = additionalFeatures.map { it.toEntity() },
        storePhoneNumber = store?.phoneNumber,
        storeName = store?.name,
        storeOrderUUId = storeOrderUUID,
        cityName = city?.name,
        userId = user?.id,
        userFirstName = user?.firstName,
        userLastName = user?.lastName,
        userPhoneNumber = user?.phoneNumber,
        userBalance = user?.balance,
        userPenaltyAmount = user?.penaltyAmount,
        userDiscountType = user?.discountType,
        userDiscount = user?.discount,
        isForSomeone = isForSomeone,
        someoneName = someoneName,
        someonePhoneNumber = someonePhoneNumber,
        employeeId = employee?.id,
        employeeFirstName = employee?.firstName,
        employeeLastName = employee?.lastName,
        employeePhoneNumber = employee?.phoneNumber,
        distance = distance,
        driverDistance = driverDistance,
        driverDuration = driverDuration,
        localCreatedAt = formatToLongDate(localCreatedAt, TaxiUtils.server),
        driverAcceptedAt = formatToLongDate(driverAcceptedAt, TaxiUtils.server),
        driverArrivedAt = formatToLongDate(driverArrivedAt, TaxiUtils.server),
        inProcessAt = formatToLongDate(inProcessAt, TaxiUtils.server),
        waitingAt = formatToLongDate(waitingAt, TaxiUtils.server),
        completedAt = formatToLongDate(completedAt, TaxiUtils.server),
        cancelledAt = formatToLongDate(cancelledAt, TaxiUtils.server),
        driverRatedAt = formatToLongDate(driverRatedAt, TaxiUtils.server),
        driverCancelComment = driverCancelComment,
        adminCancelComment = adminCancelComment,
        userCancelComment = userCancelComment,
        cancelReasonIds = cancelReasonIds,
        driverRate = driverRate,
        driverRateComment = driverRateComment,
        comment = comment,
        isPriceLocked = isPriceLocked,
        isCalculationCompleted = calculationCompleted)
}

/**
 * Builds the UI model from a stored order, which may have been created on the device before the
 * server gave it an id. A null id marks such an order: id falls back to localId and local becomes
 * true. Timestamps are already longs and pass through unchanged, createdAt is formatted from
 * localCreatedAt, and userRate is fixed at -1f on this path.
 */
fun EntityOrder.toUI() = UIOrder(
    id = id ?: localId,
    localId = localId,
    type = type,
    paymentType = PaymentType.getPaymentType(paymentType),
    paymentState = PaymentState.getPaymentState(paymentState),
    price = price.let {
        // Stored price lacks the feature charges, so unstablePrice is added back here. With the
        // example in OrderResponse.toEntity, the stored 16000 plus 2000 returns 18000 before the
        // waiting adjustment and rounding.
        getPrice(
            it,
            unstablePrice,
            waitingPrice,
            priceDetails.sumOf { detail -> if (detail.type == PriceDetailType.WAITING.value) detail.total else 0.0 }
        )
    },
    state = OrderState.getOrderState(state),
    sourceLocation = Location(
        longitude = sourceLocationLongitude,
        latitude = sourceLocationLatitude,
        name = sourceLocationName,
        reached = false
    ),
    destinationLocations = destinationLocations.map {
        Location(
            longitude = it.longitude,
            latitude = it.latitude,
            name = it.name,
            reached = it.reached
        )
    },
    tariff = Tariff(
        id = planId,
        name = planName,
        freeWaitingTime = planFreeWaitingTime
    ),
    user = userId?.let {
        // The user is built only when userId is stored, and the store only when storeName is, so a
        // store with a phone number but no name is dropped. The employee needs both a stored id
        // and a phone number.
        User(
            id = it,
            phoneNumber = userPhoneNumber,
            firstName = userFirstName,
            lastName = userLastName
        )
    },
    store = storeName?.let {
        Store(
            phoneNumber = storePhoneNumber,
            name = it
        )
    },
    cityName = cityName,
    storeOrderUUID = storeOrderUUId,
    isForSomeone = isForSomeone,
    someoneName = someoneName,
    someonePhoneNumber = someonePhoneNumber,
    createdAt = formatToStringDate(localCreatedAt, TaxiUtils.mobileHourly),
    driverAcceptedAt = driverAcceptedAt.toTime(),
    driverArrivedAt = driverArrivedAt,
    inProcessAt = inProcessAt,
    waitingAt = waitingAt,
    canceledAt = cancelledAt,
    completedAt = completedAt.toTime(),
    driverDistance = driverDistance,
    distance = distance,
    driverDuration = driverDuration,
    comment = comment,
    userRate = -1f,
    employee = if (employeeId != null && employeePhoneNumber != null) Employee(
        id = employeeId!!,
        firstName = employeeFirstName,
        lastName = employeeLastName,
        phoneNumber = employeePhoneNumber!!
    ) else null,
    dontCallMe = dontCallMe,
    fromWeb = fromWeb,
    additionalFeatures = additionalFeatures?.map { feature ->
        AdditionalFeature(
            id = feature.id,
            name = feature.name,
            price = feature.price
        )
    },
    priceSummary = mutableListOf<PriceItem>().apply {
        // Base details come first and feature details after them, so the summary lists features
        // last whatever order the server sent. Stored hour longs are formatted back to strings
        // with the TaxiUtils.hour pattern.
        priceDetails.forEach { detail ->
            this += PriceItem(
                total = detail.total,
                price = detail.price,
                distance = detail.distance,
                duration = detail.duration,
                fromHour = detail.fromHour.formatToNullableLocalStringDate(TaxiUtils.hour),
                toHour = detail.toHour.formatToNullableLocalStringDate(TaxiUtils.hour),
                fromDistance = detail.fromDistance,
                cityName = detail.cityName,
                featureName = detail.featureName,
                type = detail.type
            )
        }
        // Feature details, kept apart since OrderResponse.toEntity, are appended with the same
        // mapping as the base ones.
        unstablePriceDetails.forEach { detail ->
            this += PriceItem(
                total = detail.total,
                price = detail.price,
                distance = detail.distance,
                duration = detail.duration,
                fromHour = detail.fromHour.formatToNullableLocalStringDate(TaxiUtils.hour),
                toHour = detail.toHour.formatToNullableLocalStringDate(TaxiUtils.hour),
                fromDistance = detail.fromDistance,
                cityName = detail.cityName,
                featureName = detail.featureName,
                type = detail.type
            )
        }
    },
    driverShare = driverBalanceChange,
    isPriceLocked = isPriceLocked,
    local = id == null,
    waitingTime = null,
    acceptanceNotified = acceptanceNotified,
    completed = completed
)

/**
 * Copies each destination field one to one, including reached, which the UI mapping later reads
 * back.
 */
fun uz.unical.network.data.OrderResponse.Location.toEntity(): EntityOrder.Location {
    return EntityOrder.Location(
        name = name,
        longitude = longitude,
        latitude = latitude,
        reached = reached
    )
}

/**
 * Hour bounds are parsed into longs with the TaxiUtils.hour pattern. toRequest and
 * EntityOrder.toUI format them back with that same pattern, so all three depend on one shared
 * format.
 */
fun uz.unical.network.data.OrderResponse.PriceDetail.toEntity(): EntityOrder.PriceDetail {
    return EntityOrder.PriceDetail(
        total = total,
        price = price,
        distance = distance,
        duration = duration,
        fromHour = fromHour.formatToLocalLongDate(TaxiUtils.hour),
        toHour = toHour.formatToLocalLongDate(TaxiUtils.hour),
        fromDistance = fromDistance,
        cityId = cityId,
        cityName = cityName,
        featureId = featureId,
        featureName = featureName,
        inOutOfCity = inOutOfCity,
        type = type
    )
}

fun uz.unical.network.data.OrderResponse.Feature.toEntity(): EntityOrder.Feature {
    return EntityOrder.Feature(
        id = id,
        name = name,
        price = price
    )
}

fun uz.unical.network.data.PlanResponse.Feature.toEntity() = EntityPlan.Feature(
    id = id,
    name = name,
    price = price
)

/**
 * Each plan saved from the server starts out not deleted.
 */
fun uz.unical.network.data.PlanResponse.toEntity() = EntityPlan(
    id = id,
    name = name,
    image = image,
    additionalFeatures = additionalFeatures.map { it.toEntity() },
    deleted = false
)

/**
 * The planId argument ties each EntityPlanCity back to its EntityPlan. Each time-based and
 * distance-based price list is converted element by element.
 */
fun uz.unical.network.data.PlanResponse.City.toEntity(planId: String) = EntityPlanCity(
    id = id,
    planId = planId,
    cityId = cityId,
    freeWaitingTime = freeWaitingTime,
    waitingPrice = waitingPrice,
    freeStarterKm = freeStarterKm,
    starterPrice = starterPrice,
    perKmPrice = perKmPrice,
    cityOuterPerKmPrice = cityOuterPerKmPrice,
    cityOuterStarterPrice = cityOuterStarterPrice,
    starterPriceByTime = starterPriceByTime.map { it.toEntity() },
    cityOuterStarterPriceByTime = cityOuterStarterPriceByTime.map { it.toEntity() },
    perKmPriceByTime = perKmPriceByTime.map { it.toEntity() },
    cityOuterPerKmPriceByTime = cityOuterPerKmPriceByTime.map { it.toEntity() },
    priceByKm = priceByKm.map { it.toEntity() },
    cityOuterPriceByKm = cityOuterPriceByKm.map { it.toEntity() }
)

/**
 * Each time window's hour bounds are parsed like price detail hours, and the window's own per-km
 * list is converted as well.
 */
fun uz.unical.network.data.PlanResponse.City.ByTime.toEntity() = EntityPlanCity.ByTime(
    value = value,
    fromHour = fromHour.formatToLocalLongDate(TaxiUtils.hour),
    toHour = toHour.formatToLocalLongDate(TaxiUtils.hour),
    priceByKm = priceByKm.map { it.toEntity() }
)

fun uz.unical.network.data.PlanResponse.City.ByKm.toEntity() = EntityPlanCity.ByKm(
    price = price,
    distance = distance
)

/**
 * Each coordinate entry passes its first two elements to LatLng in that order, and any further
 * elements are ignored.
 */
fun uz.unical.network.data.CityResponse.toEntity() = EntityCity(
    id = id,
    name = name,
    coordinates = coordinates.map { LatLng(it[0], it[1]) },
    outerCoordinates = outerCoordinates.map { LatLng(it[0], it[1]) }
)

/**
 * Formats the stored hour longs back to strings for sending, the reverse of PriceDetail.toEntity.
 */
fun EntityOrder.PriceDetail.toRequest() = OrderCURequest.PriceDetail(
    total = total,
    price = price,
    distance = distance,
    duration = duration,
    fromHour = fromHour.formatToNullableLocalStringDate(TaxiUtils.hour),
    toHour = toHour.formatToNullableLocalStringDate(TaxiUtils.hour),
    cityId = cityId,
    cityName = cityName,
    featureId = featureId,
    featureName = featureName,
    inOutOfCity = inOutOfCity,
    type = type
)
