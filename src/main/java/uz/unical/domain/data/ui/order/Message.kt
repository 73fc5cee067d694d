/*
 * Chat message model for an order, mapped from MessageResponse, with a DiffUtil comparator that
 * matches items by id. The sender string becomes a SenderEnum, the creation time a Time, and the
 * nested user a User.
 */
package uz.unical.domain.data.ui.order

import androidx.recyclerview.widget.DiffUtil
import uz.unical.core.utils.Time
import uz.unical.core.utils.toTime
import uz.unical.domain.data.enums.order.SenderEnum
import uz.unical.domain.data.enums.order.SenderEnum.Companion.getSenderEnum
import uz.unical.network.data.order.response.MessageResponse

data class Message(
    val id: String?,
    val orderId: String?,
    val text: String?,
    val sender: SenderEnum,
    val receiveTime: Time?,
    val user: User? = null
) {
    companion object {
        object Comparator : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
        }
    }
}

/**
 * A null sender is passed as the empty string to getSenderEnum, and a user without an id gets the
 * empty string as its id.
 */
fun MessageResponse.toMessage() = Message(
    id = id,
    orderId = orderId,
    text = text,
    sender = (sender ?: "").getSenderEnum(),
    receiveTime = createdAt?.toTime(),
    user = user?.let { User(id = it.id ?: "", phoneNumber = it.phoneNumber, firstName = it.firstName, lastName = it.lastName) }
)

/**
 * Top-level form taking the response as an argument; JvmName keeps it apart from the extension,
 * which compiles to the same JVM signature.
 */
@JvmName("toMessageOf")
fun toMessage(response: MessageResponse) = response.toMessage()
