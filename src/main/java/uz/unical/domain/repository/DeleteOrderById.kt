package uz.unical.domain.repository

import org.json.JSONObject

suspend fun ServiceRepository.Base.deleteOrderById(json: JSONObject) {
    // Throws JSONException if "orderId" is missing, so nothing is deleted.
    val orderId = json.getString("orderId")

    //delete the order in the database
    orderDBSource.deleteById(orderId)
}
