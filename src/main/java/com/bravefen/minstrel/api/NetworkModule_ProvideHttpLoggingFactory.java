/*
 * Adapts NetworkModule.provideHttpLogging() to a Factory. get() calls the static
 * provideHttpLogging(), which asks the module object on every call, so whatever caching exists
 * lives in the module and not here.
 */
package com.bravefen.minstrel.api;

import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideHttpLoggingFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLogging();
  }

  public static NetworkModule_ProvideHttpLoggingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideHttpLogging() {
    return NetworkModule.INSTANCE.provideHttpLogging();
  }

  /**
   * Lazy, thread-safe holder: the single instance is built on the first create() call.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvideHttpLoggingFactory INSTANCE = new NetworkModule_ProvideHttpLoggingFactory();
  }
}
