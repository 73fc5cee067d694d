/*
 * Constructs ServiceRepository.Base from ten collaborators. Five are network sources, for
 * location, sockets, orders, profiles and stations. Four are database sources, for orders, cities,
 * plans and stations, and the last is a DatastoreSource. The factory stores ten providers in final
 * fields at construction; get resolves all ten and hands them to newInstance, which calls the Base
 * constructor. The same parameter order runs through the constructor, create, get and newInstance,
 * so adding or removing a collaborator means changing all four in step.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.database.source.CityDBSource;
import uz.unical.database.source.OrderDBSource;
import uz.unical.database.source.PlanDBSource;
import uz.unical.database.source.StationDBSource;
import uz.unical.datastore.source.DatastoreSource;
import uz.unical.domain.repository.ServiceRepository.Base;
import uz.unical.network.source.order.LocationSource;
import uz.unical.network.source.order.OrderSource;
import uz.unical.network.source.order.StationSource;
import uz.unical.network.source.profile.ProfileSource;
import uz.unical.network.source.socket.SocketSource;

public final class ServiceRepository_Base_Factory implements Factory<Base> {
  /**
   * Network and database sources are interleaved in this list rather than grouped. Field order has
   * no runtime effect, but the parameter order of the methods below does.
   */
  private final Provider<LocationSource> locationSourceProvider;

  private final Provider<SocketSource> socketSourceProvider;

  private final Provider<DatastoreSource> datastoreSourceProvider;

  private final Provider<OrderDBSource> orderDBSourceProvider;

  private final Provider<OrderSource> orderSourceProvider;

  private final Provider<CityDBSource> cityDBSourceProvider;

  private final Provider<PlanDBSource> planDBSourceProvider;

  private final Provider<ProfileSource> profileSourceProvider;

  private final Provider<StationSource> stationSourceProvider;

  private final Provider<StationDBSource> stationDBSourceProvider;

  /**
   * Only stores the providers and resolves none of them, so constructing the factory creates none
   * of the ten sources; that waits until get runs.
   */
  public ServiceRepository_Base_Factory(Provider<LocationSource> locationSourceProvider,
      Provider<SocketSource> socketSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider,
      Provider<OrderSource> orderSourceProvider, Provider<CityDBSource> cityDBSourceProvider,
      Provider<PlanDBSource> planDBSourceProvider, Provider<ProfileSource> profileSourceProvider,
      Provider<StationSource> stationSourceProvider,
      Provider<StationDBSource> stationDBSourceProvider) {
    this.locationSourceProvider = locationSourceProvider;
    this.socketSourceProvider = socketSourceProvider;
    this.datastoreSourceProvider = datastoreSourceProvider;
    this.orderDBSourceProvider = orderDBSourceProvider;
    this.orderSourceProvider = orderSourceProvider;
    this.cityDBSourceProvider = cityDBSourceProvider;
    this.planDBSourceProvider = planDBSourceProvider;
    this.profileSourceProvider = profileSourceProvider;
    this.stationSourceProvider = stationSourceProvider;
    this.stationDBSourceProvider = stationDBSourceProvider;
  }

  /**
   * A single call performs ten provider lookups, from the location source through to the station
   * database source, and returns a new Base. Calling it twice performs twenty lookups and gives
   * two separate Base objects, which may still share sources if a provider returns the same
   * instance each time.
   */
  @Override
  public Base get() {
    return newInstance(locationSourceProvider.get(), socketSourceProvider.get(), datastoreSourceProvider.get(), orderDBSourceProvider.get(), orderSourceProvider.get(), cityDBSourceProvider.get(), planDBSourceProvider.get(), profileSourceProvider.get(), stationSourceProvider.get(), stationDBSourceProvider.get());
  }

  /**
   * Static shorthand for the constructor, taking the providers in exactly the same order.
   */
  public static ServiceRepository_Base_Factory create(
      Provider<LocationSource> locationSourceProvider,
      Provider<SocketSource> socketSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<OrderDBSource> orderDBSourceProvider,
      Provider<OrderSource> orderSourceProvider,
      Provider<CityDBSource> cityDBSourceProvider,
      Provider<PlanDBSource> planDBSourceProvider,
      Provider<ProfileSource> profileSourceProvider,
      Provider<StationSource> stationSourceProvider,
      Provider<StationDBSource> stationDBSourceProvider) {
    return new ServiceRepository_Base_Factory(locationSourceProvider, socketSourceProvider, datastoreSourceProvider, orderDBSourceProvider, orderSourceProvider, cityDBSourceProvider, planDBSourceProvider, profileSourceProvider, stationSourceProvider, stationDBSourceProvider);
  }

  /**
   * Builds Base from ready-made sources without going through providers. The parameters follow the
   * same order that get uses when it resolves its providers.
   */
  public static Base newInstance(LocationSource locationSource,
      SocketSource socketSource, DatastoreSource datastoreSource,
      OrderDBSource orderDBSource, OrderSource orderSource, CityDBSource cityDBSource,
      PlanDBSource planDBSource, ProfileSource profileSource,
      StationSource stationSource, StationDBSource stationDBSource) {
    return new Base(locationSource, socketSource, datastoreSource, orderDBSource, orderSource, cityDBSource, planDBSource, profileSource, stationSource, stationDBSource);
  }
}
