/*
 * A payment card model from CardResponse, with a DiffUtil comparator that matches cards by id.
 */
package uz.unical.domain.data.ui.profile.card

import androidx.recyclerview.widget.DiffUtil
import uz.unical.network.data.order.response.CardResponse

data class Card(
    val id: String?,
    val number: String?,
    val expireDate: String?,
    val isMain: Boolean?
) {
    companion object {
        object Comparator : DiffUtil.ItemCallback<Card>() {
            override fun areItemsTheSame(oldItem: Card, newItem: Card) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Card, newItem: Card) = oldItem == newItem
        }
    }
}

fun CardResponse.toCard() = Card(id, number, expireDate, isMain)

/**
 * Top-level form for callers without extension syntax; JvmName avoids a clash with the extension's
 * identical JVM signature.
 */
@JvmName("toCardOf")
fun toCard(response: CardResponse) = response.toCard()
