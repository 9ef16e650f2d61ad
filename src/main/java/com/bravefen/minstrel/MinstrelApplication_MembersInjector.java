/*
 * Fills a MinstrelApplication's @Inject fields. create() captures one provider per field, and
 * injectMembers takes a value from each provider and stores it through the matching static setter.
 * Calling injectMembers again on the same instance asks every provider again, so whether the
 * fields keep the same objects depends on how each binding is scoped. A provider that throws ends
 * the pass at that point, and on a first pass the later fields stay unset, so their lateinit
 * properties throw when read.
 */
package com.bravefen.minstrel;

import androidx.hilt.work.HiltWorkerFactory;

import com.bravefen.minstrel.cache.CacheIndexer;
import com.bravefen.minstrel.cache.mutations.MutationReplayer;
import com.bravefen.minstrel.cache.sync.SyncController;
import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.diagnostics.DiagnosticsReporter;
import com.bravefen.minstrel.diagnostics.DiagnosticsUploader;
import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.events.LiveEventsDispatcher;
import com.bravefen.minstrel.metadata.FreshnessSweeper;
import com.bravefen.minstrel.player.AudioPrefetcher;
import com.bravefen.minstrel.player.CoverPrefetcher;
import com.bravefen.minstrel.player.PlayEventsReporter;
import com.bravefen.minstrel.player.PlaybackErrorReporter;
import com.bravefen.minstrel.player.ResumeController;
import com.bravefen.minstrel.update.data.UpdateBannerController;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

/**
 * Sets MinstrelApplication's eighteen injected fields, in the order the singleton component
 * injects them. Each provider is queried only when injectMembers runs, not when the injector is
 * built.
 */
public final class MinstrelApplication_MembersInjector implements MembersInjector<MinstrelApplication> {
  /**
   * Feeds the factory that workManagerConfiguration hands to WorkManager.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  /**
   * Its client is what the image loader's fetcher receives from the callFactory lambda.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Its controller's restore() is launched from the application's onCreate.
   */
  private final Provider<ResumeController> resumeControllerProvider;

  /**
   * From here through diagnosticsUploaderProvider, the fields these providers fill are never read
   * by MinstrelApplication. Calling get() during injection is what creates or fetches each of
   * those objects.
   */
  private final Provider<SyncController> syncControllerProvider;

  private final Provider<MutationReplayer> mutationReplayerProvider;

  private final Provider<PlayEventsReporter> playEventsReporterProvider;

  private final Provider<PlaybackErrorReporter> playbackErrorReporterProvider;

  private final Provider<CoverPrefetcher> coverPrefetcherProvider;

  private final Provider<CacheIndexer> cacheIndexerProvider;

  private final Provider<AudioPrefetcher> audioPrefetcherProvider;

  private final Provider<NetworkStatusController> networkStatusControllerProvider;

  private final Provider<UpdateBannerController> updateBannerControllerProvider;

  private final Provider<FreshnessSweeper> freshnessSweeperProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<LiveEventsDispatcher> liveEventsDispatcherProvider;

  private final Provider<DiagnosticsReporter> diagnosticsReporterProvider;

  private final Provider<DiagnosticsUploader> diagnosticsUploaderProvider;

