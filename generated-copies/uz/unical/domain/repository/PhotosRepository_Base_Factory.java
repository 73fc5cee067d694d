/*
 * Builds PhotosRepository.Base objects from a PhotosSource and a DatastoreSource for dependency
 * injection. The static create method wraps the two providers into a factory. Each get call asks
 * both providers for a value, photos first, and hands them to newInstance, which calls the Base
 * constructor directly.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.datastore.source.DatastoreSource;
import uz.unical.domain.repository.PhotosRepository.Base;
import uz.unical.network.source.profile.PhotosSource;

public final class PhotosRepository_Base_Factory implements Factory<Base> {
  private final Provider<PhotosSource> photosSourceProvider;

  private final Provider<DatastoreSource> datastoreSourceProvider;

  public PhotosRepository_Base_Factory(Provider<PhotosSource> photosSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider) {
    this.photosSourceProvider = photosSourceProvider;
    this.datastoreSourceProvider = datastoreSourceProvider;
  }

  /**
   * Returns a new Base on every call, because newInstance always runs the constructor. Whether two
   * results share the same sources depends on what the providers return.
   */
  @Override
  public Base get() {
    return newInstance(photosSourceProvider.get(), datastoreSourceProvider.get());
  }

  public static PhotosRepository_Base_Factory create(
      Provider<PhotosSource> photosSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider) {
    return new PhotosRepository_Base_Factory(photosSourceProvider, datastoreSourceProvider);
  }

  public static Base newInstance(PhotosSource photosSource, DatastoreSource datastoreSource) {
    return new Base(photosSource, datastoreSource);
  }
}
