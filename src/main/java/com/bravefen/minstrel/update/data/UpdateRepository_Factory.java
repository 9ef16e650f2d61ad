/*
 * Creates an UpdateRepository from a Retrofit instance, which it gets from the held provider each
 * time get() is called.
 */
package com.bravefen.minstrel.update.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class UpdateRepository_Factory implements Factory<UpdateRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private UpdateRepository_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UpdateRepository get() {
    // Each call gives a new repository, and any sharing of Retrofit is up to its provider.
    return newInstance(retrofitProvider.get());
  }

  public static UpdateRepository_Factory create(Provider<Retrofit> retrofitProvider) {
    return new UpdateRepository_Factory(retrofitProvider);
  }

  public static UpdateRepository newInstance(Retrofit retrofit) {
    return new UpdateRepository(retrofit);
  }
}
