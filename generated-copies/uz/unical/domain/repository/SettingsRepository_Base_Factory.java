/*
 * Creates SettingsRepository.Base from a network ProfileSource, a DatastoreSource, database
 * sources for orders, plans and cities, and a PreferenceManager. The providers are captured once
 * by the constructor or by create. Every get call resolves all six and delegates to newInstance,
 * the only place in this class where the Base constructor is invoked.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.core.PreferenceManager;
import uz.unical.database.source.CityDBSource;
import uz.unical.database.source.OrderDBSource;
import uz.unical.database.source.PlanDBSource;
import uz.unical.datastore.source.DatastoreSource;
import uz.unical.domain.repository.SettingsRepository.Base;
import uz.unical.network.source.profile.ProfileSource;

public final class SettingsRepository_Base_Factory implements Factory<Base> {
  private final Provider<ProfileSource> profileSourceProvider;

  private final Provider<DatastoreSource> datastoreSourceProvider;

  private final Provider<OrderDBSource> orderDBSourceProvider;

  private final Provider<PlanDBSource> planDBSourceProvider;

  private final Provider<CityDBSource> cityDBSourceProvider;

  private final Provider<PreferenceManager> preferencesProvider;

  /**
   * Stores the six providers without requesting anything from them, so none of the collaborators
   * is obtained until get is called.
   */
  public SettingsRepository_Base_Factory(Provider<ProfileSource> profileSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider,
      Provider<PlanDBSource> planDBSourceProvider,
      Provider<CityDBSource> cityDBSourceProvider,
      Provider<PreferenceManager> preferencesProvider) {
    this.profileSourceProvider = profileSourceProvider;
    this.datastoreSourceProvider = datastoreSourceProvider;
    this.orderDBSourceProvider = orderDBSourceProvider;
    this.planDBSourceProvider = planDBSourceProvider;
    this.cityDBSourceProvider = cityDBSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Resolves the providers in parameter order: profile, datastore, orders, plans, cities,
   * preferences. That is six lookups and one new Base per call.
   */
  @Override
  public Base get() {
    return newInstance(profileSourceProvider.get(), datastoreSourceProvider.get(), orderDBSourceProvider.get(), planDBSourceProvider.get(), cityDBSourceProvider.get(), preferencesProvider.get());
  }

  public static SettingsRepository_Base_Factory create(
      Provider<ProfileSource> profileSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider,
      Provider<PlanDBSource> planDBSourceProvider,
      Provider<CityDBSource> cityDBSourceProvider,
      Provider<PreferenceManager> preferencesProvider) {
    return new SettingsRepository_Base_Factory(profileSourceProvider, datastoreSourceProvider, orderDBSourceProvider, planDBSourceProvider, cityDBSourceProvider, preferencesProvider);
  }

  /**
   * The three database sources sit between the datastore and the preferences. Callers passing
   * values directly must keep this order, because the values go to the Base constructor unchanged.
   */
  public static Base newInstance(ProfileSource profileSource,
      DatastoreSource datastoreSource, OrderDBSource orderDBSource,
      PlanDBSource planDBSource, CityDBSource cityDBSource,
      PreferenceManager preferences) {
    return new Base(profileSource, datastoreSource, orderDBSource, planDBSource, cityDBSource, preferences);
  }
}
