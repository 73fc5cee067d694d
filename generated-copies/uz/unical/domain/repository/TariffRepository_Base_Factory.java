/*
 * Supplies TariffRepository.Base built from a network TariffSource and a DatastoreSource. The two
 * providers are held in final fields, and get resolves both in order and forwards them to
 * newInstance. create is a static shorthand for the constructor.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.datastore.source.DatastoreSource;
import uz.unical.domain.repository.TariffRepository.Base;
import uz.unical.network.source.profile.TariffSource;

public final class TariffRepository_Base_Factory implements Factory<Base> {
  private final Provider<TariffSource> tariffSourceProvider;

  private final Provider<DatastoreSource> datastoreSourceProvider;

  public TariffRepository_Base_Factory(Provider<TariffSource> tariffSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider) {
    this.tariffSourceProvider = tariffSourceProvider;
    this.datastoreSourceProvider = datastoreSourceProvider;
  }

  /**
   * Builds a fresh Base each time, using whatever the two providers return at that moment.
   */
  @Override
  public Base get() {
    return newInstance(tariffSourceProvider.get(), datastoreSourceProvider.get());
  }

  public static TariffRepository_Base_Factory create(
      Provider<TariffSource> tariffSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider) {
    return new TariffRepository_Base_Factory(tariffSourceProvider, datastoreSourceProvider);
  }

  public static Base newInstance(TariffSource tariffSource,
      DatastoreSource datastoreSource) {
    return new Base(tariffSource, datastoreSource);
  }
}
