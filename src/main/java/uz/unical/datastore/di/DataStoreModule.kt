/*
 * Hilt bindings for the singleton component. The two DataStore-backed classes are built once from
 * the Application. The two source interfaces are bound to their Base implementations, so injecting
 * DatastoreSource or RegisterDatastoreSource yields one shared instance each.
 */
package uz.unical.datastore.di

import android.app.Application
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uz.unical.datastore.data.DataStoreManager
import uz.unical.datastore.data.RegisterDataStore
import uz.unical.datastore.source.DatastoreSource
import uz.unical.datastore.source.RegisterDatastoreSource

/**
 * One instance of each store per app: a second DataStore on the same file is refused.
 */
@Module
@InstallIn(SingletonComponent::class)
class DataStoreModule {
    @Singleton
    @Provides
    fun dataStoreManager(application: Application): DataStoreManager {
        return DataStoreManager(application)
    }

    @Singleton
    @Provides
    fun registerDataStoreManager(application: Application): RegisterDataStore {
        return RegisterDataStore(application)
    }
}

/**
 * Binds methods must be abstract, so these bindings sit in a separate abstract module from the
 * Provides methods above.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DataStoreModuleRepository {
    @Binds
    @Singleton
    abstract fun provideDataStorePort(dataStore: DatastoreSource.Base): DatastoreSource

    @Binds
    @Singleton
    abstract fun provideRegisterDataStorePort(registerDataStore: RegisterDatastoreSource.Base): RegisterDatastoreSource
}
