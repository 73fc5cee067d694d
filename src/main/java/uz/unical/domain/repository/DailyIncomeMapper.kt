package uz.unical.domain.repository

import uz.unical.domain.data.ui.profile.profile.Income

internal class DailyIncomeMapper() {

    /**
     * Always returns an empty history; only money and time are carried over.
     */
    suspend operator fun invoke(money: Double, time: Int): Income{
        return Income(money = money, time = time, history = emptyList())
    }
}
