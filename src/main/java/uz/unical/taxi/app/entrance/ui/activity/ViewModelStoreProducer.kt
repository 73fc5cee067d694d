/*
 * Yields the activity's view model store, read on each call rather than when the producer is
 * built.
 */
package uz.unical.taxi.app.entrance.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
