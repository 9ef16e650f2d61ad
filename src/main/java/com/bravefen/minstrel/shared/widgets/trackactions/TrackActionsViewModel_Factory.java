/*
 * Builds a TrackActionsViewModel from five dependencies: the likes, quarantine and playlists
 * repositories, the player controller and the events stream. The factory keeps one Provider for
 * each, and get asks every provider once, in field order, then passes the results to newInstance,
 * which calls the constructor directly.
 */
package com.bravefen.minstrel.shared.widgets.trackactions;

import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.likes.data.LikesRepository;
import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.playlists.data.PlaylistsRepository;
import com.bravefen.minstrel.quarantine.data.QuarantineRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackActionsViewModel_Factory implements Factory<TrackActionsViewModel> {
  private final Provider<LikesRepository> likesProvider;

  private final Provider<QuarantineRepository> quarantineProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<PlaylistsRepository> playlistsProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private TrackActionsViewModel_Factory(Provider<LikesRepository> likesProvider,
      Provider<QuarantineRepository> quarantineProvider, Provider<PlayerController> playerProvider,
      Provider<PlaylistsRepository> playlistsProvider,
      Provider<EventsStream> eventsStreamProvider) {
    this.likesProvider = likesProvider;
    this.quarantineProvider = quarantineProvider;
    this.playerProvider = playerProvider;
    this.playlistsProvider = playlistsProvider;
    this.eventsStreamProvider = eventsStreamProvider;
  }

  @Override
  public TrackActionsViewModel get() {
    // The arguments are positional, and since the five types all differ, a swapped pair fails to
    // compile instead of wiring the wrong object. Adding a dependency means changing the fields,
    // the constructor, create, newInstance and this call together.
    return newInstance(likesProvider.get(), quarantineProvider.get(), playerProvider.get(), playlistsProvider.get(), eventsStreamProvider.get());
  }

  public static TrackActionsViewModel_Factory create(Provider<LikesRepository> likesProvider,
      Provider<QuarantineRepository> quarantineProvider, Provider<PlayerController> playerProvider,
      Provider<PlaylistsRepository> playlistsProvider,
      Provider<EventsStream> eventsStreamProvider) {
    return new TrackActionsViewModel_Factory(likesProvider, quarantineProvider, playerProvider, playlistsProvider, eventsStreamProvider);
  }

  /**
   * Builds the view model straight from concrete instances without any providers, in the same
   * parameter order as the constructor.
   */
  public static TrackActionsViewModel newInstance(LikesRepository likes,
      QuarantineRepository quarantine, PlayerController player, PlaylistsRepository playlists,
      EventsStream eventsStream) {
    return new TrackActionsViewModel(likes, quarantine, player, playlists, eventsStream);
  }
}
