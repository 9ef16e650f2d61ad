/*
 * Builds FreshnessSweeper objects from providers of the album, artist and track DAOs, a
 * MetadataProvider and an application coroutine scope. create stores the five providers, and get
 * resolves each one once per call and passes the results to newInstance. newInstance then calls
 * the FreshnessSweeper constructor. The parameter order is the same in the fields, create, get and
 * newInstance, so adding or reordering a dependency means editing all four in step.
 */
package com.bravefen.minstrel.metadata;

import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FreshnessSweeper_Factory implements Factory<FreshnessSweeper> {
  private final Provider<CachedAlbumDao> albumDaoProvider;

  private final Provider<CachedArtistDao> artistDaoProvider;

  private final Provider<CachedTrackDao> trackDaoProvider;

  /**
   * The field is named metadataProvider but holds a Provider of MetadataProvider; get calls get on
   * it to obtain the MetadataProvider itself.
   */
  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private FreshnessSweeper_Factory(Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider, Provider<CachedTrackDao> trackDaoProvider,
      Provider<MetadataProvider> metadataProvider, Provider<CoroutineScope> appScopeProvider) {
    this.albumDaoProvider = albumDaoProvider;
    this.artistDaoProvider = artistDaoProvider;
    this.trackDaoProvider = trackDaoProvider;
    this.metadataProvider = metadataProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public FreshnessSweeper get() {
    // Every invocation asks each of the five providers again, in field order.
    return newInstance(albumDaoProvider.get(), artistDaoProvider.get(), trackDaoProvider.get(), metadataProvider.get(), appScopeProvider.get());
  }

  public static FreshnessSweeper_Factory create(Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider, Provider<CachedTrackDao> trackDaoProvider,
      Provider<MetadataProvider> metadataProvider, Provider<CoroutineScope> appScopeProvider) {
    return new FreshnessSweeper_Factory(albumDaoProvider, artistDaoProvider, trackDaoProvider, metadataProvider, appScopeProvider);
  }

  public static FreshnessSweeper newInstance(CachedAlbumDao albumDao, CachedArtistDao artistDao,
      CachedTrackDao trackDao, MetadataProvider metadataProvider, CoroutineScope appScope) {
    return new FreshnessSweeper(albumDao, artistDao, trackDao, metadataProvider, appScope);
  }
}
