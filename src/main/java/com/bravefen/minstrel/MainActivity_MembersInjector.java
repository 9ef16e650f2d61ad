/*
 * Fills MainActivity's three dependency fields from Dagger providers. The component gets an
 * instance through create, then calls injectMembers, which pulls one value from each provider and
 * passes it to the matching static setter, which assigns the field directly.
 */
package com.bravefen.minstrel;

import com.bravefen.minstrel.cache.CachedTrackIds;
import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.nav.DetailSeedCache;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DetailSeedCache> seedCacheProvider;

  private final Provider<CachedTrackIds> cachedTrackIdsProvider;

  private final Provider<NetworkStatusController> serverHealthProvider;

  /**
   * Private, so instances come only from create.
   */
  private MainActivity_MembersInjector(Provider<DetailSeedCache> seedCacheProvider,
      Provider<CachedTrackIds> cachedTrackIdsProvider,
      Provider<NetworkStatusController> serverHealthProvider) {
    this.seedCacheProvider = seedCacheProvider;
    this.cachedTrackIdsProvider = cachedTrackIdsProvider;
    this.serverHealthProvider = serverHealthProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() runs here once per injection, in the order seedCache, cachedTrackIds,
    // serverHealth. Whether a fresh or a shared object comes back depends on that provider's
    // binding, not on this class. With a null instance, seedCacheProvider.get() has already run
    // before injectSeedCache throws NullPointerException.
    injectSeedCache(instance, seedCacheProvider.get());
    injectCachedTrackIds(instance, cachedTrackIdsProvider.get());
    injectServerHealth(instance, serverHealthProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<DetailSeedCache> seedCacheProvider,
      Provider<CachedTrackIds> cachedTrackIdsProvider,
      Provider<NetworkStatusController> serverHealthProvider) {
    return new MainActivity_MembersInjector(seedCacheProvider, cachedTrackIdsProvider, serverHealthProvider);
  }

  /**
   * Static, so component code can set one field without building this injector. The direct
   * assignment requires MainActivity's field to be visible from this package.
   */
  public static void injectSeedCache(MainActivity instance, DetailSeedCache seedCache) {
    instance.seedCache = seedCache;
  }

  public static void injectCachedTrackIds(MainActivity instance, CachedTrackIds cachedTrackIds) {
    instance.cachedTrackIds = cachedTrackIds;
  }

  public static void injectServerHealth(MainActivity instance, NetworkStatusController serverHealth) {
    instance.serverHealth = serverHealth;
  }
}
