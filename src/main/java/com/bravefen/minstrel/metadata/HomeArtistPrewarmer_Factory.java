/*
 * Builds HomeArtistPrewarmer objects whose only dependency is a MetadataProvider. create stores
 * the provider, get resolves it on each call, and newInstance builds the prewarmer directly from a
 * ready MetadataProvider.
 */
package com.bravefen.minstrel.metadata;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeArtistPrewarmer_Factory implements Factory<HomeArtistPrewarmer> {
  private final Provider<MetadataProvider> metadataProvider;

  private HomeArtistPrewarmer_Factory(Provider<MetadataProvider> metadataProvider) {
    this.metadataProvider = metadataProvider;
  }

  @Override
  public HomeArtistPrewarmer get() {
    return newInstance(metadataProvider.get());
  }

  public static HomeArtistPrewarmer_Factory create(
      Provider<MetadataProvider> metadataProvider) {
    return new HomeArtistPrewarmer_Factory(metadataProvider);
  }

  public static HomeArtistPrewarmer newInstance(MetadataProvider metadataProvider) {
    return new HomeArtistPrewarmer(metadataProvider);
  }
}
