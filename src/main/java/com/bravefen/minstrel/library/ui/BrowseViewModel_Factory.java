/*
 * Builds BrowseViewModel objects from a single LibraryRepository provider: create stores the
 * provider, and each get call reads it once and passes the result to newInstance, which calls the
 * constructor.
 */
package com.bravefen.minstrel.library.ui;

import com.bravefen.minstrel.library.data.LibraryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrowseViewModel_Factory implements Factory<BrowseViewModel> {
  private final Provider<LibraryRepository> repositoryProvider;

  private BrowseViewModel_Factory(Provider<LibraryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BrowseViewModel get() {
    // The provider is read on every call; no repository is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static BrowseViewModel_Factory create(Provider<LibraryRepository> repositoryProvider) {
    return new BrowseViewModel_Factory(repositoryProvider);
  }

  public static BrowseViewModel newInstance(LibraryRepository repository) {
    return new BrowseViewModel(repository);
  }
}
