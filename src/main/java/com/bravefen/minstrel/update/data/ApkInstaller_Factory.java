/*
 * Creates ApkInstaller objects for Dagger from three providers: an Android Context, an
 * OkHttpClient and a SelfUpdateSession. create() only stores the providers. Each get() resolves
 * all three in that order and passes them to newInstance, which calls the constructor.
 */
package com.bravefen.minstrel.update.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class ApkInstaller_Factory implements Factory<ApkInstaller> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SelfUpdateSession> sessionProvider;

  private ApkInstaller_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<SelfUpdateSession> sessionProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ApkInstaller get() {
    // The providers are resolved on every call, so whether instances are shared depends on how
    // each provider is scoped.
    return newInstance(contextProvider.get(), okHttpClientProvider.get(), sessionProvider.get());
  }

  public static ApkInstaller_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<SelfUpdateSession> sessionProvider) {
    return new ApkInstaller_Factory(contextProvider, okHttpClientProvider, sessionProvider);
  }

  public static ApkInstaller newInstance(Context context, OkHttpClient okHttpClient,
      SelfUpdateSession session) {
    return new ApkInstaller(context, okHttpClient, session);
  }
}
