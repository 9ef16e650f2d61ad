/*
 * Builds the OkHttpClient by resolving four interceptor providers and passing them to
 * NetworkModule.provideOkHttp. Each get() resolves base URL, auth cookie, reachability and logging
 * in that order, then delegates, and keeps no result, so any reuse depends on the providers and
 * the module. The constructor is private, so create() is the only way to build the factory.
 */
package com.bravefen.minstrel.api;

import com.bravefen.minstrel.connectivity.ReachabilityReportingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<BaseUrlInterceptor> baseUrlProvider;

  private final Provider<AuthCookieInterceptor> authProvider;

  private final Provider<ReachabilityReportingInterceptor> reachabilityProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private NetworkModule_ProvideOkHttpFactory(Provider<BaseUrlInterceptor> baseUrlProvider,
      Provider<AuthCookieInterceptor> authProvider,
      Provider<ReachabilityReportingInterceptor> reachabilityProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.authProvider = authProvider;
    this.reachabilityProvider = reachabilityProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are queried in this order on every
    // call, and a provider that throws stops the later ones from being queried.
    return provideOkHttp(baseUrlProvider.get(), authProvider.get(), reachabilityProvider.get(), loggingProvider.get());
  }

  public static NetworkModule_ProvideOkHttpFactory create(
      Provider<BaseUrlInterceptor> baseUrlProvider, Provider<AuthCookieInterceptor> authProvider,
      Provider<ReachabilityReportingInterceptor> reachabilityProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    return new NetworkModule_ProvideOkHttpFactory(baseUrlProvider, authProvider, reachabilityProvider, loggingProvider);
  }

  /**
   * Entry for callers that already hold all four interceptors; it passes them to the module
   * unchanged and in the same order.
   */
  public static OkHttpClient provideOkHttp(BaseUrlInterceptor baseUrl, AuthCookieInterceptor auth,
      ReachabilityReportingInterceptor reachability, HttpLoggingInterceptor logging) {
    return NetworkModule.INSTANCE.provideOkHttp(baseUrl, auth, reachability, logging);
  }
}
