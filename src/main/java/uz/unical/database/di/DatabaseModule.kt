/*
 * Hilt module, installed in the singleton component, that opens the Room database and hands out
 * each DAO from it. mainDB obtains the database through MainDatabase.getInstance with the
 * application context. Every DAO provider takes that MainDatabase as a parameter, so Hilt builds
 * the database first. @Singleton on each provider means the whole app shares one database object
 * and one instance of each DAO.
 */
package uz.unical.database.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uz.unical.database.MainDatabase
import uz.unical.database.dao.CityDao
import uz.unical.database.dao.NewsDao
import uz.unical.database.dao.OrderDao
import uz.unical.database.dao.PlanDao
import uz.unical.database.dao.ReasonDao
import uz.unical.database.dao.StationDao

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    @Singleton
    @Provides
    fun mainDB(@ApplicationContext context: Context): MainDatabase {
        // The context passed in is the application context, so no Activity reaches the database
        // through this call.
        return MainDatabase.getInstance(context)
    }

    @Singleton
    @Provides
    fun orderDao(mainDatabase: MainDatabase): OrderDao {
        return mainDatabase.orderDao()
    }

    @Singleton
    @Provides
    fun stationDao(mainDatabase: MainDatabase): StationDao {
        return mainDatabase.stationDao()
    }

    @Singleton
    @Provides
    fun cityDao(mainDatabase: MainDatabase): CityDao {
        return mainDatabase.cityDao()
    }

    @Singleton
    @Provides
    fun planDao(mainDatabase: MainDatabase): PlanDao {
        return mainDatabase.planDao()
    }

    @Singleton
    @Provides
    fun reasonDao(mainDatabase: MainDatabase): ReasonDao {
        return mainDatabase.reasonDao()
    }

    @Singleton
    @Provides
    fun newsDao(mainDatabase: MainDatabase): NewsDao {
        return mainDatabase.newsDao()
    }
}
