/*
 * Declares the method through which the root component, SingletonC, injects MinstrelApplication.
 */
package com.bravefen.minstrel;

public interface MinstrelApplication_GeneratedInjector {
  void injectMinstrelApplication(MinstrelApplication minstrelApplication);
}
