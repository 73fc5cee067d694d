/*
 * Wraps a lambda as a LiveData Observer that passes each changed value on to it. Equality and hash
 * code follow the wrapped function, so two wrappers around the same function count as one
 * observer.
 */
package uz.unical.profile.ui.photo

import androidx.lifecycle.Observer

internal class TakePhotoObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun equals(other: Any?): Boolean {
        if (other !is TakePhotoObserver)
            return false
        return function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
