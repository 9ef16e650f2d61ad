/*
 * Creates ListenBrainzViewModel objects for the dependency graph. create keeps a MeRepository
 * provider, and each get takes a repository from it and passes it to newInstance, so every call
 * returns a new view model.
 */
package com.bravefen.minstrel.settings.ui;

import com.bravefen.minstrel.settings.data.MeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ListenBrainzViewModel_Factory implements Factory<ListenBrainzViewModel> {
  private final Provider<MeRepository> repositoryProvider;

  private ListenBrainzViewModel_Factory(Provider<MeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ListenBrainzViewModel get() {
    // The provider is asked on each call, so how MeRepository is scoped decides whether view
    // models share one repository.
    return newInstance(repositoryProvider.get());
  }

  public static ListenBrainzViewModel_Factory create(Provider<MeRepository> repositoryProvider) {
    return new ListenBrainzViewModel_Factory(repositoryProvider);
  }

  public static ListenBrainzViewModel newInstance(MeRepository repository) {
    return new ListenBrainzViewModel(repository);
  }
}
