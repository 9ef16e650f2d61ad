/*
 * Produces a SelfUpdateSession from a Context provider, calling the provider again on each get()
 * and passing the result to the constructor through newInstance.
 */
package com.bravefen.minstrel.update.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelfUpdateSession_Factory implements Factory<SelfUpdateSession> {
  private final Provider<Context> contextProvider;

  private SelfUpdateSession_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelfUpdateSession get() {
    return newInstance(contextProvider.get());
  }

  public static SelfUpdateSession_Factory create(Provider<Context> contextProvider) {
    return new SelfUpdateSession_Factory(contextProvider);
  }

  /**
   * This static path lets callers build a session directly when they already hold a Context.
   */
  public static SelfUpdateSession newInstance(Context context) {
    return new SelfUpdateSession(context);
  }
}
