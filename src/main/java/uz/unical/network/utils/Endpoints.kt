/*
 * Collects the relative path strings, with no leading slash, for the backend's REST endpoints,
 * grouped by feature area in nested objects. Some groups reuse one path for several operations;
 * for example, Card.create, getAll and update are all "card".
 */
package uz.unical.network.utils

object Endpoints {


    /**
     * SafeNetworkCallInterceptor compares these against only the last path segment of a request,
     * so entries must be single segments, and requests to them go out even without a token.
     * Auth.register and the paging paths aren't listed, so they need a token of at least 20
     * characters.
     */
    val noAuthNeededEndpoints = listOf("sign-in", "sign-verify", "settings", "terms")

    object Auth {
        const val login = "sign-in"
        const val verify = "sign-verify"
        const val register = "register"

        const val countries_paging = "countries-pagin"
        const val cities_paging = "cities-pagin"
        const val agents_paging = "agents-pagin"
        const val models_paging = "models-pagin"
        const val brands_paging = "brands-pagin"
        const val terms = "terms"
    }

    object Order {
        const val pending = "orders-pending"
        const val reached = "order/reached"
        const val arriveOrder = "order/arrive"
        const val cancelOrder = "order/cancel"
        const val acceptOrder = "order/accept"
        const val waitOrder = "order/wait"
        const val completeOrder = "order/complete"
        const val rateOrder = "order/rate"
        const val inProcessOrder = "order/inProcess"
        const val decline = "order/decline"
        const val joinStation = "profile/join/station"
        /**
         * The {id} segment is a placeholder the caller must replace with a real order id.
         */
        const val getById = "order/{id}"
        const val nearestDrivers = "drivers/near"
        const val setStations = "station"
        /**
         * The bare "order" path, which is also the first segment of most other Order paths.
         */
        const val sync = "order"
        const val received = "order/received"
        const val active = "orders-active"
        const val reasons = "reasons"
    }

    object Balance {
        const val get = "balance"
        const val fill = "balance/fill"
        const val fillConfirm = "balance/fill/confirm"
        const val withdraw = "balance/take"
        const val withdrawConfirm = "balance/take/confirm"
    }

    object Profile {
        const val updatePhoto = "profile-photo"
        const val dailyIncome = "profile/income/daily"
        const val weeklyIncome = "profile/income/weekly"
        const val activityRating = "profile/activity"
        const val setFCMToken = "profile/fcm"
        const val get = "profile"
        const val support = "support"
        const val status = "profile/status"
        const val settings = "settings"
    }

    object Card {
        const val create = "card"
        const val getAll = "card"
        /**
         * Shares its template with deleteById; the {id} segment must be filled with a card id.
         */
        const val getById = "card/{id}"
        const val update = "card"
        const val deleteById = "card/{id}"
        const val setMain = "card/setMain"
        const val verifyCard = "card/verify"
    }

    object Messaging {
        const val getPaging = "message"
        const val send = "message"
    }

    /**
     * Within each nested group, upload, get and update share one path string.
     */
    object Photos {
        const val state = "states"

        object License {
            const val uploadPhotos = "license-photos"
            const val getPhotos = "license-photos"
            const val updatePhotos = "license-photos"
        }

        object Car {
            const val uploadPhotos = "car-photos"
            const val getPhotos = "car-photos"
            const val updatePhotos = "car-photos"
        }
    }

    object Tariffs {
        const val get = "tariffs"
        const val set = "tariffs"
        const val prices = "tariff-prices"
    }

    object Additional {
        const val get = "additional-features"
        const val set = "additional-features"
    }

    object Address {
        const val byPoint = "address/by-point"
        const val byName = "address/name"
    }

    object Location {
        const val set = "location"
        const val sync = "location/sync"
    }

    object News {
        const val getPaging = "news"
        const val seen = "news/seen"
    }

    const val cities = "cities"
    const val plans = "plans"
}
