/*
 * Tells Hilt which class to supply for each network source interface. Every @Binds method maps an
 * interface to its nested Base class, whose @Inject constructor Hilt calls with the matching
 * Retrofit service from NetworkModule. With @Singleton in SingletonComponent, all injection points
 * share one Base per interface. The class is abstract because @Binds methods have no body and Hilt
 * generates the wiring.
 */
package uz.unical.network.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uz.unical.network.source.CitySource
import uz.unical.network.source.NewsSource
import uz.unical.network.source.PlanSource
import uz.unical.network.source.auth.AuthSource
import uz.unical.network.source.auth.RegisterSource
import uz.unical.network.source.order.LocationSource
import uz.unical.network.source.order.MessagingSource
import uz.unical.network.source.order.OrderSource
import uz.unical.network.source.order.StationSource
import uz.unical.network.source.profile.BalanceSource
import uz.unical.network.source.profile.CardSource
import uz.unical.network.source.profile.PhotosSource
import uz.unical.network.source.profile.ProfileSource
import uz.unical.network.source.profile.TariffSource
import uz.unical.network.source.socket.SocketSource

@Module
@InstallIn(SingletonComponent::class)
abstract class NetworkModuleRepository {
    @Binds
    @Singleton
    abstract fun orderRepo(source: OrderSource.Base): OrderSource

    @Binds
    @Singleton
    abstract fun locationRepo(source: LocationSource.Base): LocationSource

    @Binds
    @Singleton
    abstract fun profileRepo(source: ProfileSource.Base): ProfileSource

    @Binds
    @Singleton
    abstract fun photosRepo(source: PhotosSource.Base): PhotosSource

    /**
     * The socket source is bound like the REST ones, so code that asks for SocketSource gets the
     * one shared Base.
     */
    @Binds
    @Singleton
    abstract fun socketRepo(source: SocketSource.Base): SocketSource

    @Binds
    @Singleton
    abstract fun stationRepo(source: StationSource.Base): StationSource

    @Binds
    @Singleton
    abstract fun cityRepo(source: CitySource.Base): CitySource

    @Binds
    @Singleton
    abstract fun planRepo(source: PlanSource.Base): PlanSource

    @Binds
    @Singleton
    abstract fun authRepo(source: AuthSource.Base): AuthSource

    @Binds
    @Singleton
    abstract fun balanceRepo(source: BalanceSource.Base): BalanceSource

    @Binds
    @Singleton
    abstract fun cardRepo(source: CardSource.Base): CardSource

    @Binds
    @Singleton
    abstract fun messagingRepo(source: MessagingSource.Base): MessagingSource

    @Binds
    @Singleton
    abstract fun newsSourceRepo(source: NewsSource.Base): NewsSource

    @Binds
    @Singleton
    abstract fun registerRepo(source: RegisterSource.Base): RegisterSource

    @Binds
    @Singleton
    abstract fun tariffRepo(source: TariffSource.Base): TariffSource
}
