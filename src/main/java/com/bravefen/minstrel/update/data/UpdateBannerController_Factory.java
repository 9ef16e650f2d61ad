/*
 * Builds UpdateBannerController objects by resolving a CoroutineScope and an UpdateRepository from
 * their providers on each get(). The scope is fetched before the repository, and both go straight
 * to the constructor through newInstance.
 */
package com.bravefen.minstrel.update.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UpdateBannerController_Factory implements Factory<UpdateBannerController> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<UpdateRepository> repositoryProvider;

  private UpdateBannerController_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<UpdateRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateBannerController get() {
    return newInstance(scopeProvider.get(), repositoryProvider.get());
  }

  /**
   * This only stores the providers, and nothing is resolved until get() runs.
   */
  public static UpdateBannerController_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<UpdateRepository> repositoryProvider) {
    return new UpdateBannerController_Factory(scopeProvider, repositoryProvider);
  }

  /**
   * This takes values that are already resolved and skips the providers entirely.
   */
  public static UpdateBannerController newInstance(CoroutineScope scope,
      UpdateRepository repository) {
    return new UpdateBannerController(scope, repository);
  }
}
