/*
 * UI models from the entrance flow: an agent mapped from AgentResponse with selection off, and a
 * registration result holding state, status and token.
 */
package uz.unical.domain.data.ui.entrance

import uz.unical.network.data.auth.response.AgentResponse

data class Agent(
    val id: String,
    val name: String?,
    val isSelected: Boolean = false
)

fun AgentResponse.toAgent() = Agent(id, name)

data class Register(
    val state: String,
    val status: String,
    val token: String
)
