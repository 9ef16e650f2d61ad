/*
 * Supplies PlaylistsRepository instances to Dagger from five providers: a playlist DAO, a
 * playlist-track DAO, a mutation queue, an auth controller and a Retrofit client. create stores
 * the providers, get resolves each one, and newInstance calls the repository constructor with the
 * results. newInstance is static, so it also works with dependencies already in hand.
 */
package com.bravefen.minstrel.playlists.data;

import com.bravefen.minstrel.auth.AuthController;
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistDao;
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistTrackDao;
import com.bravefen.minstrel.cache.mutations.MutationQueue;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class PlaylistsRepository_Factory implements Factory<PlaylistsRepository> {
  /**
   * The factory holds providers rather than resolved values, so no dependency is fetched until get
   * runs.
   */
  private final Provider<CachedPlaylistDao> playlistDaoProvider;

  private final Provider<CachedPlaylistTrackDao> playlistTrackDaoProvider;

  private final Provider<MutationQueue> mutationQueueProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private PlaylistsRepository_Factory(Provider<CachedPlaylistDao> playlistDaoProvider,
      Provider<CachedPlaylistTrackDao> playlistTrackDaoProvider,
      Provider<MutationQueue> mutationQueueProvider,
      Provider<AuthController> authControllerProvider, Provider<Retrofit> retrofitProvider) {
    this.playlistDaoProvider = playlistDaoProvider;
    this.playlistTrackDaoProvider = playlistTrackDaoProvider;
    this.mutationQueueProvider = mutationQueueProvider;
    this.authControllerProvider = authControllerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlaylistsRepository get() {
    // Resolves the providers in constructor-argument order on every call, so each get returns a
    // new repository. Dependencies are shared only when their providers are scoped.
    return newInstance(playlistDaoProvider.get(), playlistTrackDaoProvider.get(), mutationQueueProvider.get(), authControllerProvider.get(), retrofitProvider.get());
  }

  public static PlaylistsRepository_Factory create(
      Provider<CachedPlaylistDao> playlistDaoProvider,
      Provider<CachedPlaylistTrackDao> playlistTrackDaoProvider,
      Provider<MutationQueue> mutationQueueProvider,
      Provider<AuthController> authControllerProvider, Provider<Retrofit> retrofitProvider) {
    return new PlaylistsRepository_Factory(playlistDaoProvider, playlistTrackDaoProvider, mutationQueueProvider, authControllerProvider, retrofitProvider);
  }

  public static PlaylistsRepository newInstance(CachedPlaylistDao playlistDao,
      CachedPlaylistTrackDao playlistTrackDao, MutationQueue mutationQueue,
      AuthController authController, Retrofit retrofit) {
    // The argument order must match the PlaylistsRepository constructor. A new dependency there
    // needs a matching field, constructor parameter, create parameter and get lookup here.
    return new PlaylistsRepository(playlistDao, playlistTrackDao, mutationQueue, authController, retrofit);
  }
}
