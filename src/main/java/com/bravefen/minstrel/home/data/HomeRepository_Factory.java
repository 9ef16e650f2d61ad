/*
 * Supplies HomeRepository objects to Dagger, built from the cached home index DAO, a metadata
 * provider, a home artist prewarmer and Retrofit. create() only records the four providers. get()
 * resolves them and passes the values through newInstance, so the repository's constructor is
 * called from one place.
 */
package com.bravefen.minstrel.home.data;

import com.bravefen.minstrel.cache.db.dao.CachedHomeIndexDao;
import com.bravefen.minstrel.metadata.HomeArtistPrewarmer;
import com.bravefen.minstrel.metadata.MetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<CachedHomeIndexDao> homeIndexDaoProvider;

  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<HomeArtistPrewarmer> prewarmerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private HomeRepository_Factory(Provider<CachedHomeIndexDao> homeIndexDaoProvider,
      Provider<MetadataProvider> metadataProvider, Provider<HomeArtistPrewarmer> prewarmerProvider,
      Provider<Retrofit> retrofitProvider) {
    this.homeIndexDaoProvider = homeIndexDaoProvider;
    this.metadataProvider = metadataProvider;
    this.prewarmerProvider = prewarmerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeRepository get() {
    // The providers are read left to right in argument order on each call, and nothing is
    // memoized, so two calls build two repositories.
    return newInstance(homeIndexDaoProvider.get(), metadataProvider.get(), prewarmerProvider.get(), retrofitProvider.get());
  }

  public static HomeRepository_Factory create(Provider<CachedHomeIndexDao> homeIndexDaoProvider,
      Provider<MetadataProvider> metadataProvider, Provider<HomeArtistPrewarmer> prewarmerProvider,
      Provider<Retrofit> retrofitProvider) {
    return new HomeRepository_Factory(homeIndexDaoProvider, metadataProvider, prewarmerProvider, retrofitProvider);
  }

  /**
   * Lets callers that already hold all four dependencies build a repository without going through
   * providers.
   */
  public static HomeRepository newInstance(CachedHomeIndexDao homeIndexDao,
      MetadataProvider metadataProvider, HomeArtistPrewarmer prewarmer, Retrofit retrofit) {
    return new HomeRepository(homeIndexDao, metadataProvider, prewarmer, retrofit);
  }
}
