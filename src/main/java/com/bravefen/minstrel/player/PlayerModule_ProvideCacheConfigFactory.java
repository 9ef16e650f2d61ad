/*
 * Supplies CacheConfig by resolving the AuthStore from its provider on each get() and passing it
 * to PlayerModule's provideCacheConfig; the factory keeps no result, so every get() calls the
 * module again.
 */
package com.bravefen.minstrel.player;

import com.bravefen.minstrel.auth.AuthStore;
import com.bravefen.minstrel.cache.audiocache.CacheConfig;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayerModule_ProvideCacheConfigFactory implements Factory<CacheConfig> {
  private final Provider<AuthStore> authStoreProvider;

  private PlayerModule_ProvideCacheConfigFactory(Provider<AuthStore> authStoreProvider) {
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public CacheConfig get() {
    return provideCacheConfig(authStoreProvider.get());
  }

  public static PlayerModule_ProvideCacheConfigFactory create(
      Provider<AuthStore> authStoreProvider) {
    return new PlayerModule_ProvideCacheConfigFactory(authStoreProvider);
  }

  /**
   * Entry point for callers that already hold an AuthStore.
   */
  public static CacheConfig provideCacheConfig(AuthStore authStore) {
    return PlayerModule.INSTANCE.provideCacheConfig(authStore);
  }
}
