/*
 * Hilt module that gives the singleton component one PreferenceManager, obtained through
 * PreferenceManager's get operator with the application context.
 */
package uz.unical.domain.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uz.unical.core.PreferenceManager

@Module
@InstallIn(SingletonComponent::class)
class DModule {
    /**
     * The application context is used because this instance lives for the whole process.
     */
    @Provides
    @Singleton
    fun providePreferenceManager(@ApplicationContext context: Context): PreferenceManager = PreferenceManager[context]
}
