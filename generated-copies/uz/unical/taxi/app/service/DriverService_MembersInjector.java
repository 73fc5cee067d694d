/*
 * Fills the two repository fields of a DriverService through Dagger's MembersInjector contract.
 * The constructor or create keeps one Provider per field, and injectMembers takes a value from
 * each provider and hands it to the matching static setter.
 */
package uz.unical.taxi.app.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.unical.domain.repository.ServiceRepository;
import uz.unical.domain.repository.SyncRepository;

public final class DriverService_MembersInjector implements MembersInjector<DriverService> {
  private final Provider<ServiceRepository> repositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  /**
   * Providers are only stored here, so nothing is fetched until injectMembers runs, and each call
   * gets whatever the provider returns at that moment.
   */
  public DriverService_MembersInjector(Provider<ServiceRepository> repositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  public static MembersInjector<DriverService> create(
      Provider<ServiceRepository> repositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    return new DriverService_MembersInjector(repositoryProvider, syncRepositoryProvider);
  }

  /**
   * Asks for the repository first, then the sync repository; if the first get() throws, the second
   * field stays unset.
   */
  @Override
  public void injectMembers(DriverService instance) {
    injectRepository(instance, repositoryProvider.get());
    injectSyncRepository(instance, syncRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so DriverService must keep these fields reachable from this
   * package.
   */
  public static void injectRepository(DriverService instance, ServiceRepository repository) {
    instance.repository = repository;
  }

  public static void injectSyncRepository(DriverService instance,
      SyncRepository syncRepository) {
    instance.syncRepository = syncRepository;
  }
}
