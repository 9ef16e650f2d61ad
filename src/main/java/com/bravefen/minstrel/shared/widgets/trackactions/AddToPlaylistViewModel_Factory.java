/*
 * Builds an AddToPlaylistViewModel for Dagger: the factory keeps a Provider for the
 * PlaylistsRepository, and each get call fetches a repository and passes it to the static
 * newInstance method.
 */
package com.bravefen.minstrel.shared.widgets.trackactions;

import com.bravefen.minstrel.playlists.data.PlaylistsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddToPlaylistViewModel_Factory implements Factory<AddToPlaylistViewModel> {
  private final Provider<PlaylistsRepository> repositoryProvider;

  private AddToPlaylistViewModel_Factory(Provider<PlaylistsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddToPlaylistViewModel get() {
    // Every call makes a new view model, and the provider is asked again each time, so sharing of
    // the repository depends only on that provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static AddToPlaylistViewModel_Factory create(
      Provider<PlaylistsRepository> repositoryProvider) {
    return new AddToPlaylistViewModel_Factory(repositoryProvider);
  }

  public static AddToPlaylistViewModel newInstance(PlaylistsRepository repository) {
    return new AddToPlaylistViewModel(repository);
  }
}
