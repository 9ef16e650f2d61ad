package com.bravefen.minstrel.player;

import com.bravefen.minstrel.likes.data.LikesRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets MinstrelPlayerService's two injected fields. Each provider is queried only when
 * injectMembers runs, not when the injector is built.
 */
public final class MinstrelPlayerService_MembersInjector implements MembersInjector<MinstrelPlayerService> {
  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<LikesRepository> likesRepositoryProvider;

  private MinstrelPlayerService_MembersInjector(Provider<PlayerFactory> playerFactoryProvider,
      Provider<LikesRepository> likesRepositoryProvider) {
    this.playerFactoryProvider = playerFactoryProvider;
    this.likesRepositoryProvider = likesRepositoryProvider;
  }

  @Override
  public void injectMembers(MinstrelPlayerService instance) {
    injectPlayerFactory(instance, playerFactoryProvider.get());
    injectLikesRepository(instance, likesRepositoryProvider.get());
  }

  public static MembersInjector<MinstrelPlayerService> create(
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<LikesRepository> likesRepositoryProvider) {
    return new MinstrelPlayerService_MembersInjector(playerFactoryProvider, likesRepositoryProvider);
  }

  /**
   * These setters write the fields directly, so the fields in MinstrelPlayerService must not be
   * private.
   */
  public static void injectPlayerFactory(MinstrelPlayerService instance,
      PlayerFactory playerFactory) {
    instance.playerFactory = playerFactory;
  }

  public static void injectLikesRepository(MinstrelPlayerService instance,
      LikesRepository likesRepository) {
    instance.likesRepository = likesRepository;
  }
}
