/*
 * Builds MetadataProvider objects from providers of the album, artist and track DAOs, the
 * LibraryRepository and an application coroutine scope. create wraps the providers, and get
 * resolves them in declaration order on each call. get then hands the results to newInstance,
 * which calls the MetadataProvider constructor. The objects made here are of the type that
 * FreshnessSweeper_Factory and HomeArtistPrewarmer_Factory draw from their MetadataProvider
 * providers.
 */
package com.bravefen.minstrel.metadata;

import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;
import com.bravefen.minstrel.library.data.LibraryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MetadataProvider_Factory implements Factory<MetadataProvider> {
  private final Provider<CachedAlbumDao> albumDaoProvider;

  private final Provider<CachedArtistDao> artistDaoProvider;

  private final Provider<CachedTrackDao> trackDaoProvider;

  private final Provider<LibraryRepository> libraryRepositoryProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private MetadataProvider_Factory(Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider, Provider<CachedTrackDao> trackDaoProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.albumDaoProvider = albumDaoProvider;
    this.artistDaoProvider = artistDaoProvider;
    this.trackDaoProvider = trackDaoProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public MetadataProvider get() {
    // Each call resolves all five providers again, so the result depends on what those providers
    // return at that moment.
    return newInstance(albumDaoProvider.get(), artistDaoProvider.get(), trackDaoProvider.get(), libraryRepositoryProvider.get(), appScopeProvider.get());
  }

  public static MetadataProvider_Factory create(Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider, Provider<CachedTrackDao> trackDaoProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new MetadataProvider_Factory(albumDaoProvider, artistDaoProvider, trackDaoProvider, libraryRepositoryProvider, appScopeProvider);
  }

  /**
   * Takes ready instances and skips the providers; get also goes through here.
   */
  public static MetadataProvider newInstance(CachedAlbumDao albumDao, CachedArtistDao artistDao,
      CachedTrackDao trackDao, LibraryRepository libraryRepository, CoroutineScope appScope) {
    return new MetadataProvider(albumDao, artistDao, trackDao, libraryRepository, appScope);
  }
}
