/*
 * Produces TroubleShootRepository.Base, which depends on a single PhotosSource held under the name
 * photosPort. get resolves that one provider, and newInstance passes the result to the Base
 * constructor.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.domain.repository.TroubleShootRepository.Base;
import uz.unical.network.source.profile.PhotosSource;

public final class TroubleShootRepository_Base_Factory implements Factory<Base> {
  private final Provider<PhotosSource> photosPortProvider;

  public TroubleShootRepository_Base_Factory(Provider<PhotosSource> photosPortProvider) {
    this.photosPortProvider = photosPortProvider;
  }

  /**
   * One provider lookup and one new Base per call.
   */
  @Override
  public Base get() {
    return newInstance(photosPortProvider.get());
  }

  public static TroubleShootRepository_Base_Factory create(
      Provider<PhotosSource> photosPortProvider) {
    return new TroubleShootRepository_Base_Factory(photosPortProvider);
  }

  public static Base newInstance(PhotosSource photosPort) {
    return new Base(photosPort);
  }
}
