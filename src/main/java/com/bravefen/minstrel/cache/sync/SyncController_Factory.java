/*
 * Creates SyncController objects from the sync-metadata DAO, the artist, album and track DAOs,
 * AuthStore, a CoroutineScope, NetworkStatusController and Retrofit. create() captures the eight
 * providers and does not touch them until get(), which resolves every one of them on each call and
 * forwards the results through newInstance. Because the factory keeps no instance, two get() calls
 * yield two controllers, and whether those share a scope, DAOs or Retrofit depends only on what
 * the providers return.
 */
package com.bravefen.minstrel.cache.sync;

import com.bravefen.minstrel.auth.AuthStore;
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;
import com.bravefen.minstrel.cache.db.dao.SyncMetadataDao;
import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

public final class SyncController_Factory implements Factory<SyncController> {
  private final Provider<SyncMetadataDao> syncMetadataDaoProvider;

  private final Provider<CachedArtistDao> artistDaoProvider;

  private final Provider<CachedAlbumDao> albumDaoProvider;

  private final Provider<CachedTrackDao> trackDaoProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The constructor is private, so instances come only from create(); it just stores references
   * and performs no lookups.
   */
  private SyncController_Factory(Provider<SyncMetadataDao> syncMetadataDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider, Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedTrackDao> trackDaoProvider, Provider<AuthStore> authStoreProvider,
      Provider<CoroutineScope> scopeProvider, Provider<NetworkStatusController> networkStatusProvider,
      Provider<Retrofit> retrofitProvider) {
    this.syncMetadataDaoProvider = syncMetadataDaoProvider;
    this.artistDaoProvider = artistDaoProvider;
    this.albumDaoProvider = albumDaoProvider;
    this.trackDaoProvider = trackDaoProvider;
    this.authStoreProvider = authStoreProvider;
    this.scopeProvider = scopeProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SyncController get() {
    // Arguments are evaluated left to right, so the metadata DAO is fetched first and Retrofit
    // last, and a provider that throws stops construction before the later providers run.
    return newInstance(syncMetadataDaoProvider.get(), artistDaoProvider.get(), albumDaoProvider.get(), trackDaoProvider.get(), authStoreProvider.get(), scopeProvider.get(), networkStatusProvider.get(), retrofitProvider.get());
  }

  public static SyncController_Factory create(Provider<SyncMetadataDao> syncMetadataDaoProvider,
      Provider<CachedArtistDao> artistDaoProvider, Provider<CachedAlbumDao> albumDaoProvider,
      Provider<CachedTrackDao> trackDaoProvider, Provider<AuthStore> authStoreProvider,
      Provider<CoroutineScope> scopeProvider, Provider<NetworkStatusController> networkStatusProvider,
      Provider<Retrofit> retrofitProvider) {
    return new SyncController_Factory(syncMetadataDaoProvider, artistDaoProvider, albumDaoProvider, trackDaoProvider, authStoreProvider, scopeProvider, networkStatusProvider, retrofitProvider);
  }

  /**
   * Builds a controller from ready values without any provider, and is the only place in this
   * class that calls the SyncController constructor.
   */
  public static SyncController newInstance(SyncMetadataDao syncMetadataDao,
      CachedArtistDao artistDao, CachedAlbumDao albumDao, CachedTrackDao trackDao,
      AuthStore authStore, CoroutineScope scope, NetworkStatusController networkStatus,
      Retrofit retrofit) {
    return new SyncController(syncMetadataDao, artistDao, albumDao, trackDao, authStore, scope, networkStatus, retrofit);
  }
}
