/*
 * Declares the single method the activity component calls to inject a MainActivity instance;
 * ActivityC implements it.
 */
package com.bravefen.minstrel;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
