/*
 * Supplies PasswordViewModel objects to the dependency graph. create keeps a MeRepository
 * provider, and each get pulls a repository from it and passes it to newInstance, so a new view
 * model is built on every call.
 */
package com.bravefen.minstrel.settings.ui;

import com.bravefen.minstrel.settings.data.MeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PasswordViewModel_Factory implements Factory<PasswordViewModel> {
  private final Provider<MeRepository> repositoryProvider;

  private PasswordViewModel_Factory(Provider<MeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PasswordViewModel get() {
    // The repository is fetched per call rather than stored, so sharing depends on how the
    // provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static PasswordViewModel_Factory create(Provider<MeRepository> repositoryProvider) {
    return new PasswordViewModel_Factory(repositoryProvider);
  }

  public static PasswordViewModel newInstance(MeRepository repository) {
    return new PasswordViewModel(repository);
  }
}
