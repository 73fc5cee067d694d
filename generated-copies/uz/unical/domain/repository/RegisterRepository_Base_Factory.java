/*
 * Produces RegisterRepository.Base from a DatastoreSource, a network RegisterSource and a
 * RegisterDatastoreSource. Both the static create method and the public constructor yield a
 * factory holding the three providers. get resolves them and forwards the values to newInstance,
 * which calls the Base constructor with them in the same order.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.datastore.source.DatastoreSource;
import uz.unical.datastore.source.RegisterDatastoreSource;
import uz.unical.domain.repository.RegisterRepository.Base;
import uz.unical.network.source.auth.RegisterSource;

public final class RegisterRepository_Base_Factory implements Factory<Base> {
  private final Provider<DatastoreSource> datastoreSourceProvider;

  private final Provider<RegisterSource> registerSourceProvider;

  private final Provider<RegisterDatastoreSource> registerDatastoreSourceProvider;

  public RegisterRepository_Base_Factory(Provider<DatastoreSource> datastoreSourceProvider,
      Provider<RegisterSource> registerSourceProvider,
      Provider<RegisterDatastoreSource> registerDatastoreSourceProvider) {
    this.datastoreSourceProvider = datastoreSourceProvider;
    this.registerSourceProvider = registerSourceProvider;
    this.registerDatastoreSourceProvider = registerDatastoreSourceProvider;
  }

  /**
   * Each call resolves all three providers again, datastore first, and builds a new Base. Three
   * get calls therefore mean nine provider lookups and three separate Base objects.
   */
  @Override
  public Base get() {
    return newInstance(datastoreSourceProvider.get(), registerSourceProvider.get(), registerDatastoreSourceProvider.get());
  }

  public static RegisterRepository_Base_Factory create(
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<RegisterSource> registerSourceProvider,
      Provider<RegisterDatastoreSource> registerDatastoreSourceProvider) {
    return new RegisterRepository_Base_Factory(datastoreSourceProvider, registerSourceProvider, registerDatastoreSourceProvider);
  }

  /**
   * Here the general DatastoreSource comes first, ahead of the network source and the
   * register-specific datastore source.
   */
  public static Base newInstance(DatastoreSource datastoreSource,
      RegisterSource registerSource, RegisterDatastoreSource registerDatastoreSource) {
    return new Base(datastoreSource, registerSource, registerDatastoreSource);
  }
}
