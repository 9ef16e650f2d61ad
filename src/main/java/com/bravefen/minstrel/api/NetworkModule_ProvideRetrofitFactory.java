/*
 * Builds the Retrofit instance from an OkHttpClient provider and a kotlinx Json provider by
 * delegating to NetworkModule.provideRetrofit. Each get() resolves the client first, then the
 * Json, and caches nothing itself.
 */
package com.bravefen.minstrel.api;

import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<Json> jsonProvider;

  private NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpProvider,
      Provider<Json> jsonProvider) {
    this.okHttpProvider = okHttpProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<OkHttpClient> okHttpProvider,
      Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpProvider, jsonProvider);
  }

  /**
   * Usable without providers when both dependencies are already built; it adds nothing beyond the
   * module call.
   */
  public static Retrofit provideRetrofit(OkHttpClient okHttp, Json json) {
    return NetworkModule.INSTANCE.provideRetrofit(okHttp, json);
  }
}
