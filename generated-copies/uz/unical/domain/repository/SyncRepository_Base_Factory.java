/*
 * Builds SyncRepository.Base from a network OrderSource, an OrderDBSource and a network
 * LocationSource. get resolves the three providers and passes the values through newInstance to
 * the Base constructor. create is a static shorthand for the constructor.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.database.source.OrderDBSource;
import uz.unical.domain.repository.SyncRepository.Base;
import uz.unical.network.source.order.LocationSource;
import uz.unical.network.source.order.OrderSource;

public final class SyncRepository_Base_Factory implements Factory<Base> {
  private final Provider<OrderSource> orderSourceProvider;

  private final Provider<OrderDBSource> orderDBSourceProvider;

  private final Provider<LocationSource> locationSourceProvider;

  public SyncRepository_Base_Factory(Provider<OrderSource> orderSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider,
      Provider<LocationSource> locationSourceProvider) {
    this.orderSourceProvider = orderSourceProvider;
    this.orderDBSourceProvider = orderDBSourceProvider;
    this.locationSourceProvider = locationSourceProvider;
  }

  /**
   * Three lookups per call, in this order: network orders, then the order database, then location.
   * Each call returns a new Base.
   */
  @Override
  public Base get() {
    return newInstance(orderSourceProvider.get(), orderDBSourceProvider.get(), locationSourceProvider.get());
  }

  public static SyncRepository_Base_Factory create(
      Provider<OrderSource> orderSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider,
      Provider<LocationSource> locationSourceProvider) {
    return new SyncRepository_Base_Factory(orderSourceProvider, orderDBSourceProvider, locationSourceProvider);
  }

  /**
   * The arguments go straight to the Base constructor; newInstance adds no null check of its own.
   */
  public static Base newInstance(OrderSource orderSource, OrderDBSource orderDBSource,
      LocationSource locationSource) {
    return new Base(orderSource, orderDBSource, locationSource);
  }
}
