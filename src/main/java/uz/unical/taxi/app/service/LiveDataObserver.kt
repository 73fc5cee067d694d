package uz.unical.taxi.app.service

import androidx.lifecycle.Observer

/**
 * Simple [Observer] adapter that forwards [onChanged] callbacks to a lambda.
 *
 * Two adapters are equal when they wrap the same function.
 */
class LiveDataObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) { function(value) }

    /**
     * Adapters made separately around the same lambda compare equal, so either one matches as a
     * key.
     */
    override fun equals(other: Any?): Boolean = other is LiveDataObserver && function == other.function

    /**
     * Hashes the function, the same field equals compares.
     */
    override fun hashCode(): Int = function.hashCode()
}
