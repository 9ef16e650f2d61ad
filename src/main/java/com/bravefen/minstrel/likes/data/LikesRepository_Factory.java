/*
 * Builds LikesRepository objects from eight dependency providers: the like, album, artist and
 * track DAOs, the mutation queue, the auth controller, a coroutine scope and Retrofit. A caller
 * gets the factory through create, which stores the providers, and then calls get. get pulls one
 * value from each provider and hands them to newInstance. newInstance is the one place here that
 * calls the LikesRepository constructor, so any change to that constructor's parameter list must
 * be made in the fields, create, get and newInstance together.
 */
package com.bravefen.minstrel.likes.data;

import com.bravefen.minstrel.auth.AuthController;
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import com.bravefen.minstrel.cache.db.dao.CachedLikeDao;
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;
import com.bravefen.minstrel.cache.mutations.MutationQueue;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

public final class LikesRepository_Factory implements Factory<LikesRepository> {
  /**
   * Each provider is kept unresolved until get runs, so building the factory builds none of the
   * dependencies.
   */
  private final Provider<CachedLikeDao> likeDaoProvider;

  private final Provider<CachedAlbumDao> albumDaoProvider;

  private final Provider<CachedArtistDao> artistDaoProvider;

  private final Provider<CachedTrackDao> trackDaoProvider;

  private final Provider<MutationQueue> mutationQueueProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private LikesRepository_Factory(Provider<CachedLikeDao> likeDaoProvider,
      Provider<CachedAlbumDao> albumDaoProvider, Provider<CachedArtistDao> artistDaoProvider,
      Provider<CachedTrackDao> trackDaoProvider, Provider<MutationQueue> mutationQueueProvider,
      Provider<AuthController> authControllerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.likeDaoProvider = likeDaoProvider;
    this.albumDaoProvider = albumDaoProvider;
    this.artistDaoProvider = artistDaoProvider;
    this.trackDaoProvider = trackDaoProvider;
    this.mutationQueueProvider = mutationQueueProvider;
    this.authControllerProvider = authControllerProvider;
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LikesRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order,
    // like DAO first and Retrofit last. Every call asks each provider again; whether that yields
    // fresh or shared objects depends on the providers.
    return newInstance(likeDaoProvider.get(), albumDaoProvider.get(), artistDaoProvider.get(), trackDaoProvider.get(), mutationQueueProvider.get(), authControllerProvider.get(), scopeProvider.get(), retrofitProvider.get());
  }

  /**
   * This is the only way to build the factory, since the constructor is private. The providers are
   * stored as given, with no null checks.
   */
  public static LikesRepository_Factory create(Provider<CachedLikeDao> likeDaoProvider,
      Provider<CachedAlbumDao> albumDaoProvider, Provider<CachedArtistDao> artistDaoProvider,
      Provider<CachedTrackDao> trackDaoProvider, Provider<MutationQueue> mutationQueueProvider,
      Provider<AuthController> authControllerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new LikesRepository_Factory(likeDaoProvider, albumDaoProvider, artistDaoProvider, trackDaoProvider, mutationQueueProvider, authControllerProvider, scopeProvider, retrofitProvider);
  }

  /**
   * Builds a repository directly from ready instances without going through the providers; get
   * also takes this path.
   */
  public static LikesRepository newInstance(CachedLikeDao likeDao, CachedAlbumDao albumDao,
      CachedArtistDao artistDao, CachedTrackDao trackDao, MutationQueue mutationQueue,
      AuthController authController, CoroutineScope scope, Retrofit retrofit) {
    return new LikesRepository(likeDao, albumDao, artistDao, trackDao, mutationQueue, authController, scope, retrofit);
  }
}
