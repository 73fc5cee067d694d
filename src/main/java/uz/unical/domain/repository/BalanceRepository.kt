/*
 * Wraps the balance and card network sources in cold flows of UIState for the UI layer. Base
 * implements each method the same way: it emits Loading, awaits one source call, then emits
 * Success with the response data, converted to a domain model where a mapper exists. Any Exception
 * thrown by the call or the mapping is caught and emitted as the state returned by e.error(). No
 * state is shared between calls.
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import uz.unical.domain.data.ui.profile.balance.Balance
import uz.unical.domain.data.ui.profile.balance.BalanceTransaction
import uz.unical.domain.data.ui.profile.balance.toBalance
import uz.unical.domain.data.ui.profile.balance.toBalanceTransaction
import uz.unical.domain.data.ui.profile.card.Card
import uz.unical.domain.data.ui.profile.card.toCard
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.source.profile.BalanceSource
import uz.unical.network.source.profile.CardSource

/**
 * Every method returns a cold flow, so the source request runs once for each collection and never
 * before.
 */
interface BalanceRepository {

    fun get(): Flow<UIState<Balance>>
    fun deposit(cardId: String, amount: Double): Flow<UIState<BalanceTransaction>>
    /**
     * The confirm methods take a payments id and yield the source's string data unchanged.
     */
    fun confirmDeposit(paymentsId: String): Flow<UIState<String>>
    fun withdraw(cardId: String, amount: Double): Flow<UIState<BalanceTransaction>>
    fun confirmWithdraw(paymentsId: String): Flow<UIState<String>>
    fun getAllCreditCards(): Flow<UIState<List<Card>>>


    /**
     * Both sources arrive through constructor injection and are only read.
     */
    class Base @Inject constructor(
        private val balanceSource: BalanceSource,
        private val cardSource: CardSource
    ) : BalanceRepository {

        override fun get(): Flow<UIState<Balance>> = flow {
            try {
                // Loading is emitted before the suspending request, so a collector can react
                // before any network delay.
                emit(UIState.Loading())
                val response = balanceSource.get()
                emit(UIState.Success(response.data.toBalance()))
            } catch (e: Exception) {
                // A failure in either balanceSource.get() or toBalance() ends the flow with this
                // single emission.
                emit(e.error())
            }
        }

        override fun deposit(cardId: String, amount: Double): Flow<UIState<BalanceTransaction>> =
            flow {
                try {
                    emit(UIState.Loading())
                    val response = balanceSource.deposit(cardId, amount)
                    // deposit and withdraw both map the response into a BalanceTransaction.
                    emit(UIState.Success(response.data.toBalanceTransaction()))
                } catch (e: Exception) {
                    emit(e.error())
                }
            }

        override fun confirmDeposit(paymentsId: String): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
                val response = balanceSource.confirmDeposit(paymentsId)
                emit(UIState.Success(response.data))
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun withdraw(cardId: String, amount: Double): Flow<UIState<BalanceTransaction>> =
            flow {
                try {
                    emit(UIState.Loading())
                    val response = balanceSource.withdraw(cardId, amount)
                    emit(UIState.Success(response.data.toBalanceTransaction()))
                } catch (e: Exception) {
                    emit(e.error())
                }
            }

        override fun confirmWithdraw(paymentsId: String): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
                val response = balanceSource.confirmWithdraw(paymentsId)
                emit(UIState.Success(response.data))
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun getAllCreditCards(): Flow<UIState<List<Card>>> = flow {
            try {
                emit(UIState.Loading())
                val response = cardSource.getAll()
                // Each card is mapped one by one, so an empty response gives Success with an empty
                // list.
                emit(UIState.Success(response.data.map { it.toCard() }))
            } catch (e: Exception) {
                // This is the only method that prints the stack trace before it emits the error
                // state.
                e.printStackTrace()
                emit(e.error())
            }
        }

    }

}
