/*
 * Binds each DBSource interface to its Base type, so any class that injects the interface receives
 * a Base. @Binds generates no factory method, so Hilt must be able to construct each Base on its
 * own, through an injectable constructor. With @Singleton, each interface resolves to one shared
 * Base instance for the whole singleton component.
 */
package uz.unical.database.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uz.unical.database.source.CityDBSource
import uz.unical.database.source.NewsDBSource
import uz.unical.database.source.OrderDBSource
import uz.unical.database.source.PlanDBSource
import uz.unical.database.source.ReasonDBSource
import uz.unical.database.source.StationDBSource

@Module
@InstallIn(SingletonComponent::class)
abstract class DatabaseModuleRepository {
    @Binds
    @Singleton
    abstract fun orderRepo(orderPlug: OrderDBSource.Base): OrderDBSource

    @Binds
    @Singleton
    abstract fun stationRepo(stationPlug: StationDBSource.Base): StationDBSource

    @Binds
    @Singleton
    abstract fun cityRepo(cityPlug: CityDBSource.Base): CityDBSource

    @Binds
    @Singleton
    abstract fun planRepo(planPlug: PlanDBSource.Base): PlanDBSource

    @Binds
    @Singleton
    abstract fun reasonRepo(planPlug: ReasonDBSource.Base): ReasonDBSource

    @Binds
    @Singleton
    abstract fun newsRepo(news: NewsDBSource.Base): NewsDBSource
}
