package com.bravefen.minstrel.settings.ui;

import com.bravefen.minstrel.settings.data.MeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ProfileViewModel from one provider, queried in constructor order. Each get() makes a
 * new instance, so the factory never caches a view model.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<MeRepository> repositoryProvider;

  private ProfileViewModel_Factory(Provider<MeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<MeRepository> repositoryProvider) {
    return new ProfileViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds directly from already-resolved values, in the ProfileViewModel constructor's order.
   */
  public static ProfileViewModel newInstance(MeRepository repository) {
    return new ProfileViewModel(repository);
  }
}
