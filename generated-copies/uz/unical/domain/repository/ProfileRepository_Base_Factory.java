/*
 * Assembles ProfileRepository.Base from four collaborators: a network profile source, a datastore
 * source, a news database source and a PreferenceManager. The factory keeps one provider per
 * collaborator in final fields, set once by the constructor or through create. Each get call pulls
 * a value from every provider and passes them through newInstance to the Base constructor.
 */
package uz.unical.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import uz.unical.core.PreferenceManager;
import uz.unical.database.source.NewsDBSource;
import uz.unical.datastore.source.DatastoreSource;
import uz.unical.domain.repository.ProfileRepository.Base;
import uz.unical.network.source.profile.ProfileSource;

public final class ProfileRepository_Base_Factory implements Factory<Base> {
  private final Provider<ProfileSource> profileSourceProvider;

  private final Provider<DatastoreSource> datastoreSourceProvider;

  private final Provider<NewsDBSource> newsDBSourceProvider;

  private final Provider<PreferenceManager> preferenceProvider;

  public ProfileRepository_Base_Factory(Provider<ProfileSource> profileSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<NewsDBSource> newsDBSourceProvider,
      Provider<PreferenceManager> preferenceProvider) {
    this.profileSourceProvider = profileSourceProvider;
    this.datastoreSourceProvider = datastoreSourceProvider;
    this.newsDBSourceProvider = newsDBSourceProvider;
    this.preferenceProvider = preferenceProvider;
  }

  /**
   * Reads the providers in constructor order: profile, datastore, news database, then preferences.
   * Any work a provider does on lookup therefore happens in that order, and each call yields a
   * distinct Base.
   */
  @Override
  public Base get() {
    return newInstance(profileSourceProvider.get(), datastoreSourceProvider.get(), newsDBSourceProvider.get(), preferenceProvider.get());
  }

  public static ProfileRepository_Base_Factory create(
      Provider<ProfileSource> profileSourceProvider,
      Provider<DatastoreSource> datastoreSourceProvider,
      Provider<NewsDBSource> newsDBSourceProvider,
      Provider<PreferenceManager> preferenceProvider) {
    return new ProfileRepository_Base_Factory(profileSourceProvider, datastoreSourceProvider, newsDBSourceProvider, preferenceProvider);
  }

  /**
   * Builds Base from collaborators the caller already holds, bypassing the providers. The argument
   * order must match the Base constructor.
   */
  public static Base newInstance(ProfileSource profileSource,
      DatastoreSource datastoreSource, NewsDBSource newsDBSource,
      PreferenceManager preference) {
    return new Base(profileSource, datastoreSource, newsDBSource, preference);
  }
}
