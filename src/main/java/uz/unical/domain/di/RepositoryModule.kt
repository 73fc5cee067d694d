/*
 * Tells Hilt which class to build whenever one of the repository interfaces is injected. Each
 * abstract @Binds function maps an interface to its nested Base class, which Hilt creates through
 * Base's @Inject constructor. The module is installed in SingletonComponent and every binding is
 * marked @Singleton, so one Base instance is shared by the whole application. Any state a Base
 * holds, such as the city fields cached in MainRepository.Base, is therefore seen by every
 * consumer. A new repository needs one more line here in the same pattern, or Dagger reports the
 * missing binding when it builds the graph.
 */
package uz.unical.domain.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uz.unical.domain.repository.AuthRepository
import uz.unical.domain.repository.BalanceRepository
import uz.unical.domain.repository.CardRepository
import uz.unical.domain.repository.EntranceRepository
import uz.unical.domain.repository.MainRepository
import uz.unical.domain.repository.MessagingRepository
import uz.unical.domain.repository.NewsRepository
import uz.unical.domain.repository.PhotosRepository
import uz.unical.domain.repository.ProfileRepository
import uz.unical.domain.repository.RegisterRepository
import uz.unical.domain.repository.ServiceRepository
import uz.unical.domain.repository.SettingsRepository
import uz.unical.domain.repository.SyncRepository
import uz.unical.domain.repository.TariffRepository
import uz.unical.domain.repository.TroubleShootRepository

/**
 * Each repository interface is served by its Base, one instance per process.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds @Singleton abstract fun mainRepository(base: MainRepository.Base): MainRepository
    @Binds @Singleton abstract fun authRepository(base: AuthRepository.Base): AuthRepository
    @Binds @Singleton abstract fun balanceRepository(base: BalanceRepository.Base): BalanceRepository
    @Binds @Singleton abstract fun photosRepository(base: PhotosRepository.Base): PhotosRepository
    @Binds @Singleton abstract fun cardRepository(base: CardRepository.Base): CardRepository
    @Binds @Singleton abstract fun messagingRepository(base: MessagingRepository.Base): MessagingRepository
    @Binds @Singleton abstract fun entranceRepository(base: EntranceRepository.Base): EntranceRepository
    @Binds @Singleton abstract fun profileRepository(base: ProfileRepository.Base): ProfileRepository
    @Binds @Singleton abstract fun newsRepository(base: NewsRepository.Base): NewsRepository
    @Binds @Singleton abstract fun settingsRepository(base: SettingsRepository.Base): SettingsRepository
    @Binds @Singleton abstract fun troubleShootRepository(base: TroubleShootRepository.Base): TroubleShootRepository
    @Binds @Singleton abstract fun registerRepository(base: RegisterRepository.Base): RegisterRepository
    @Binds @Singleton abstract fun tariffRepository(base: TariffRepository.Base): TariffRepository
    @Binds @Singleton abstract fun serviceRepository(base: ServiceRepository.Base): ServiceRepository
    @Binds @Singleton abstract fun syncRepository(base: SyncRepository.Base): SyncRepository
}