  /**
   * Filled last. The application reads it only in onCreate, after injection has finished, so its
   * place in the order does not affect that read.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  /**
   * Private, so the only way to get an injector is through create().
   */
  private MinstrelApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ResumeController> resumeControllerProvider,
      Provider<SyncController> syncControllerProvider,
      Provider<MutationReplayer> mutationReplayerProvider,
      Provider<PlayEventsReporter> playEventsReporterProvider,
      Provider<PlaybackErrorReporter> playbackErrorReporterProvider,
      Provider<CoverPrefetcher> coverPrefetcherProvider,
      Provider<CacheIndexer> cacheIndexerProvider,
      Provider<AudioPrefetcher> audioPrefetcherProvider,
      Provider<NetworkStatusController> networkStatusControllerProvider,
      Provider<UpdateBannerController> updateBannerControllerProvider,
      Provider<FreshnessSweeper> freshnessSweeperProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<LiveEventsDispatcher> liveEventsDispatcherProvider,
      Provider<DiagnosticsReporter> diagnosticsReporterProvider,
      Provider<DiagnosticsUploader> diagnosticsUploaderProvider,
      Provider<CoroutineScope> appScopeProvider) {
    // Stored as given with no null check. A null provider fails only when injectMembers calls
    // get() on it.
    this.workerFactoryProvider = workerFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.resumeControllerProvider = resumeControllerProvider;
    this.syncControllerProvider = syncControllerProvider;
    this.mutationReplayerProvider = mutationReplayerProvider;
    this.playEventsReporterProvider = playEventsReporterProvider;
    this.playbackErrorReporterProvider = playbackErrorReporterProvider;
    this.coverPrefetcherProvider = coverPrefetcherProvider;
    this.cacheIndexerProvider = cacheIndexerProvider;
    this.audioPrefetcherProvider = audioPrefetcherProvider;
    this.networkStatusControllerProvider = networkStatusControllerProvider;
    this.updateBannerControllerProvider = updateBannerControllerProvider;
    this.freshnessSweeperProvider = freshnessSweeperProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.liveEventsDispatcherProvider = liveEventsDispatcherProvider;
    this.diagnosticsReporterProvider = diagnosticsReporterProvider;
    this.diagnosticsUploaderProvider = diagnosticsUploaderProvider;
    this.appScopeProvider = appScopeProvider;
  }

  /**
   * Each line resolves one provider and stores its value before the next provider is asked. The
   * order listed is therefore the order in which any side effects of building those objects
   * happen.
   */
  @Override
  public void injectMembers(MinstrelApplication instance) {
    // Nothing reads this value until WorkManager asks for workManagerConfiguration.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectResumeController(instance, resumeControllerProvider.get());
    // From this field through diagnosticsUploader, the only effect on the application is that each
    // object gets built or fetched here.
    injectSyncController(instance, syncControllerProvider.get());
    injectMutationReplayer(instance, mutationReplayerProvider.get());
    injectPlayEventsReporter(instance, playEventsReporterProvider.get());
    injectPlaybackErrorReporter(instance, playbackErrorReporterProvider.get());
    injectCoverPrefetcher(instance, coverPrefetcherProvider.get());
    injectCacheIndexer(instance, cacheIndexerProvider.get());
    injectAudioPrefetcher(instance, audioPrefetcherProvider.get());
    injectNetworkStatusController(instance, networkStatusControllerProvider.get());
    injectUpdateBannerController(instance, updateBannerControllerProvider.get());
    injectFreshnessSweeper(instance, freshnessSweeperProvider.get());
    injectEventsStream(instance, eventsStreamProvider.get());
    injectLiveEventsDispatcher(instance, liveEventsDispatcherProvider.get());
    injectDiagnosticsReporter(instance, diagnosticsReporterProvider.get());
    injectDiagnosticsUploader(instance, diagnosticsUploaderProvider.get());
    // With this value set, the launch in onCreate has both things it uses: appScope and
    // resumeController.
    injectAppScope(instance, appScopeProvider.get());
  }

  /**
   * Each call returns a new injector and caches nothing. The arguments are in the same order as
   * the fields and as injectMembers.
   */
  public static MembersInjector<MinstrelApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ResumeController> resumeControllerProvider,
      Provider<SyncController> syncControllerProvider,
      Provider<MutationReplayer> mutationReplayerProvider,
      Provider<PlayEventsReporter> playEventsReporterProvider,
      Provider<PlaybackErrorReporter> playbackErrorReporterProvider,
      Provider<CoverPrefetcher> coverPrefetcherProvider,
      Provider<CacheIndexer> cacheIndexerProvider,
      Provider<AudioPrefetcher> audioPrefetcherProvider,
      Provider<NetworkStatusController> networkStatusControllerProvider,
      Provider<UpdateBannerController> updateBannerControllerProvider,
      Provider<FreshnessSweeper> freshnessSweeperProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<LiveEventsDispatcher> liveEventsDispatcherProvider,
      Provider<DiagnosticsReporter> diagnosticsReporterProvider,
      Provider<DiagnosticsUploader> diagnosticsUploaderProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new MinstrelApplication_MembersInjector(workerFactoryProvider, okHttpClientProvider, resumeControllerProvider, syncControllerProvider, mutationReplayerProvider, playEventsReporterProvider, playbackErrorReporterProvider, coverPrefetcherProvider, cacheIndexerProvider, audioPrefetcherProvider, networkStatusControllerProvider, updateBannerControllerProvider, freshnessSweeperProvider, eventsStreamProvider, liveEventsDispatcherProvider, diagnosticsReporterProvider, diagnosticsUploaderProvider, appScopeProvider);
  }

  /**
   * These setters write the fields directly, so the fields in MinstrelApplication must not be
   * private. They are static so the fields can be set without building an injector.
   */
  public static void injectWorkerFactory(MinstrelApplication instance,
      HiltWorkerFactory workerFactory) {
    // A null value is written as-is. The Kotlin lateinit property then counts as uninitialized and
    // throws when read.
    instance.workerFactory = workerFactory;
  }

  public static void injectOkHttpClient(MinstrelApplication instance, OkHttpClient okHttpClient) {
    // The same client object is what the image loader's callFactory lambda later returns.
    instance.okHttpClient = okHttpClient;
  }

  public static void injectResumeController(MinstrelApplication instance,
      ResumeController resumeController) {
    // Replaces any controller set earlier. onCreate uses whichever one is present when it runs.
    instance.resumeController = resumeController;
  }

  public static void injectSyncController(MinstrelApplication instance,
      SyncController syncController) {
    // Writing the field starts nothing by itself; any work comes from building the object in the
    // provider.
    instance.syncController = syncController;
  }

  public static void injectMutationReplayer(MinstrelApplication instance,
      MutationReplayer mutationReplayer) {
    instance.mutationReplayer = mutationReplayer;
  }

  public static void injectPlayEventsReporter(MinstrelApplication instance,
      PlayEventsReporter playEventsReporter) {
    instance.playEventsReporter = playEventsReporter;
  }

  public static void injectPlaybackErrorReporter(MinstrelApplication instance,
      PlaybackErrorReporter playbackErrorReporter) {
    instance.playbackErrorReporter = playbackErrorReporter;
  }

  public static void injectCoverPrefetcher(MinstrelApplication instance,
      CoverPrefetcher coverPrefetcher) {
    instance.coverPrefetcher = coverPrefetcher;
  }

  public static void injectCacheIndexer(MinstrelApplication instance, CacheIndexer cacheIndexer) {
    instance.cacheIndexer = cacheIndexer;
  }

  public static void injectAudioPrefetcher(MinstrelApplication instance,
      AudioPrefetcher audioPrefetcher) {
    instance.audioPrefetcher = audioPrefetcher;
  }

  public static void injectNetworkStatusController(MinstrelApplication instance,
      NetworkStatusController networkStatusController) {
    instance.networkStatusController = networkStatusController;
  }

  public static void injectUpdateBannerController(MinstrelApplication instance,
      UpdateBannerController updateBannerController) {
    instance.updateBannerController = updateBannerController;
  }

  public static void injectFreshnessSweeper(MinstrelApplication instance,
      FreshnessSweeper freshnessSweeper) {
    instance.freshnessSweeper = freshnessSweeper;
  }

  public static void injectEventsStream(MinstrelApplication instance, EventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }

  public static void injectLiveEventsDispatcher(MinstrelApplication instance,
      LiveEventsDispatcher liveEventsDispatcher) {
    instance.liveEventsDispatcher = liveEventsDispatcher;
  }

  public static void injectDiagnosticsReporter(MinstrelApplication instance,
      DiagnosticsReporter diagnosticsReporter) {
    instance.diagnosticsReporter = diagnosticsReporter;
  }

  public static void injectDiagnosticsUploader(MinstrelApplication instance,
      DiagnosticsUploader diagnosticsUploader) {
    instance.diagnosticsUploader = diagnosticsUploader;
  }

  public static void injectAppScope(MinstrelApplication instance, CoroutineScope appScope) {
    // Setting the scope launches nothing. onCreate starts the restore on it later.
    instance.appScope = appScope;
  }
}
