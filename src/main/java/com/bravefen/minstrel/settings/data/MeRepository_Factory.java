/*
 * Creates MeRepository objects from a Retrofit instance. create keeps the Retrofit provider, and
 * each get takes a Retrofit from it and hands it to newInstance, so every call builds a new
 * repository around whatever Retrofit the provider returns.
 */
package com.bravefen.minstrel.settings.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class MeRepository_Factory implements Factory<MeRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private MeRepository_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MeRepository get() {
    return newInstance(retrofitProvider.get());
  }

  public static MeRepository_Factory create(Provider<Retrofit> retrofitProvider) {
    return new MeRepository_Factory(retrofitProvider);
  }

  public static MeRepository newInstance(Retrofit retrofit) {
    return new MeRepository(retrofit);
  }
}
