/*
 * Creates LikedTabViewModel instances from providers of the likes repository, the player
 * controller and the network status controller. create wraps the three providers. get resolves
 * them in that order and passes the results to newInstance, which calls the view-model
 * constructor.
 */
package com.bravefen.minstrel.likes.ui;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.likes.data.LikesRepository;
import com.bravefen.minstrel.player.PlayerController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LikedTabViewModel_Factory implements Factory<LikedTabViewModel> {
  private final Provider<LikesRepository> repositoryProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private LikedTabViewModel_Factory(Provider<LikesRepository> repositoryProvider,
      Provider<PlayerController> playerProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.playerProvider = playerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public LikedTabViewModel get() {
    // Each call resolves all three providers again and returns a new view model from newInstance.
    return newInstance(repositoryProvider.get(), playerProvider.get(), networkStatusProvider.get());
  }

  public static LikedTabViewModel_Factory create(Provider<LikesRepository> repositoryProvider,
      Provider<PlayerController> playerProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new LikedTabViewModel_Factory(repositoryProvider, playerProvider, networkStatusProvider);
  }

  /**
   * Builds a view model without providers when the repository, player and network status objects
   * are already at hand.
   */
  public static LikedTabViewModel newInstance(LikesRepository repository,
      PlayerController player, NetworkStatusController networkStatus) {
    return new LikedTabViewModel(repository, player, networkStatus);
  }
}
