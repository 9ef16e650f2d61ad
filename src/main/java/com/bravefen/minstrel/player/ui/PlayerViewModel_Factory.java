package com.bravefen.minstrel.player.ui;

import com.bravefen.minstrel.likes.data.LikesRepository;
import com.bravefen.minstrel.player.PlayerController;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds PlayerViewModel from two providers, queried in constructor order. Each get() makes a
 * new instance, so the factory never caches a view model.
 */
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<PlayerController> controllerProvider;

  private final Provider<LikesRepository> likesProvider;

  private PlayerViewModel_Factory(Provider<PlayerController> controllerProvider,
      Provider<LikesRepository> likesProvider) {
    this.controllerProvider = controllerProvider;
    this.likesProvider = likesProvider;
  }

  @Override
  public PlayerViewModel get() {
    return newInstance(controllerProvider.get(), likesProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<PlayerController> controllerProvider,
      Provider<LikesRepository> likesProvider) {
    return new PlayerViewModel_Factory(controllerProvider, likesProvider);
  }

  /**
   * Builds directly from already-resolved values, in the PlayerViewModel constructor's order.
   */
  public static PlayerViewModel newInstance(PlayerController controller, LikesRepository likes) {
    return new PlayerViewModel(controller, likes);
  }
}
