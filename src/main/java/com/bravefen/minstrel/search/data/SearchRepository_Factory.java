/*
 * Builds SearchRepository instances from five providers: Retrofit, a NetworkStatusController, and
 * DAOs for cached tracks, albums and artists. create captures the providers, and get resolves all
 * five on each call. It passes them to newInstance, which calls the repository constructor with
 * the arguments in the same order.
 */
package com.bravefen.minstrel.search.data;

import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;
import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Supplies the NetworkStatusController that becomes the repository's serverHealth argument.
   */
  private final Provider<NetworkStatusController> serverHealthProvider;

  /**
   * The three DAO providers each have a distinct type, so the compiler rejects any mix-up between
   * them.
   */
  private final Provider<CachedTrackDao> trackDaoProvider;

  private final Provider<CachedAlbumDao> albumDaoProvider;

  private final Provider<CachedArtistDao> artistDaoProvider;

  private SearchRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkStatusController> serverHealthProvider,
      Provider<CachedTrackDao> trackDaoProvider, Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.serverHealthProvider = serverHealthProvider;
    this.trackDaoProvider = trackDaoProvider;
    this.albumDaoProvider = albumDaoProvider;
    this.artistDaoProvider = artistDaoProvider;
  }

  @Override
  public SearchRepository get() {
    // The argument order must match newInstance and the SearchRepository constructor: Retrofit,
    // network status, then the track, album and artist DAOs. Every provider is read on each call,
    // and a new repository is returned each time.
    return newInstance(retrofitProvider.get(), serverHealthProvider.get(), trackDaoProvider.get(), albumDaoProvider.get(), artistDaoProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to create the factory.
   */
  public static SearchRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkStatusController> serverHealthProvider,
      Provider<CachedTrackDao> trackDaoProvider, Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider) {
    return new SearchRepository_Factory(retrofitProvider, serverHealthProvider, trackDaoProvider, albumDaoProvider, artistDaoProvider);
  }

  /**
   * Code that already holds the five dependencies can build a repository here without providers.
   */
  public static SearchRepository newInstance(Retrofit retrofit,
      NetworkStatusController serverHealth, CachedTrackDao trackDao, CachedAlbumDao albumDao,
      CachedArtistDao artistDao) {
    return new SearchRepository(retrofit, serverHealth, trackDao, albumDao, artistDao);
  }
}
