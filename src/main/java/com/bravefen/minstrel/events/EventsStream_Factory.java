/*
 * Builds EventsStream objects for Dagger from four providers: the auth store, a coroutine scope,
 * an HTTP client and a JSON codec. create() only stores the providers and resolves nothing. Only
 * get() pulls one value from each provider and passes them to newInstance.
 */
package com.bravefen.minstrel.events;

import com.bravefen.minstrel.auth.AuthStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class EventsStream_Factory implements Factory<EventsStream> {
  private final Provider<AuthStore> authStoreProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  private EventsStream_Factory(Provider<AuthStore> authStoreProvider,
      Provider<CoroutineScope> scopeProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonProvider) {
    this.authStoreProvider = authStoreProvider;
    this.scopeProvider = scopeProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public EventsStream get() {
    // The providers are read left to right on every call, and newInstance always constructs a new
    // object. So each get() returns a distinct EventsStream, even when the providers hand back
    // shared dependencies.
    return newInstance(authStoreProvider.get(), scopeProvider.get(), okHttpClientProvider.get(), jsonProvider.get());
  }

  public static EventsStream_Factory create(Provider<AuthStore> authStoreProvider,
      Provider<CoroutineScope> scopeProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonProvider) {
    return new EventsStream_Factory(authStoreProvider, scopeProvider, okHttpClientProvider, jsonProvider);
  }

  public static EventsStream newInstance(AuthStore authStore, CoroutineScope scope,
      OkHttpClient okHttpClient, Json json) {
    return new EventsStream(authStore, scope, okHttpClient, json);
  }
}
