package com.bravefen.minstrel.player;

/**
 * ServiceC implements this, so a service component can fill MinstrelPlayerService's injected
 * fields.
 */
public interface MinstrelPlayerService_GeneratedInjector {
  void injectMinstrelPlayerService(MinstrelPlayerService minstrelPlayerService);
}
