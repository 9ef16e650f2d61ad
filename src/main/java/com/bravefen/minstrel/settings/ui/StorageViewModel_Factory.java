/*
 * Supplies StorageViewModel instances to the dependency graph. create stores providers for the
 * auth store, player factory and sync controller, and each get call takes one value from each and
 * passes them to newInstance, which calls the constructor, so every call returns a new view model.
 */
package com.bravefen.minstrel.settings.ui;

import com.bravefen.minstrel.auth.AuthStore;
import com.bravefen.minstrel.cache.sync.SyncController;
import com.bravefen.minstrel.player.PlayerFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StorageViewModel_Factory implements Factory<StorageViewModel> {
  private final Provider<AuthStore> authStoreProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<SyncController> syncControllerProvider;

  private StorageViewModel_Factory(Provider<AuthStore> authStoreProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<SyncController> syncControllerProvider) {
    this.authStoreProvider = authStoreProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.syncControllerProvider = syncControllerProvider;
  }

  @Override
  public StorageViewModel get() {
    // Values are fetched in constructor order: auth store, then player factory, then sync
    // controller. Each provider is consulted on every call, so sharing depends on how it is bound.
    return newInstance(authStoreProvider.get(), playerFactoryProvider.get(), syncControllerProvider.get());
  }

  public static StorageViewModel_Factory create(Provider<AuthStore> authStoreProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<SyncController> syncControllerProvider) {
    return new StorageViewModel_Factory(authStoreProvider, playerFactoryProvider, syncControllerProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already has, without using any
   * provider.
   */
  public static StorageViewModel newInstance(AuthStore authStore, PlayerFactory playerFactory,
      SyncController syncController) {
    return new StorageViewModel(authStore, playerFactory, syncController);
  }
}
