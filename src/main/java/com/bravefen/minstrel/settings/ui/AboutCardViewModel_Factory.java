/*
 * Supplies AboutCardViewModel instances to the dependency graph. create stores an
 * update-repository provider and an installer provider, and each get call takes one value from
 * each and passes them to newInstance, which calls the constructor, so a new view model comes back
 * every time.
 */
package com.bravefen.minstrel.settings.ui;

import com.bravefen.minstrel.update.data.ApkInstaller;
import com.bravefen.minstrel.update.data.UpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutCardViewModel_Factory implements Factory<AboutCardViewModel> {
  private final Provider<UpdateRepository> repositoryProvider;

  private final Provider<ApkInstaller> installerProvider;

  private AboutCardViewModel_Factory(Provider<UpdateRepository> repositoryProvider,
      Provider<ApkInstaller> installerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.installerProvider = installerProvider;
  }

  @Override
  public AboutCardViewModel get() {
    // Repository is fetched before installer, which matches the constructor's parameter order;
    // both providers are consulted again on every call.
    return newInstance(repositoryProvider.get(), installerProvider.get());
  }

  public static AboutCardViewModel_Factory create(Provider<UpdateRepository> repositoryProvider,
      Provider<ApkInstaller> installerProvider) {
    return new AboutCardViewModel_Factory(repositoryProvider, installerProvider);
  }

  public static AboutCardViewModel newInstance(UpdateRepository repository,
      ApkInstaller installer) {
    return new AboutCardViewModel(repository, installer);
  }
}
