/*
 * Supplies OfflineWriteHintViewModel instances whose single dependency, MutationQueue, comes from
 * a provider that is read afresh on every get().
 */
package com.bravefen.minstrel.cache.mutations;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OfflineWriteHintViewModel_Factory implements Factory<OfflineWriteHintViewModel> {
  private final Provider<MutationQueue> mutationQueueProvider;

  private OfflineWriteHintViewModel_Factory(Provider<MutationQueue> mutationQueueProvider) {
    this.mutationQueueProvider = mutationQueueProvider;
  }

  @Override
  public OfflineWriteHintViewModel get() {
    return newInstance(mutationQueueProvider.get());
  }

  public static OfflineWriteHintViewModel_Factory create(
      Provider<MutationQueue> mutationQueueProvider) {
    return new OfflineWriteHintViewModel_Factory(mutationQueueProvider);
  }

  /**
   * Lets callers that already hold a MutationQueue build the view model directly without the
   * provider; get() also goes through here.
   */
  public static OfflineWriteHintViewModel newInstance(MutationQueue mutationQueue) {
    return new OfflineWriteHintViewModel(mutationQueue);
  }
}
