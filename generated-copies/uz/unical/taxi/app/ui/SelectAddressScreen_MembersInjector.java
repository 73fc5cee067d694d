/*
 * Gives a SelectAddressScreen two coroutine dispatchers and a connectivity observer, taking one
 * value from each stored provider when injectMembers runs.
 */
package uz.unical.taxi.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import uz.unical.core.utils.ConnectivityLiveData;

public final class SelectAddressScreen_MembersInjector implements MembersInjector<SelectAddressScreen> {
  private final Provider<CoroutineDispatcher> iOProvider;

  private final Provider<CoroutineDispatcher> mAINProvider;

  private final Provider<ConnectivityLiveData> networkObserverProvider;

  /**
   * Both dispatcher providers share the type Provider<CoroutineDispatcher>, so only their position
   * tells them apart. The IO provider must come first and MAIN second, because swapping them still
   * compiles but gives the screen the wrong dispatcher for each role.
   */
  public SelectAddressScreen_MembersInjector(Provider<CoroutineDispatcher> iOProvider,
      Provider<CoroutineDispatcher> mAINProvider,
      Provider<ConnectivityLiveData> networkObserverProvider) {
    this.iOProvider = iOProvider;
    this.mAINProvider = mAINProvider;
    this.networkObserverProvider = networkObserverProvider;
  }

  public static MembersInjector<SelectAddressScreen> create(
      Provider<CoroutineDispatcher> iOProvider, Provider<CoroutineDispatcher> mAINProvider,
      Provider<ConnectivityLiveData> networkObserverProvider) {
    return new SelectAddressScreen_MembersInjector(iOProvider, mAINProvider, networkObserverProvider);
  }

  /**
   * Assigns IO, then MAIN, then the network observer; if a get() throws, the later fields are left
   * unset.
   */
  @Override
  public void injectMembers(SelectAddressScreen instance) {
    injectIO(instance, iOProvider.get());
    injectMAIN(instance, mAINProvider.get());
    injectNetworkObserver(instance, networkObserverProvider.get());
  }

  /**
   * The parameter and field names are uppercase to match the screen's own field names.
   */
  public static void injectIO(SelectAddressScreen instance, CoroutineDispatcher IO) {
    instance.IO = IO;
  }

  public static void injectMAIN(SelectAddressScreen instance, CoroutineDispatcher MAIN) {
    instance.MAIN = MAIN;
  }

  public static void injectNetworkObserver(SelectAddressScreen instance,
      ConnectivityLiveData networkObserver) {
    instance.networkObserver = networkObserver;
  }
}
