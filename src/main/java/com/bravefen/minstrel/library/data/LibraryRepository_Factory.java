/*
 * Builds LibraryRepository objects from three cached-data DAOs and a Retrofit instance. create
 * stores the four providers, and each get call reads all four in constructor order and passes them
 * to newInstance, which calls the constructor.
 */
package com.bravefen.minstrel.library.data;

import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibraryRepository_Factory implements Factory<LibraryRepository> {
  /**
   * Held as providers, so nothing is fetched until get runs, and each get call fetches again.
   */
  private final Provider<CachedArtistDao> artistDaoProvider;

  private final Provider<CachedAlbumDao> albumDaoProvider;

  private final Provider<CachedTrackDao> trackDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private LibraryRepository_Factory(Provider<CachedArtistDao> artistDaoProvider,
      Provider<CachedAlbumDao> albumDaoProvider, Provider<CachedTrackDao> trackDaoProvider,
      Provider<Retrofit> retrofitProvider) {
    this.artistDaoProvider = artistDaoProvider;
    this.albumDaoProvider = albumDaoProvider;
    this.trackDaoProvider = trackDaoProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LibraryRepository get() {
    // Providers are read in parameter order; a provider that throws stops the call before the
    // repository is built.
    return newInstance(artistDaoProvider.get(), albumDaoProvider.get(), trackDaoProvider.get(), retrofitProvider.get());
  }

  public static LibraryRepository_Factory create(
      Provider<CachedArtistDao> artistDaoProvider, Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedTrackDao> trackDaoProvider, Provider<Retrofit> retrofitProvider) {
    return new LibraryRepository_Factory(artistDaoProvider, albumDaoProvider, trackDaoProvider, retrofitProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies; get goes through it
   * too.
   */
  public static LibraryRepository newInstance(CachedArtistDao artistDao,
      CachedAlbumDao albumDao, CachedTrackDao trackDao, Retrofit retrofit) {
    return new LibraryRepository(artistDao, albumDao, trackDao, retrofit);
  }
}
