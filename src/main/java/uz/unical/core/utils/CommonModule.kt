/*
 * Hilt installs these providers in the singleton component, so each dispatcher is provided once
 * per application. IO and MAIN are the qualifier strings that providers and injection sites must
 * both match.
 */
package uz.unical.core.utils

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers; injection points name the one they take with @Named. */
@Module
@InstallIn(SingletonComponent::class)
class CommonModule {

    @Provides
    @Singleton
    @Named(IO)
    fun dispatcherIO(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Singleton
    @Named(MAIN)
    fun dispatcherMain(): CoroutineDispatcher = Dispatchers.Main

    companion object {
        const val IO = "IO"
        const val MAIN = "MAIN"
    }
}
