/*
 * Serializable profile income payload that pairs one overall income total with a list of weekly
 * breakdowns.
 */
package uz.unical.network.data.profile.response

import kotlinx.serialization.Serializable

@Serializable
data class TotalIncomeResponse(
    val totalIncome: Double,
    val weekly: List<Week>
) {
    /**
     * Cash, card, share and profit default to zero when missing from the payload; the other fields
     * are required.
     */
    @Serializable
    class Week(
        val orders: Long,
        val totalIncome: Double,
        val totalDistance: Double,
        val totalCash: Double = 0.0,
        val totalCard: Double = 0.0,
        val totalShare: Double = 0.0,
        val totalProfit: Double = 0.0,
        val date: String
    )
}
