/*
 * Builds PlaybackErrorViewModel instances for Dagger. create wraps a reporter provider in a
 * factory, each get asks that provider for a reporter, and newInstance passes the reporter
 * straight to the view model constructor.
 */
package com.bravefen.minstrel.player.ui;

import com.bravefen.minstrel.player.PlaybackErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaybackErrorViewModel_Factory implements Factory<PlaybackErrorViewModel> {
  private final Provider<PlaybackErrorReporter> reporterProvider;

  private PlaybackErrorViewModel_Factory(Provider<PlaybackErrorReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public PlaybackErrorViewModel get() {
    // The provider is queried again on every get, so whether view models share one reporter
    // depends only on that provider's scope.
    return newInstance(reporterProvider.get());
  }

  public static PlaybackErrorViewModel_Factory create(
      Provider<PlaybackErrorReporter> reporterProvider) {
    return new PlaybackErrorViewModel_Factory(reporterProvider);
  }

  public static PlaybackErrorViewModel newInstance(PlaybackErrorReporter reporter) {
    return new PlaybackErrorViewModel(reporter);
  }
}
