/*
 * Sets ten dependency fields on an FCM instance. These are a service repository, a datastore
 * source, paired database and network sources for orders, cities and plans, a database-only news
 * source and a network-only profile source. The constructor or create stores one Provider per
 * field. injectMembers calls get() on each provider in declaration order and passes the result to
 * a static setter that writes the field directly. The setters are independent of one another, so a
 * caller may also use any of them alone.
 */
package uz.unical.taxi.app.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.unical.database.source.CityDBSource;
import uz.unical.database.source.NewsDBSource;
import uz.unical.database.source.OrderDBSource;
import uz.unical.database.source.PlanDBSource;
import uz.unical.datastore.source.DatastoreSource;
import uz.unical.domain.repository.ServiceRepository;
import uz.unical.network.source.CitySource;
import uz.unical.network.source.PlanSource;
import uz.unical.network.source.order.OrderSource;
import uz.unical.network.source.profile.ProfileSource;

public final class FCM_MembersInjector implements MembersInjector<FCM> {
  private final Provider<ServiceRepository> serviceRepositoryProvider;

  private final Provider<DatastoreSource> datastoreSourceProvider;

  /**
   * The DB-suffixed providers come from the database source package and the others from the
   * network source package, so orders, cities and plans each have a local and a remote source.
   */
  private final Provider<OrderDBSource> orderDBSourceProvider;

  private final Provider<OrderSource> orderSourceProvider;

  private final Provider<CitySource> citySourceProvider;

  private final Provider<CityDBSource> cityDBSourceProvider;

  private final Provider<PlanDBSource> planDBSourceProvider;

  private final Provider<PlanSource> planSourceProvider;

  private final Provider<NewsDBSource> newsDBSourceProvider;

  private final Provider<ProfileSource> profileSourceProvider;

  /**
   * Every parameter has a different Provider type, so passing arguments in the wrong order fails
   * to compile instead of mixing up fields.
   */
  public FCM_MembersInjector(Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider, Provider<OrderSource> orderSourceProvider,
      Provider<CitySource> citySourceProvider, Provider<CityDBSource> cityDBSourceProvider,
      Provider<PlanDBSource> planDBSourceProvider, Provider<PlanSource> planSourceProvider,
      Provider<NewsDBSource> newsDBSourceProvider, Provider<ProfileSource> profileSourceProvider) {
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.datastoreSourceProvider = datastoreSourceProvider;
    this.orderDBSourceProvider = orderDBSourceProvider;
    this.orderSourceProvider = orderSourceProvider;
    this.citySourceProvider = citySourceProvider;
    this.cityDBSourceProvider = cityDBSourceProvider;
    this.planDBSourceProvider = planDBSourceProvider;
    this.planSourceProvider = planSourceProvider;
    this.newsDBSourceProvider = newsDBSourceProvider;
    this.profileSourceProvider = profileSourceProvider;
  }

  /**
   * Static factory that only forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<FCM> create(
      Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider, Provider<OrderSource> orderSourceProvider,
      Provider<CitySource> citySourceProvider, Provider<CityDBSource> cityDBSourceProvider,
      Provider<PlanDBSource> planDBSourceProvider, Provider<PlanSource> planSourceProvider,
      Provider<NewsDBSource> newsDBSourceProvider,
      Provider<ProfileSource> profileSourceProvider) {
    return new FCM_MembersInjector(serviceRepositoryProvider, datastoreSourceProvider, orderDBSourceProvider, orderSourceProvider, citySourceProvider, cityDBSourceProvider, planDBSourceProvider, planSourceProvider, newsDBSourceProvider, profileSourceProvider);
  }

  /**
   * Each provider is asked exactly once per call. If one get() throws, the fields assigned before
   * it stay set and the ones after it stay untouched, leaving the FCM partly injected.
   */
  @Override
  public void injectMembers(FCM instance) {
    injectServiceRepository(instance, serviceRepositoryProvider.get());
    injectDatastoreSource(instance, datastoreSourceProvider.get());
    injectOrderDBSource(instance, orderDBSourceProvider.get());
    injectOrderSource(instance, orderSourceProvider.get());
    injectCitySource(instance, citySourceProvider.get());
    injectCityDBSource(instance, cityDBSourceProvider.get());
    injectPlanDBSource(instance, planDBSourceProvider.get());
    injectPlanSource(instance, planSourceProvider.get());
    injectNewsDBSource(instance, newsDBSourceProvider.get());
    injectProfileSource(instance, profileSourceProvider.get());
  }

  /**
   * These setters bypass the providers, which lets a caller or test inject one field with a known
   * value. They write FCM's fields directly, so those fields cannot be private.
   */
  public static void injectServiceRepository(FCM instance, ServiceRepository serviceRepository) {
    instance.serviceRepository = serviceRepository;
  }

  public static void injectDatastoreSource(FCM instance, DatastoreSource datastoreSource) {
    instance.datastoreSource = datastoreSource;
  }

  public static void injectOrderDBSource(FCM instance, OrderDBSource orderDBSource) {
    instance.orderDBSource = orderDBSource;
  }

  public static void injectOrderSource(FCM instance, OrderSource orderSource) {
    instance.orderSource = orderSource;
  }

  public static void injectCitySource(FCM instance, CitySource citySource) {
    instance.citySource = citySource;
  }

  public static void injectCityDBSource(FCM instance, CityDBSource cityDBSource) {
    instance.cityDBSource = cityDBSource;
  }

  public static void injectPlanDBSource(FCM instance, PlanDBSource planDBSource) {
    instance.planDBSource = planDBSource;
  }

  public static void injectPlanSource(FCM instance, PlanSource planSource) {
    instance.planSource = planSource;
  }

  public static void injectNewsDBSource(FCM instance, NewsDBSource newsDBSource) {
    instance.newsDBSource = newsDBSource;
  }

  public static void injectProfileSource(FCM instance, ProfileSource profileSource) {
    instance.profileSource = profileSource;
  }
}
