/*
 * A single-method callback that hands a value of type T to its receiver.
 */
package uz.unical.core.utils

fun interface OnActionListener<T> {
    fun onAction(data: T)
}
