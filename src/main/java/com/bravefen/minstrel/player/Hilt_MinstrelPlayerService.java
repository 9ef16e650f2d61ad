/*
 * Gives each service instance its own Hilt service component, built lazily on first use, and fills
 * the service's injected fields from it once. The subclass's onCreate calls super.onCreate first
 * and then uses its injected factory and repository, so injection has to finish inside this
 * onCreate.
 */
package com.bravefen.minstrel.player;

import androidx.annotation.CallSuper;
import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint MinstrelPlayerService. Each service instance gets its own
 * ServiceC, and is injected in onCreate before the media session service starts.
 */
public abstract class Hilt_MinstrelPlayerService extends MediaSessionService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check sees a manager fully published by another thread.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject to one run per instance, however often it is called.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MinstrelPlayerService_GeneratedInjector) this.generatedComponent()).injectMinstrelPlayerService(UnsafeCasts.<MinstrelPlayerService>unsafeCast(this));
    }
  }
}
