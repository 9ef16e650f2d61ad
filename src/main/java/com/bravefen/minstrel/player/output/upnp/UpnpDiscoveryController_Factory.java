/*
 * Builds UpnpDiscoveryController objects for Dagger from an Android Context, a coroutine scope
 * passed as appScope, and an OkHttp client. create() stores the three providers, get() resolves
 * them, and newInstance() passes them to the constructor in that same order.
 */
package com.bravefen.minstrel.player.output.upnp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class UpnpDiscoveryController_Factory implements Factory<UpnpDiscoveryController> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  private UpnpDiscoveryController_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<OkHttpClient> okHttpProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public UpnpDiscoveryController get() {
    // Every call reads all three providers and returns a new controller. A single shared instance
    // can only come from scoping applied outside this factory.
    return newInstance(contextProvider.get(), appScopeProvider.get(), okHttpProvider.get());
  }

  public static UpnpDiscoveryController_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<OkHttpClient> okHttpProvider) {
    return new UpnpDiscoveryController_Factory(contextProvider, appScopeProvider, okHttpProvider);
  }

  public static UpnpDiscoveryController newInstance(Context context, CoroutineScope appScope,
      OkHttpClient okHttp) {
    return new UpnpDiscoveryController(context, appScope, okHttp);
  }
}
