/*
 * Supplies ActiveUpnpHolder objects through Dagger's Factory interface: each get() builds a new
 * holder with its no-argument constructor, while the factory itself is one shared instance.
 */
package com.bravefen.minstrel.player.output;

import dagger.internal.Factory;

public final class ActiveUpnpHolder_Factory implements Factory<ActiveUpnpHolder> {
  @Override
  public ActiveUpnpHolder get() {
    return newInstance();
  }

  public static ActiveUpnpHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActiveUpnpHolder newInstance() {
    return new ActiveUpnpHolder();
  }

  private static final class InstanceHolder {
    static final ActiveUpnpHolder_Factory INSTANCE = new ActiveUpnpHolder_Factory();
  }
}
