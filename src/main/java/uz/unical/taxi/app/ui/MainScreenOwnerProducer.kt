/*
 * A function object that calls the wrapped owner producer again on every invocation, with no
 * caching of its own.
 */
package uz.unical.taxi.app.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class MainScreenOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
