/*
 * Builds ReachabilityReportingInterceptor with a deferred handle to NetworkStatusController rather
 * than a ready controller.
 */
package com.bravefen.minstrel.connectivity;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReachabilityReportingInterceptor_Factory implements Factory<ReachabilityReportingInterceptor> {
  private final Provider<NetworkStatusController> networkStatusProvider;

  private ReachabilityReportingInterceptor_Factory(
      Provider<NetworkStatusController> networkStatusProvider) {
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public ReachabilityReportingInterceptor get() {
    // DoubleCheck.lazy wraps the provider so that it is called on the interceptor's first get()
    // and the result is reused afterwards. Each factory get() makes a fresh Lazy, so the caching
    // applies per interceptor.
    return newInstance(DoubleCheck.lazy(networkStatusProvider));
  }

  public static ReachabilityReportingInterceptor_Factory create(
      Provider<NetworkStatusController> networkStatusProvider) {
    return new ReachabilityReportingInterceptor_Factory(networkStatusProvider);
  }

  public static ReachabilityReportingInterceptor newInstance(
      Lazy<NetworkStatusController> networkStatus) {
    return new ReachabilityReportingInterceptor(networkStatus);
  }
}
