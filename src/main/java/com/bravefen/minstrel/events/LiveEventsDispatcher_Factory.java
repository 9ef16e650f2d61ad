/*
 * Supplies LiveEventsDispatcher instances to Dagger, built from an events stream, the likes
 * repository and a coroutine scope. create() captures the three providers, and they are read only
 * inside get().
 */
package com.bravefen.minstrel.events;

import com.bravefen.minstrel.likes.data.LikesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LiveEventsDispatcher_Factory implements Factory<LiveEventsDispatcher> {
  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<LikesRepository> likesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private LiveEventsDispatcher_Factory(Provider<EventsStream> eventsStreamProvider,
      Provider<LikesRepository> likesProvider, Provider<CoroutineScope> scopeProvider) {
    this.eventsStreamProvider = eventsStreamProvider;
    this.likesProvider = likesProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LiveEventsDispatcher get() {
    // Each call resolves all three providers again and constructs a fresh dispatcher. The
    // dispatcher receives whatever stream, repository and scope the providers yield at that
    // moment.
    return newInstance(eventsStreamProvider.get(), likesProvider.get(), scopeProvider.get());
  }

  public static LiveEventsDispatcher_Factory create(Provider<EventsStream> eventsStreamProvider,
      Provider<LikesRepository> likesProvider, Provider<CoroutineScope> scopeProvider) {
    return new LiveEventsDispatcher_Factory(eventsStreamProvider, likesProvider, scopeProvider);
  }

  public static LiveEventsDispatcher newInstance(EventsStream eventsStream, LikesRepository likes,
      CoroutineScope scope) {
    return new LiveEventsDispatcher(eventsStream, likes, scope);
  }
}
