/*
 * Builds and holds the app's dependency graph for Hilt. A root singleton component creates each
 * shared service once. Nested components for retained activity state, activities, fragments,
 * views, view models and services reach back into the root for those same instances. Every object
 * is made by a per-component SwitchingProvider, which switches on an integer id and pulls its
 * constructor arguments from the root's provider fields when get() runs. The root must finish all
 * of its initialize steps before any get(). One cycle from OkHttp through Retrofit back to OkHttp
 * is closed with a DelegateFactory and a Lazy.
 */
package com.bravefen.minstrel;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.bravefen.minstrel.admin.data.AdminInvitesRepository;
import com.bravefen.minstrel.admin.data.AdminQuarantineRepository;
import com.bravefen.minstrel.admin.data.AdminRequestsRepository;
import com.bravefen.minstrel.admin.data.AdminTagSourcesRepository;
import com.bravefen.minstrel.admin.data.AdminUsersRepository;
import com.bravefen.minstrel.admin.ui.AdminInvitesViewModel;
import com.bravefen.minstrel.admin.ui.AdminInvitesViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminInvitesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminInvitesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminLandingViewModel;
import com.bravefen.minstrel.admin.ui.AdminLandingViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminLandingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminLandingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminQuarantineViewModel;
import com.bravefen.minstrel.admin.ui.AdminQuarantineViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminQuarantineViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminQuarantineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminRequestsViewModel;
import com.bravefen.minstrel.admin.ui.AdminRequestsViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminTagSourcesViewModel;
import com.bravefen.minstrel.admin.ui.AdminTagSourcesViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminTagSourcesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminTagSourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminUsersViewModel;
import com.bravefen.minstrel.admin.ui.AdminUsersViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.admin.ui.AdminUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.api.AuthCookieInterceptor;
import com.bravefen.minstrel.api.BaseUrlInterceptor;
import com.bravefen.minstrel.api.NetworkModule_ProvideHttpLoggingFactory;
import com.bravefen.minstrel.api.NetworkModule_ProvideOkHttpFactory;
import com.bravefen.minstrel.api.NetworkModule_ProvideRetrofitFactory;
import com.bravefen.minstrel.auth.AuthController;
import com.bravefen.minstrel.auth.AuthStore;
import com.bravefen.minstrel.auth.ui.AuthGateViewModel;
import com.bravefen.minstrel.auth.ui.AuthGateViewModel_HiltModules;
import com.bravefen.minstrel.auth.ui.AuthGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.auth.ui.AuthGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.auth.ui.LoginViewModel;
import com.bravefen.minstrel.auth.ui.LoginViewModel_HiltModules;
import com.bravefen.minstrel.auth.ui.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.auth.ui.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.auth.ui.ServerUrlViewModel;
import com.bravefen.minstrel.auth.ui.ServerUrlViewModel_HiltModules;
import com.bravefen.minstrel.auth.ui.ServerUrlViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.auth.ui.ServerUrlViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.cache.CacheIndexer;
import com.bravefen.minstrel.cache.CachedTrackIds;
import com.bravefen.minstrel.cache.ShuffleSource;
import com.bravefen.minstrel.cache.audiocache.CacheConfig;
import com.bravefen.minstrel.cache.db.AppDatabase;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideAudioCacheIndexDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideAuthSessionDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedAlbumDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedArtistDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedHistorySnapshotDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedHomeIndexDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedLikeDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedMutationDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedPlaylistDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedPlaylistTrackDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedQuarantineDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedResumeStateDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideCachedTrackDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideDatabaseFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideDiagnosticEventDaoFactory;
import com.bravefen.minstrel.cache.db.DatabaseModule_ProvideSyncMetadataDaoFactory;
import com.bravefen.minstrel.cache.db.dao.AudioCacheIndexDao;
import com.bravefen.minstrel.cache.db.dao.AuthSessionDao;
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import com.bravefen.minstrel.cache.db.dao.CachedHistorySnapshotDao;
import com.bravefen.minstrel.cache.db.dao.CachedHomeIndexDao;
import com.bravefen.minstrel.cache.db.dao.CachedLikeDao;
import com.bravefen.minstrel.cache.db.dao.CachedMutationDao;
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistDao;
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistTrackDao;
import com.bravefen.minstrel.cache.db.dao.CachedQuarantineDao;
import com.bravefen.minstrel.cache.db.dao.CachedResumeStateDao;
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao;
import com.bravefen.minstrel.cache.db.dao.SyncMetadataDao;
import com.bravefen.minstrel.cache.mutations.MutationQueue;
import com.bravefen.minstrel.cache.mutations.MutationReplayer;
import com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel;
import com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel_HiltModules;
import com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.cache.sync.SyncController;
import com.bravefen.minstrel.connectivity.ConnectivityObserver;
import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.connectivity.ReachabilityReportingInterceptor;
import com.bravefen.minstrel.connectivity.ui.ConnectivityBannerViewModel;
import com.bravefen.minstrel.connectivity.ui.ConnectivityBannerViewModel_HiltModules;
import com.bravefen.minstrel.connectivity.ui.ConnectivityBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.connectivity.ui.ConnectivityBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.di.AppModule_ProvideAppScopeFactory;
import com.bravefen.minstrel.di.AppModule_ProvideJsonFactory;
import com.bravefen.minstrel.diagnostics.DiagnosticsReporter;
import com.bravefen.minstrel.diagnostics.DiagnosticsUploader;
import com.bravefen.minstrel.discover.data.DiscoverRepository;
import com.bravefen.minstrel.discover.ui.DiscoverViewModel;
import com.bravefen.minstrel.discover.ui.DiscoverViewModel_HiltModules;
import com.bravefen.minstrel.discover.ui.DiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.discover.ui.DiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.events.LiveEventsDispatcher;
import com.bravefen.minstrel.history.data.HistoryRepository;
import com.bravefen.minstrel.history.ui.HistoryTabViewModel;
import com.bravefen.minstrel.history.ui.HistoryTabViewModel_HiltModules;
import com.bravefen.minstrel.history.ui.HistoryTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.history.ui.HistoryTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.home.data.HomeRepository;
import com.bravefen.minstrel.home.ui.HomeViewModel;
import com.bravefen.minstrel.home.ui.HomeViewModel_HiltModules;
import com.bravefen.minstrel.home.ui.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.home.ui.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.library.data.LibraryRepository;
import com.bravefen.minstrel.library.ui.AlbumDetailViewModel;
import com.bravefen.minstrel.library.ui.AlbumDetailViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.AlbumDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.library.ui.AlbumDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.library.ui.ArtistDetailViewModel;
import com.bravefen.minstrel.library.ui.ArtistDetailViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.ArtistDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.library.ui.ArtistDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.library.ui.BrowseViewModel;
import com.bravefen.minstrel.library.ui.BrowseViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.BrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.library.ui.BrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.library.ui.LibraryViewModel;
import com.bravefen.minstrel.library.ui.LibraryViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.library.ui.LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.likes.data.LikesRepository;
import com.bravefen.minstrel.likes.ui.LikedTabViewModel;
import com.bravefen.minstrel.likes.ui.LikedTabViewModel_HiltModules;
import com.bravefen.minstrel.likes.ui.LikedTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.likes.ui.LikedTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.metadata.FreshnessSweeper;
import com.bravefen.minstrel.metadata.HomeArtistPrewarmer;
import com.bravefen.minstrel.metadata.MetadataProvider;
import com.bravefen.minstrel.nav.DetailSeedCache;
import com.bravefen.minstrel.player.AudioPrefetcher;
import com.bravefen.minstrel.player.CoverPrefetcher;
import com.bravefen.minstrel.player.MinstrelPlayerService;
import com.bravefen.minstrel.player.MinstrelPlayerService_MembersInjector;
import com.bravefen.minstrel.player.PlayEventsReporter;
import com.bravefen.minstrel.player.PlaybackErrorReporter;
import com.bravefen.minstrel.player.PlaybackErrorRepository;
import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.player.PlayerFactory;
import com.bravefen.minstrel.player.PlayerModule_ProvideCacheConfigFactory;
import com.bravefen.minstrel.player.RadioController;
import com.bravefen.minstrel.player.RemotePlayerState;
import com.bravefen.minstrel.player.ResumeController;
import com.bravefen.minstrel.player.StreamTokenProvider;
import com.bravefen.minstrel.player.output.ActiveUpnpHolder;
import com.bravefen.minstrel.player.output.OutputPickerController;
import com.bravefen.minstrel.player.output.OutputPickerViewModel;
import com.bravefen.minstrel.player.output.OutputPickerViewModel_HiltModules;
import com.bravefen.minstrel.player.output.OutputPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.player.output.OutputPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.player.output.SonosQueueLoader;
import com.bravefen.minstrel.player.output.upnp.UpnpDiscoveryController;
import com.bravefen.minstrel.player.ui.PlaybackErrorViewModel;
import com.bravefen.minstrel.player.ui.PlaybackErrorViewModel_HiltModules;
import com.bravefen.minstrel.player.ui.PlaybackErrorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.player.ui.PlaybackErrorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.player.ui.PlayerViewModel;
import com.bravefen.minstrel.player.ui.PlayerViewModel_HiltModules;
import com.bravefen.minstrel.player.ui.PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.player.ui.PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.playlists.data.PlaylistsRepository;
import com.bravefen.minstrel.playlists.ui.PlaylistDetailViewModel;
import com.bravefen.minstrel.playlists.ui.PlaylistDetailViewModel_HiltModules;
import com.bravefen.minstrel.playlists.ui.PlaylistDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.playlists.ui.PlaylistDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.playlists.ui.PlaylistsListViewModel;
import com.bravefen.minstrel.playlists.ui.PlaylistsListViewModel_HiltModules;
import com.bravefen.minstrel.playlists.ui.PlaylistsListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.playlists.ui.PlaylistsListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.quarantine.data.QuarantineRepository;
import com.bravefen.minstrel.quarantine.ui.HiddenTabViewModel;
import com.bravefen.minstrel.quarantine.ui.HiddenTabViewModel_HiltModules;
import com.bravefen.minstrel.quarantine.ui.HiddenTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.quarantine.ui.HiddenTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.requests.data.RequestsRepository;
import com.bravefen.minstrel.requests.ui.RequestsViewModel;
import com.bravefen.minstrel.requests.ui.RequestsViewModel_HiltModules;
import com.bravefen.minstrel.requests.ui.RequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.requests.ui.RequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.search.data.SearchRepository;
import com.bravefen.minstrel.search.ui.SearchViewModel;
import com.bravefen.minstrel.search.ui.SearchViewModel_HiltModules;
import com.bravefen.minstrel.search.ui.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.search.ui.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.settings.data.MeRepository;
import com.bravefen.minstrel.settings.ui.AboutCardViewModel;
import com.bravefen.minstrel.settings.ui.AboutCardViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.AboutCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.settings.ui.AboutCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.settings.ui.ListenBrainzViewModel;
import com.bravefen.minstrel.settings.ui.ListenBrainzViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.ListenBrainzViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.settings.ui.ListenBrainzViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.settings.ui.PasswordViewModel;
import com.bravefen.minstrel.settings.ui.PasswordViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.PasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.settings.ui.PasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.settings.ui.ProfileViewModel;
import com.bravefen.minstrel.settings.ui.ProfileViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.settings.ui.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.settings.ui.SettingsViewModel;
import com.bravefen.minstrel.settings.ui.SettingsViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.settings.ui.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.settings.ui.StorageViewModel;
import com.bravefen.minstrel.settings.ui.StorageViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.StorageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.settings.ui.StorageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.AppBarActionsViewModel;
import com.bravefen.minstrel.shared.widgets.AppBarActionsViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.AppBarActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.AppBarActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.PullRefreshNetworkViewModel;
import com.bravefen.minstrel.shared.widgets.PullRefreshNetworkViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.PullRefreshNetworkViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.PullRefreshNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.trackactions.AddToPlaylistViewModel;
import com.bravefen.minstrel.shared.widgets.trackactions.AddToPlaylistViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.trackactions.AddToPlaylistViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.trackactions.AddToPlaylistViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel;
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.theme.ThemePreferenceViewModel;
import com.bravefen.minstrel.theme.ThemePreferenceViewModel_HiltModules;
import com.bravefen.minstrel.theme.ThemePreferenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.theme.ThemePreferenceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.update.data.ApkInstaller;
import com.bravefen.minstrel.update.data.SelfUpdateSession;
import com.bravefen.minstrel.update.data.UpdateBannerController;
import com.bravefen.minstrel.update.data.UpdateRepository;
import com.bravefen.minstrel.update.ui.UpdateBannerViewModel;
import com.bravefen.minstrel.update.ui.UpdateBannerViewModel_HiltModules;
import com.bravefen.minstrel.update.ui.UpdateBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.update.ui.UpdateBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.bravefen.minstrel.update.ui.VersionTooOldViewModel;
import com.bravefen.minstrel.update.ui.VersionTooOldViewModel_HiltModules;
import com.bravefen.minstrel.update.ui.VersionTooOldViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.bravefen.minstrel.update.ui.VersionTooOldViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Holds no state of its own: the private constructor blocks instances, and builder() is the only
 * way to reach the root component. The nested static classes form a chain in which each child
 * keeps direct references to all of its ancestors. A fragment or view component can therefore read
 * the root's provider fields straight away, without walking up through parent objects one level at
 * a time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerMinstrelApplication_HiltComponents_SingletonC {
  private DaggerMinstrelApplication_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder on each call, and nothing is shared between builders. Two separate
  // builds would produce two independent graphs, each with its own cached database, HTTP client,
  // coroutine scope and every other singleton listed in SingletonCImpl.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one module the root needs before it can be made. The module carries the
  // application Context, which several providers read through
  // ApplicationContextModule_ProvideContextFactory, among them the database, ConnectivityObserver,
  // PlayerController, PlayerFactory, the UPnP classes and the update classes.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, so a missing module fails here with a
     * NullPointerException rather than later inside a provider. Calling this twice keeps only the
     * last module given.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if applicationContextModule was never
     * set, so build() cannot hand back a root whose context lookups would fail. Each call makes a
     * new SingletonCImpl with its own set of cached singletons.
     */
    public MinstrelApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Root scope of the graph. Every provider field below is wrapped in DoubleCheck, except the
  // OkHttp slot, which is a DelegateFactory whose delegate is itself a DoubleCheck. The first
  // get() on a field builds the object, and later calls from any thread return that same instance.
  // Child components read these fields directly, which is how a view model, MainActivity and the
  // application all end up with one PlayerController or one NetworkStatusController.
  private static final class SingletonCImpl extends MinstrelApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to each SwitchingProvider so that its get() can read sibling provider
     * fields. It is the same object as this, kept as a named field so the providers can be built
     * with it.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Cached AppDatabase built from the application context. Every DAO provider below calls get()
     * on this field, so all DAOs in the graph come from one database instance.
     */
    private Provider<AppDatabase> provideDatabaseProvider;

    /**
     * Session DAO used both by AuthStore and by AuthGateViewModel, so the view model reads through
     * the same DAO instance that backs the store.
     */
    private Provider<AuthSessionDao> provideAuthSessionDaoProvider;

    /**
     * One CoroutineScope shared by most long-lived services here. AuthStore, the controllers,
     * reporters, prefetchers and repositories that take a scope all launch into this same
     * instance. Only the DoubleCheck around it makes the scope single, since the module method
     * behind it takes no arguments.
     */
    private Provider<CoroutineScope> provideAppScopeProvider;

    /**
     * Single AuthStore read by both HTTP interceptors, CacheConfig, SyncController,
     * MutationReplayer, EventsStream, the diagnostics classes and several view models. Whatever
     * state it holds is therefore shared across all of them.
     */
    private Provider<AuthStore> authStoreProvider;

    private Provider<BaseUrlInterceptor> baseUrlInterceptorProvider;

    private Provider<AuthCookieInterceptor> authCookieInterceptorProvider;

    /**
     * Cached connectivity observer read by NetworkStatusController and DiagnosticsReporter, so
     * both of them see the same observer object.
     */
    private Provider<ConnectivityObserver> connectivityObserverProvider;

    /**
     * Typed as a plain Provider, but holds a DelegateFactory, so the field can be assigned before
     * the real OkHttp provider exists. Once setDelegate has run in initialize, it forwards every
     * get() to a DoubleCheck around id 0.
     */
    private Provider<OkHttpClient> provideOkHttpProvider;

    /**
     * Single Json instance used by Retrofit, AuthController, MutationQueue, MutationReplayer,
     * ResumeController, EventsStream, HistoryRepository and the diagnostics classes. All of them
     * share whatever configuration provideJson sets.
     */
    private Provider<Json> provideJsonProvider;

    /**
     * Built from the shared OkHttp client and Json. Every repository and controller that takes
     * Retrofit gets this one instance, so all of their calls pass through the same client and
     * interceptors.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Cached NetworkStatusController. It is injected into the application, into MainActivity under
     * the name serverHealth, into many services, and into most view models, all as the same
     * object.
     */
    private Provider<NetworkStatusController> networkStatusControllerProvider;

    /**
     * Part of the OkHttp cycle. It holds only a Lazy handle to NetworkStatusController, as set up
     * in case 7 of SwitchingProvider.
     */
    private Provider<ReachabilityReportingInterceptor> reachabilityReportingInterceptorProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingProvider;

    private Provider<RadioController> radioControllerProvider;

    private Provider<CachedPlaylistDao> provideCachedPlaylistDaoProvider;

    private Provider<CachedPlaylistTrackDao> provideCachedPlaylistTrackDaoProvider;

    private Provider<CachedMutationDao> provideCachedMutationDaoProvider;

    /**
     * One MutationQueue shared by PlaylistsRepository, PlayEventsReporter,
     * PlaybackErrorRepository, LikesRepository, DiscoverRepository, QuarantineRepository,
     * RequestsRepository and OfflineWriteHintViewModel. All of them hold the same queue object.
     */
    private Provider<MutationQueue> mutationQueueProvider;

    private Provider<AuthController> authControllerProvider;

    private Provider<PlaylistsRepository> playlistsRepositoryProvider;

    private Provider<CacheConfig> provideCacheConfigProvider;

    /**
     * No-arg holder cached here and handed to PlayerController, PlayerFactory,
     * OutputPickerController, SonosQueueLoader and OutputPickerViewModel. All of them receive the
     * same instance, so they share its state.
     */
    private Provider<ActiveUpnpHolder> activeUpnpHolderProvider;

    /**
     * No-arg state object shared by PlayerController, PlayerFactory, OutputPickerController,
     * SonosQueueLoader and DiagnosticsReporter as one instance.
     */
    private Provider<RemotePlayerState> remotePlayerStateProvider;

    private Provider<PlayerFactory> playerFactoryProvider;

    /**
     * Cached PlayerController. It is reached by ResumeController, the reporters, the prefetchers,
     * CacheIndexer, CachedTrackIds, OutputPickerController, DiagnosticsReporter and many view
     * models, so playback state lives in one controller.
     */
    private Provider<PlayerController> playerControllerProvider;

    private Provider<CachedResumeStateDao> provideCachedResumeStateDaoProvider;

    private Provider<ResumeController> resumeControllerProvider;

    private Provider<SyncMetadataDao> provideSyncMetadataDaoProvider;

    private Provider<CachedArtistDao> provideCachedArtistDaoProvider;

    private Provider<CachedAlbumDao> provideCachedAlbumDaoProvider;

    private Provider<CachedTrackDao> provideCachedTrackDaoProvider;

    private Provider<SyncController> syncControllerProvider;

    private Provider<MutationReplayer> mutationReplayerProvider;

    private Provider<PlayEventsReporter> playEventsReporterProvider;

    private Provider<PlaybackErrorRepository> playbackErrorRepositoryProvider;

    private Provider<PlaybackErrorReporter> playbackErrorReporterProvider;

    private Provider<CoverPrefetcher> coverPrefetcherProvider;

    private Provider<AudioCacheIndexDao> provideAudioCacheIndexDaoProvider;

    private Provider<CacheIndexer> cacheIndexerProvider;

    private Provider<AudioPrefetcher> audioPrefetcherProvider;

    private Provider<UpdateRepository> updateRepositoryProvider;

    private Provider<UpdateBannerController> updateBannerControllerProvider;

    private Provider<LibraryRepository> libraryRepositoryProvider;

    /**
     * Despite its name, this field is a Provider whose product is a MetadataProvider.
     * FreshnessSweeper, HomeRepository and HomeArtistPrewarmer all receive the one cached instance
     * that comes from it.
     */
    private Provider<MetadataProvider> metadataProvider;

    private Provider<FreshnessSweeper> freshnessSweeperProvider;

    /**
     * Single EventsStream shared by LiveEventsDispatcher and eight view models, so they all read
     * from one stream object.
     */
    private Provider<EventsStream> eventsStreamProvider;

    private Provider<CachedLikeDao> provideCachedLikeDaoProvider;

    private Provider<LikesRepository> likesRepositoryProvider;

    private Provider<LiveEventsDispatcher> liveEventsDispatcherProvider;

    private Provider<DiagnosticEventDao> provideDiagnosticEventDaoProvider;

    private Provider<DiagnosticsReporter> diagnosticsReporterProvider;

    private Provider<UpnpDiscoveryController> upnpDiscoveryControllerProvider;

    /**
     * A Provider whose product is a StreamTokenProvider. In this graph its only reader is
     * SonosQueueLoader.
     */
    private Provider<StreamTokenProvider> streamTokenProvider;

    private Provider<SonosQueueLoader> sonosQueueLoaderProvider;

    private Provider<OutputPickerController> outputPickerControllerProvider;

    private Provider<DiagnosticsUploader> diagnosticsUploaderProvider;

    /**
     * Cached, argument-free object shared by MainActivity and the album, artist and playlist
     * detail view models.
     */
    private Provider<DetailSeedCache> detailSeedCacheProvider;

    private Provider<CachedTrackIds> cachedTrackIdsProvider;

    private Provider<SelfUpdateSession> selfUpdateSessionProvider;

    private Provider<ApkInstaller> apkInstallerProvider;

    private Provider<AdminInvitesRepository> adminInvitesRepositoryProvider;

    private Provider<AdminRequestsRepository> adminRequestsRepositoryProvider;

    private Provider<AdminQuarantineRepository> adminQuarantineRepositoryProvider;

    private Provider<AdminUsersRepository> adminUsersRepositoryProvider;

    private Provider<AdminTagSourcesRepository> adminTagSourcesRepositoryProvider;

    private Provider<DiscoverRepository> discoverRepositoryProvider;

    private Provider<CachedQuarantineDao> provideCachedQuarantineDaoProvider;

    private Provider<QuarantineRepository> quarantineRepositoryProvider;

    private Provider<CachedHistorySnapshotDao> provideCachedHistorySnapshotDaoProvider;

    private Provider<HistoryRepository> historyRepositoryProvider;

    private Provider<CachedHomeIndexDao> provideCachedHomeIndexDaoProvider;

    private Provider<HomeArtistPrewarmer> homeArtistPrewarmerProvider;

    private Provider<HomeRepository> homeRepositoryProvider;

    private Provider<ShuffleSource> shuffleSourceProvider;

    private Provider<MeRepository> meRepositoryProvider;

    private Provider<RequestsRepository> requestsRepositoryProvider;

    private Provider<SearchRepository> searchRepositoryProvider;

    /**
     * Runs all four initialize methods before returning. This is the precondition for every
     * SwitchingProvider: its get() reads sibling fields, and any field still null at that moment
     * would throw NullPointerException. No service is built here; each object waits until its
     * first get().
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);

    }

    /**
     * Creates a new HiltWorkerFactory on each call from an empty map, so the factory has no worker
     * entries of its own. It is not cached, but in this component it is only called once, during
     * application injection.
     */
    @SuppressWarnings("unchecked")
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(ImmutableMap.of());
    }

    /**
     * Assignment order here does not decide build order, because a SwitchingProvider looks up its
     * dependencies only when get() runs. The one place where order matters is the OkHttp slot. It
     * is filled with an empty DelegateFactory first, then the providers that lead back to OkHttp
     * are created, and only then is the real provider installed with setDelegate.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The ids are only case labels in SwitchingProvider.get(), not a build sequence. For
      // example, the database is id 4 even though it is assigned first here.
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 4));
      this.provideAuthSessionDaoProvider = DoubleCheck.provider(new SwitchingProvider<AuthSessionDao>(singletonCImpl, 3));
      this.provideAppScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 5));
      this.authStoreProvider = DoubleCheck.provider(new SwitchingProvider<AuthStore>(singletonCImpl, 2));
      this.baseUrlInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<BaseUrlInterceptor>(singletonCImpl, 1));
      this.authCookieInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthCookieInterceptor>(singletonCImpl, 6));
      this.connectivityObserverProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityObserver>(singletonCImpl, 9));
      // Placeholder for the OkHttp client. Retrofit (id 10) reads this field, and Retrofit is
      // reached from OkHttp itself through NetworkStatusController (id 8), so the field has to
      // exist before that loop is wired. A get() on the placeholder before setDelegate would throw
      // IllegalStateException, but nothing calls get() during initialization.
      this.provideOkHttpProvider = new DelegateFactory<>();
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 11));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 10));
      this.networkStatusControllerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkStatusController>(singletonCImpl, 8));
      this.reachabilityReportingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<ReachabilityReportingInterceptor>(singletonCImpl, 7));
      this.provideHttpLoggingProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 12));
      // Installs the real, cached OkHttp provider behind the placeholder. DelegateFactory accepts
      // a delegate only once. After this point, the first get() runs case 0, which builds
      // BaseUrlInterceptor (1), then AuthStore (2), then AuthSessionDao (3), then AppDatabase (4).
      // It also builds the scope (5), AuthCookieInterceptor (6) reusing the cached AuthStore, the
      // reachability interceptor (7) and the logging interceptor (12).
      DelegateFactory.setDelegate(provideOkHttpProvider, DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 0)));
      this.radioControllerProvider = DoubleCheck.provider(new SwitchingProvider<RadioController>(singletonCImpl, 15));
      this.provideCachedPlaylistDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedPlaylistDao>(singletonCImpl, 17));
      this.provideCachedPlaylistTrackDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedPlaylistTrackDao>(singletonCImpl, 18));
      this.provideCachedMutationDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedMutationDao>(singletonCImpl, 20));
      this.mutationQueueProvider = DoubleCheck.provider(new SwitchingProvider<MutationQueue>(singletonCImpl, 19));
      this.authControllerProvider = DoubleCheck.provider(new SwitchingProvider<AuthController>(singletonCImpl, 21));
      this.playlistsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PlaylistsRepository>(singletonCImpl, 16));
      this.provideCacheConfigProvider = DoubleCheck.provider(new SwitchingProvider<CacheConfig>(singletonCImpl, 23));
      this.activeUpnpHolderProvider = DoubleCheck.provider(new SwitchingProvider<ActiveUpnpHolder>(singletonCImpl, 24));
      this.remotePlayerStateProvider = DoubleCheck.provider(new SwitchingProvider<RemotePlayerState>(singletonCImpl, 25));
      this.playerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<PlayerFactory>(singletonCImpl, 22));
    }

    /**
     * Continues the same pattern. PlayerController (14) is assigned here, although PlayerFactory
     * (22), which it needs, was assigned at the end of initialize. Splitting the assignments
     * across methods has no effect on behaviour, because all four methods finish before the
     * constructor returns.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.playerControllerProvider = DoubleCheck.provider(new SwitchingProvider<PlayerController>(singletonCImpl, 14));
      this.provideCachedResumeStateDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedResumeStateDao>(singletonCImpl, 26));
      this.resumeControllerProvider = DoubleCheck.provider(new SwitchingProvider<ResumeController>(singletonCImpl, 13));
      this.provideSyncMetadataDaoProvider = DoubleCheck.provider(new SwitchingProvider<SyncMetadataDao>(singletonCImpl, 28));
      this.provideCachedArtistDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedArtistDao>(singletonCImpl, 29));
      this.provideCachedAlbumDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedAlbumDao>(singletonCImpl, 30));
      this.provideCachedTrackDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedTrackDao>(singletonCImpl, 31));
      this.syncControllerProvider = DoubleCheck.provider(new SwitchingProvider<SyncController>(singletonCImpl, 27));
      this.mutationReplayerProvider = DoubleCheck.provider(new SwitchingProvider<MutationReplayer>(singletonCImpl, 32));
      this.playEventsReporterProvider = DoubleCheck.provider(new SwitchingProvider<PlayEventsReporter>(singletonCImpl, 33));
      this.playbackErrorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PlaybackErrorRepository>(singletonCImpl, 35));
      this.playbackErrorReporterProvider = DoubleCheck.provider(new SwitchingProvider<PlaybackErrorReporter>(singletonCImpl, 34));
      this.coverPrefetcherProvider = DoubleCheck.provider(new SwitchingProvider<CoverPrefetcher>(singletonCImpl, 36));
      this.provideAudioCacheIndexDaoProvider = DoubleCheck.provider(new SwitchingProvider<AudioCacheIndexDao>(singletonCImpl, 38));
      this.cacheIndexerProvider = DoubleCheck.provider(new SwitchingProvider<CacheIndexer>(singletonCImpl, 37));
      this.audioPrefetcherProvider = DoubleCheck.provider(new SwitchingProvider<AudioPrefetcher>(singletonCImpl, 39));
      this.updateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UpdateRepository>(singletonCImpl, 41));
      this.updateBannerControllerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateBannerController>(singletonCImpl, 40));
      this.libraryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LibraryRepository>(singletonCImpl, 44));
      this.metadataProvider = DoubleCheck.provider(new SwitchingProvider<MetadataProvider>(singletonCImpl, 43));
      this.freshnessSweeperProvider = DoubleCheck.provider(new SwitchingProvider<FreshnessSweeper>(singletonCImpl, 42));
      this.eventsStreamProvider = DoubleCheck.provider(new SwitchingProvider<EventsStream>(singletonCImpl, 45));
      this.provideCachedLikeDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedLikeDao>(singletonCImpl, 48));
      this.likesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LikesRepository>(singletonCImpl, 47));
      this.liveEventsDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<LiveEventsDispatcher>(singletonCImpl, 46));
    }

    /**
     * Several pairs here are assigned dependency first, such as DiagnosticEventDao (50) before
     * DiagnosticsReporter (49) and StreamTokenProvider (54) before SonosQueueLoader (53). As
     * elsewhere, that order carries no runtime meaning.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.provideDiagnosticEventDaoProvider = DoubleCheck.provider(new SwitchingProvider<DiagnosticEventDao>(singletonCImpl, 50));
      this.diagnosticsReporterProvider = DoubleCheck.provider(new SwitchingProvider<DiagnosticsReporter>(singletonCImpl, 49));
      this.upnpDiscoveryControllerProvider = DoubleCheck.provider(new SwitchingProvider<UpnpDiscoveryController>(singletonCImpl, 52));
      this.streamTokenProvider = DoubleCheck.provider(new SwitchingProvider<StreamTokenProvider>(singletonCImpl, 54));
      this.sonosQueueLoaderProvider = DoubleCheck.provider(new SwitchingProvider<SonosQueueLoader>(singletonCImpl, 53));
      this.outputPickerControllerProvider = DoubleCheck.provider(new SwitchingProvider<OutputPickerController>(singletonCImpl, 51));
      this.diagnosticsUploaderProvider = DoubleCheck.provider(new SwitchingProvider<DiagnosticsUploader>(singletonCImpl, 55));
      this.detailSeedCacheProvider = DoubleCheck.provider(new SwitchingProvider<DetailSeedCache>(singletonCImpl, 56));
      this.cachedTrackIdsProvider = DoubleCheck.provider(new SwitchingProvider<CachedTrackIds>(singletonCImpl, 57));
      this.selfUpdateSessionProvider = DoubleCheck.provider(new SwitchingProvider<SelfUpdateSession>(singletonCImpl, 59));
      this.apkInstallerProvider = DoubleCheck.provider(new SwitchingProvider<ApkInstaller>(singletonCImpl, 58));
      this.adminInvitesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminInvitesRepository>(singletonCImpl, 60));
      this.adminRequestsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminRequestsRepository>(singletonCImpl, 61));
      this.adminQuarantineRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminQuarantineRepository>(singletonCImpl, 62));
      this.adminUsersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminUsersRepository>(singletonCImpl, 63));
      this.adminTagSourcesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminTagSourcesRepository>(singletonCImpl, 64));
      this.discoverRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DiscoverRepository>(singletonCImpl, 65));
      this.provideCachedQuarantineDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedQuarantineDao>(singletonCImpl, 67));
      this.quarantineRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<QuarantineRepository>(singletonCImpl, 66));
      this.provideCachedHistorySnapshotDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedHistorySnapshotDao>(singletonCImpl, 69));
      this.historyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HistoryRepository>(singletonCImpl, 68));
      this.provideCachedHomeIndexDaoProvider = DoubleCheck.provider(new SwitchingProvider<CachedHomeIndexDao>(singletonCImpl, 71));
      this.homeArtistPrewarmerProvider = DoubleCheck.provider(new SwitchingProvider<HomeArtistPrewarmer>(singletonCImpl, 72));
      this.homeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HomeRepository>(singletonCImpl, 70));
      this.shuffleSourceProvider = DoubleCheck.provider(new SwitchingProvider<ShuffleSource>(singletonCImpl, 73));
    }

    /**
     * The last three repositories. Only view models read them, so none of these objects is built
     * during application injection; each one waits for its first screen.
     */
    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.meRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MeRepository>(singletonCImpl, 74));
      this.requestsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RequestsRepository>(singletonCImpl, 75));
      this.searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SearchRepository>(singletonCImpl, 76));
    }

    /**
     * Called with the application object. It hands off to injectMinstrelApplication2, which fills
     * the injected fields.
     */
    @Override
    public void injectMinstrelApplication(MinstrelApplication minstrelApplication) {
      injectMinstrelApplication2(minstrelApplication);
    }

    /**
     * Returns an empty set, so the graph supplies no value for this Hilt setting.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder tied to this root. The retained component it builds gets its
     * own cached lifecycle but shares all of the root's singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new service builder. Services built from it reuse this root's cached
     * PlayerFactory and LikesRepository.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Fills every injected field of the application in a fixed order, and each get() builds its
     * object on first use, so this call constructs most of the singleton graph up front. For
     * example, resumeControllerProvider.get() builds PlayerController, which builds
     * RadioController, PlaylistsRepository and PlayerFactory. Objects reached only from view
     * models, such as SearchRepository or the admin repositories, stay unbuilt until a screen asks
     * for them.
     */
    private MinstrelApplication injectMinstrelApplication2(MinstrelApplication instance) {
      MinstrelApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      // Requested before the other services, so the interceptors, AuthStore, the database and the
      // scope already exist and are cached when the later services ask for them.
      MinstrelApplication_MembersInjector.injectOkHttpClient(instance, provideOkHttpProvider.get());
      MinstrelApplication_MembersInjector.injectResumeController(instance, resumeControllerProvider.get());
      MinstrelApplication_MembersInjector.injectSyncController(instance, syncControllerProvider.get());
      MinstrelApplication_MembersInjector.injectMutationReplayer(instance, mutationReplayerProvider.get());
      MinstrelApplication_MembersInjector.injectPlayEventsReporter(instance, playEventsReporterProvider.get());
      MinstrelApplication_MembersInjector.injectPlaybackErrorReporter(instance, playbackErrorReporterProvider.get());
      MinstrelApplication_MembersInjector.injectCoverPrefetcher(instance, coverPrefetcherProvider.get());
      MinstrelApplication_MembersInjector.injectCacheIndexer(instance, cacheIndexerProvider.get());
      MinstrelApplication_MembersInjector.injectAudioPrefetcher(instance, audioPrefetcherProvider.get());
      // Already built at this point, because PlayerFactory, reached through ResumeController,
      // takes it directly. This get() just returns the cached instance.
      MinstrelApplication_MembersInjector.injectNetworkStatusController(instance, networkStatusControllerProvider.get());
      MinstrelApplication_MembersInjector.injectUpdateBannerController(instance, updateBannerControllerProvider.get());
      MinstrelApplication_MembersInjector.injectFreshnessSweeper(instance, freshnessSweeperProvider.get());
      MinstrelApplication_MembersInjector.injectEventsStream(instance, eventsStreamProvider.get());
      MinstrelApplication_MembersInjector.injectLiveEventsDispatcher(instance, liveEventsDispatcherProvider.get());
      // Building DiagnosticsReporter here also builds OutputPickerController and, through it,
      // UpnpDiscoveryController, SonosQueueLoader and StreamTokenProvider, since the reporter
      // takes the picker controller as an argument.
      MinstrelApplication_MembersInjector.injectDiagnosticsReporter(instance, diagnosticsReporterProvider.get());
      MinstrelApplication_MembersInjector.injectDiagnosticsUploader(instance, diagnosticsUploaderProvider.get());
      // The same scope instance that every service injected above has already received.
      MinstrelApplication_MembersInjector.injectAppScope(instance, provideAppScopeProvider.get());
      return instance;
    }

    /**
     * A single class stands in for one factory per binding: the id picks a case in get(), and that
     * case builds the object from the root's fields. On its own it creates a new object on every
     * get(). Caching comes only from the DoubleCheck that wraps each instance in initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case reads its dependencies through singletonCImpl fields at call time. Because
        // those fields are cached providers, an argument that was already built is reused rather
        // than made again.
        switch (id) {
          case 0: // minstrel.api.NetworkModule.provideOkHttp [OkHttpClient]
          // Takes the four interceptors as separate arguments, each from its own cached provider.
          // The base URL and cookie interceptors both wrap the one AuthStore instance.
          return (T) NetworkModule_ProvideOkHttpFactory.provideOkHttp(singletonCImpl.baseUrlInterceptorProvider.get(), singletonCImpl.authCookieInterceptorProvider.get(), singletonCImpl.reachabilityReportingInterceptorProvider.get(), singletonCImpl.provideHttpLoggingProvider.get());

          case 1: // minstrel.api.BaseUrlInterceptor
          return (T) new BaseUrlInterceptor(singletonCImpl.authStoreProvider.get());

          case 2: // minstrel.auth.AuthStore
          // Needs the session DAO and the shared scope. Asking for AuthStore is therefore what
          // first opens the database when the application is injected, because the DAO comes from
          // AppDatabase.
          return (T) new AuthStore(singletonCImpl.provideAuthSessionDaoProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 3: // minstrel.cache.db.DatabaseModule.provideAuthSessionDao [AuthSessionDao]
          return (T) DatabaseModule_ProvideAuthSessionDaoFactory.provideAuthSessionDao(singletonCImpl.provideDatabaseProvider.get());

          case 4: // minstrel.cache.db.DatabaseModule.provideDatabase [AppDatabase]
          // Needs only the application context, taken from the module given to the builder. Each
          // of the fourteen DAO cases calls get() on this provider and receives the same database.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // minstrel.di.AppModule.provideAppScope [CoroutineScope]
          // Takes no dependencies. The DoubleCheck around id 5 is what makes the scope one shared
          // instance rather than a new scope for each consumer.
          return (T) AppModule_ProvideAppScopeFactory.provideAppScope();

          case 6: // minstrel.api.AuthCookieInterceptor
          return (T) new AuthCookieInterceptor(singletonCImpl.authStoreProvider.get());

          case 7: // minstrel.connectivity.ReachabilityReportingInterceptor
          // Receives a Lazy instead of the controller itself. NetworkStatusController needs
          // Retrofit, Retrofit needs the OkHttp client, and the client needs this interceptor.
          // DoubleCheck.lazy defers building the controller until the interceptor first calls
          // get() on it, by which time the client exists. The Lazy wraps the cached provider, so
          // it yields the same controller the rest of the app uses.
          return (T) new ReachabilityReportingInterceptor(DoubleCheck.lazy(singletonCImpl.networkStatusControllerProvider));

          case 8: // minstrel.connectivity.NetworkStatusController
          // Reads provideRetrofitProvider, which resolves the OkHttp DelegateFactory. This works
          // because setDelegate has already run and because building the client no longer requires
          // this controller first.
          return (T) new NetworkStatusController(singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.connectivityObserverProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 9: // minstrel.connectivity.ConnectivityObserver
          return (T) new ConnectivityObserver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // minstrel.api.NetworkModule.provideRetrofit [Retrofit]
          // Retrofit is built on the shared client, so every API call made through it passes the
          // same interceptors, including the reachability one that reports to
          // NetworkStatusController.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 11: // minstrel.di.AppModule.provideJson [Json]
          return (T) AppModule_ProvideJsonFactory.provideJson();

          case 12: // minstrel.api.NetworkModule.provideHttpLogging [HttpLoggingInterceptor]
          return (T) NetworkModule_ProvideHttpLoggingFactory.provideHttpLogging();

          case 13: // minstrel.player.ResumeController
          // Java evaluates constructor arguments from left to right, so building ResumeController
          // forces PlayerController (14) to be built first, before the resume-state DAO.
          return (T) new ResumeController(singletonCImpl.playerControllerProvider.get(), singletonCImpl.provideCachedResumeStateDaoProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 14: // minstrel.player.PlayerController
          // PlayerController and PlayerFactory (22) both receive the cached ActiveUpnpHolder and
          // RemotePlayerState, so they hold the same two objects.
          return (T) new PlayerController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.radioControllerProvider.get(), singletonCImpl.playlistsRepositoryProvider.get(), singletonCImpl.playerFactoryProvider.get(), singletonCImpl.activeUpnpHolderProvider.get(), singletonCImpl.remotePlayerStateProvider.get());

          case 15: // minstrel.player.RadioController
          return (T) new RadioController(singletonCImpl.provideRetrofitProvider.get());

          case 16: // minstrel.playlists.data.PlaylistsRepository
          // Needs two DAOs from the one database, the shared MutationQueue, AuthController and
          // Retrofit. Building it also builds AuthController, if nothing has built it yet.
          return (T) new PlaylistsRepository(singletonCImpl.provideCachedPlaylistDaoProvider.get(), singletonCImpl.provideCachedPlaylistTrackDaoProvider.get(), singletonCImpl.mutationQueueProvider.get(), singletonCImpl.authControllerProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 17: // minstrel.cache.db.DatabaseModule.provideCachedPlaylistDao [CachedPlaylistDao]
          return (T) DatabaseModule_ProvideCachedPlaylistDaoFactory.provideCachedPlaylistDao(singletonCImpl.provideDatabaseProvider.get());

          case 18: // minstrel.cache.db.DatabaseModule.provideCachedPlaylistTrackDao [CachedPlaylistTrackDao]
          return (T) DatabaseModule_ProvideCachedPlaylistTrackDaoFactory.provideCachedPlaylistTrackDao(singletonCImpl.provideDatabaseProvider.get());

          case 19: // minstrel.cache.mutations.MutationQueue
          return (T) new MutationQueue(singletonCImpl.provideCachedMutationDaoProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 20: // minstrel.cache.db.DatabaseModule.provideCachedMutationDao [CachedMutationDao]
          return (T) DatabaseModule_ProvideCachedMutationDaoFactory.provideCachedMutationDao(singletonCImpl.provideDatabaseProvider.get());

          case 21: // minstrel.auth.AuthController
          // Takes the same AuthStore as the interceptors. It is built the first time
          // PlaylistsRepository, LikesRepository, DiagnosticsReporter or one of the auth, settings
          // or app-bar view models needs it.
          return (T) new AuthController(singletonCImpl.authStoreProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 22: // minstrel.player.PlayerFactory
          // Takes the shared OkHttp client and NetworkStatusController directly rather than
          // lazily, so asking for PlayerFactory builds the whole network stack first if it does
          // not exist yet.
          return (T) new PlayerFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideCacheConfigProvider.get(), singletonCImpl.activeUpnpHolderProvider.get(), singletonCImpl.remotePlayerStateProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 23: // minstrel.player.PlayerModule.provideCacheConfig [CacheConfig]
          // CacheConfig depends only on AuthStore. Through PlayerFactory, it is built with the
          // player chain rather than on its own.
          return (T) PlayerModule_ProvideCacheConfigFactory.provideCacheConfig(singletonCImpl.authStoreProvider.get());

          case 24: // minstrel.player.output.ActiveUpnpHolder
          return (T) new ActiveUpnpHolder();

          case 25: // minstrel.player.RemotePlayerState
          return (T) new RemotePlayerState();

          case 26: // minstrel.cache.db.DatabaseModule.provideCachedResumeStateDao [CachedResumeStateDao]
          return (T) DatabaseModule_ProvideCachedResumeStateDaoFactory.provideCachedResumeStateDao(singletonCImpl.provideDatabaseProvider.get());

          case 27: // minstrel.cache.sync.SyncController
          // Needs four DAOs, all from one database, plus AuthStore, the scope,
          // NetworkStatusController and Retrofit. The artist, album and track DAOs are the same
          // instances that LibraryRepository, MetadataProvider, FreshnessSweeper and
          // SearchRepository receive.
          return (T) new SyncController(singletonCImpl.provideSyncMetadataDaoProvider.get(), singletonCImpl.provideCachedArtistDaoProvider.get(), singletonCImpl.provideCachedAlbumDaoProvider.get(), singletonCImpl.provideCachedTrackDaoProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 28: // minstrel.cache.db.DatabaseModule.provideSyncMetadataDao [SyncMetadataDao]
          return (T) DatabaseModule_ProvideSyncMetadataDaoFactory.provideSyncMetadataDao(singletonCImpl.provideDatabaseProvider.get());

          case 29: // minstrel.cache.db.DatabaseModule.provideCachedArtistDao [CachedArtistDao]
          return (T) DatabaseModule_ProvideCachedArtistDaoFactory.provideCachedArtistDao(singletonCImpl.provideDatabaseProvider.get());

          case 30: // minstrel.cache.db.DatabaseModule.provideCachedAlbumDao [CachedAlbumDao]
          return (T) DatabaseModule_ProvideCachedAlbumDaoFactory.provideCachedAlbumDao(singletonCImpl.provideDatabaseProvider.get());

          case 31: // minstrel.cache.db.DatabaseModule.provideCachedTrackDao [CachedTrackDao]
          return (T) DatabaseModule_ProvideCachedTrackDaoFactory.provideCachedTrackDao(singletonCImpl.provideDatabaseProvider.get());

          case 32: // minstrel.cache.mutations.MutationReplayer
          // MutationReplayer and MutationQueue (19) both get the mutation DAO from the same cached
          // provider, so they work on one DAO instance.
          return (T) new MutationReplayer(singletonCImpl.provideCachedMutationDaoProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 33: // minstrel.player.PlayEventsReporter
          // Building this reporter needs PlayerController and the MutationQueue. Both are already
          // cached by the time the application injects it, because earlier injections reached
          // them.
          return (T) new PlayEventsReporter(singletonCImpl.playerControllerProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.mutationQueueProvider.get(), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 34: // minstrel.player.PlaybackErrorReporter
          return (T) new PlaybackErrorReporter(singletonCImpl.playerControllerProvider.get(), singletonCImpl.playbackErrorRepositoryProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 35: // minstrel.player.PlaybackErrorRepository
          return (T) new PlaybackErrorRepository(singletonCImpl.authStoreProvider.get(), singletonCImpl.mutationQueueProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 36: // minstrel.player.CoverPrefetcher
          return (T) new CoverPrefetcher(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.playerControllerProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 37: // minstrel.cache.CacheIndexer
          return (T) new CacheIndexer(singletonCImpl.playerControllerProvider.get(), singletonCImpl.provideAudioCacheIndexDaoProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 38: // minstrel.cache.db.DatabaseModule.provideAudioCacheIndexDao [AudioCacheIndexDao]
          return (T) DatabaseModule_ProvideAudioCacheIndexDaoFactory.provideAudioCacheIndexDao(singletonCImpl.provideDatabaseProvider.get());

          case 39: // minstrel.player.AudioPrefetcher
          // Takes both PlayerFactory and the raw OkHttp client, along with AuthStore and
          // PlayerController. All four are cached instances shared with the rest of the graph.
          return (T) new AudioPrefetcher(singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.playerFactoryProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.provideOkHttpProvider.get());

          case 40: // minstrel.update.data.UpdateBannerController
          return (T) new UpdateBannerController(singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.updateRepositoryProvider.get());

          case 41: // minstrel.update.data.UpdateRepository
          return (T) new UpdateRepository(singletonCImpl.provideRetrofitProvider.get());

          case 42: // minstrel.metadata.FreshnessSweeper
          // The first get() builds MetadataProvider (43), which builds LibraryRepository (44).
          // Because 43 is cached, HomeRepository (70) and HomeArtistPrewarmer (72) later reuse the
          // very MetadataProvider that this sweeper holds.
          return (T) new FreshnessSweeper(singletonCImpl.provideCachedAlbumDaoProvider.get(), singletonCImpl.provideCachedArtistDaoProvider.get(), singletonCImpl.provideCachedTrackDaoProvider.get(), singletonCImpl.metadataProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 43: // minstrel.metadata.MetadataProvider
          return (T) new MetadataProvider(singletonCImpl.provideCachedAlbumDaoProvider.get(), singletonCImpl.provideCachedArtistDaoProvider.get(), singletonCImpl.provideCachedTrackDaoProvider.get(), singletonCImpl.libraryRepositoryProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 44: // minstrel.library.data.LibraryRepository
          return (T) new LibraryRepository(singletonCImpl.provideCachedArtistDaoProvider.get(), singletonCImpl.provideCachedAlbumDaoProvider.get(), singletonCImpl.provideCachedTrackDaoProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 45: // minstrel.events.EventsStream
          // Takes the OkHttp client directly rather than Retrofit, together with AuthStore, the
          // scope and Json.
          return (T) new EventsStream(singletonCImpl.authStoreProvider.get(), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 46: // minstrel.events.LiveEventsDispatcher
          // Requesting the dispatcher builds EventsStream (45) and LikesRepository (47) if they do
          // not exist yet. Its EventsStream is the same object later handed to the view models.
          return (T) new LiveEventsDispatcher(singletonCImpl.eventsStreamProvider.get(), singletonCImpl.likesRepositoryProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 47: // minstrel.likes.data.LikesRepository
          // LikesRepository has eight arguments, among them three DAOs shared with the library
          // classes, plus MutationQueue and AuthController. The player service receives this same
          // instance.
          return (T) new LikesRepository(singletonCImpl.provideCachedLikeDaoProvider.get(), singletonCImpl.provideCachedAlbumDaoProvider.get(), singletonCImpl.provideCachedArtistDaoProvider.get(), singletonCImpl.provideCachedTrackDaoProvider.get(), singletonCImpl.mutationQueueProvider.get(), singletonCImpl.authControllerProvider.get(), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 48: // minstrel.cache.db.DatabaseModule.provideCachedLikeDao [CachedLikeDao]
          return (T) DatabaseModule_ProvideCachedLikeDaoFactory.provideCachedLikeDao(singletonCImpl.provideDatabaseProvider.get());

          case 49: // minstrel.diagnostics.DiagnosticsReporter
          // The widest constructor in the root, with eleven arguments. One of them is
          // OutputPickerController (51), which in turn builds UpnpDiscoveryController (52) and
          // SonosQueueLoader (53), and the loader builds StreamTokenProvider (54).
          return (T) new DiagnosticsReporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.provideDiagnosticEventDaoProvider.get(), singletonCImpl.authControllerProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.connectivityObserverProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.outputPickerControllerProvider.get(), singletonCImpl.remotePlayerStateProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 50: // minstrel.cache.db.DatabaseModule.provideDiagnosticEventDao [DiagnosticEventDao]
          return (T) DatabaseModule_ProvideDiagnosticEventDaoFactory.provideDiagnosticEventDao(singletonCImpl.provideDatabaseProvider.get());

          case 51: // minstrel.player.output.OutputPickerController
          // Nine arguments. The PlayerController, PlayerFactory, holder and state objects it takes
          // are the same cached instances that the player classes use.
          return (T) new OutputPickerController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.upnpDiscoveryControllerProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.playerFactoryProvider.get(), singletonCImpl.sonosQueueLoaderProvider.get(), singletonCImpl.activeUpnpHolderProvider.get(), singletonCImpl.remotePlayerStateProvider.get(), singletonCImpl.provideOkHttpProvider.get());

          case 52: // minstrel.player.output.upnp.UpnpDiscoveryController
          return (T) new UpnpDiscoveryController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.provideOkHttpProvider.get());

          case 53: // minstrel.player.output.SonosQueueLoader
          // Shares ActiveUpnpHolder and RemotePlayerState with the player and picker classes, and
          // gets tokens through the cached StreamTokenProvider.
          return (T) new SonosQueueLoader(singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.streamTokenProvider.get(), singletonCImpl.activeUpnpHolderProvider.get(), singletonCImpl.remotePlayerStateProvider.get());

          case 54: // minstrel.player.StreamTokenProvider
          return (T) new StreamTokenProvider(singletonCImpl.provideRetrofitProvider.get());

          case 55: // minstrel.diagnostics.DiagnosticsUploader
          return (T) new DiagnosticsUploader(singletonCImpl.provideDiagnosticEventDaoProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideAppScopeProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 56: // minstrel.nav.DetailSeedCache
          // Argument-free and cached, so MainActivity and the album, artist and playlist detail
          // view models all get one cache object.
          return (T) new DetailSeedCache();

          case 57: // minstrel.cache.CachedTrackIds
          // No root service depends on this. It is first built when MainActivity is injected, and
          // it is built from the already cached PlayerController and PlayerFactory.
          return (T) new CachedTrackIds(singletonCImpl.playerControllerProvider.get(), singletonCImpl.playerFactoryProvider.get(), singletonCImpl.provideAppScopeProvider.get());

          case 58: // minstrel.update.data.ApkInstaller
          // Builds SelfUpdateSession (59) on first use. AboutCardViewModel and
          // UpdateBannerViewModel then share this one installer and its session.
          return (T) new ApkInstaller(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOkHttpProvider.get(), singletonCImpl.selfUpdateSessionProvider.get());

          case 59: // minstrel.update.data.SelfUpdateSession
          return (T) new SelfUpdateSession(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 60: // minstrel.admin.data.AdminInvitesRepository
          // Each of the five admin repositories takes only Retrofit. None is requested by the
          // application or by any other singleton, so each is created the first time an admin view
          // model needs it.
          return (T) new AdminInvitesRepository(singletonCImpl.provideRetrofitProvider.get());

          case 61: // minstrel.admin.data.AdminRequestsRepository
          return (T) new AdminRequestsRepository(singletonCImpl.provideRetrofitProvider.get());

          case 62: // minstrel.admin.data.AdminQuarantineRepository
          return (T) new AdminQuarantineRepository(singletonCImpl.provideRetrofitProvider.get());

          case 63: // minstrel.admin.data.AdminUsersRepository
          return (T) new AdminUsersRepository(singletonCImpl.provideRetrofitProvider.get());

          case 64: // minstrel.admin.data.AdminTagSourcesRepository
          return (T) new AdminTagSourcesRepository(singletonCImpl.provideRetrofitProvider.get());

          case 65: // minstrel.discover.data.DiscoverRepository
          return (T) new DiscoverRepository(singletonCImpl.mutationQueueProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 66: // minstrel.quarantine.data.QuarantineRepository
          // QuarantineRepository is shared by HiddenTabViewModel and TrackActionsViewModel, and it
          // uses the quarantine DAO from the same database.
          return (T) new QuarantineRepository(singletonCImpl.provideCachedQuarantineDaoProvider.get(), singletonCImpl.mutationQueueProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 67: // minstrel.cache.db.DatabaseModule.provideCachedQuarantineDao [CachedQuarantineDao]
          return (T) DatabaseModule_ProvideCachedQuarantineDaoFactory.provideCachedQuarantineDao(singletonCImpl.provideDatabaseProvider.get());

          case 68: // minstrel.history.data.HistoryRepository
          return (T) new HistoryRepository(singletonCImpl.provideCachedHistorySnapshotDaoProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 69: // minstrel.cache.db.DatabaseModule.provideCachedHistorySnapshotDao [CachedHistorySnapshotDao]
          return (T) DatabaseModule_ProvideCachedHistorySnapshotDaoFactory.provideCachedHistorySnapshotDao(singletonCImpl.provideDatabaseProvider.get());

          case 70: // minstrel.home.data.HomeRepository
          // Reached only from HomeViewModel. The prewarmer passed here holds the same
          // MetadataProvider that is passed alongside it.
          return (T) new HomeRepository(singletonCImpl.provideCachedHomeIndexDaoProvider.get(), singletonCImpl.metadataProvider.get(), singletonCImpl.homeArtistPrewarmerProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 71: // minstrel.cache.db.DatabaseModule.provideCachedHomeIndexDao [CachedHomeIndexDao]
          return (T) DatabaseModule_ProvideCachedHomeIndexDaoFactory.provideCachedHomeIndexDao(singletonCImpl.provideDatabaseProvider.get());

          case 72: // minstrel.metadata.HomeArtistPrewarmer
          return (T) new HomeArtistPrewarmer(singletonCImpl.metadataProvider.get());

          case 73: // minstrel.cache.ShuffleSource
          // Uses the audio cache index DAO, the track DAO, LikesRepository and PlayerFactory. Only
          // HomeViewModel asks for it.
          return (T) new ShuffleSource(singletonCImpl.provideAudioCacheIndexDaoProvider.get(), singletonCImpl.provideCachedTrackDaoProvider.get(), singletonCImpl.likesRepositoryProvider.get(), singletonCImpl.playerFactoryProvider.get());

          case 74: // minstrel.settings.data.MeRepository
          return (T) new MeRepository(singletonCImpl.provideRetrofitProvider.get());

          case 75: // minstrel.requests.data.RequestsRepository
          return (T) new RequestsRepository(singletonCImpl.mutationQueueProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 76: // minstrel.search.data.SearchRepository
          // Combines Retrofit and NetworkStatusController with three cached DAOs, and is reached
          // only from SearchViewModel.
          return (T) new SearchRepository(singletonCImpl.provideRetrofitProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), singletonCImpl.provideCachedTrackDaoProvider.get(), singletonCImpl.provideCachedAlbumDaoProvider.get(), singletonCImpl.provideCachedArtistDaoProvider.get());

          // Reached only if an id has no case. The valid ids for this provider run from 0 to 76
          // with no gaps.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for the retained component. build() throws IllegalStateException if
  // savedStateHandleHolder was never supplied, and each build() makes a new component over the
  // same root.
  private static final class ActivityRetainedCBuilder implements MinstrelApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MinstrelApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Holds the cached retained lifecycle. Activity components and the view-model builders made from
  // it keep a reference to this object as well as to the root.
  private static final class ActivityRetainedCImpl extends MinstrelApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Cached per retained component. Every caller within one retained component gets the same
      // ActivityRetainedLifecycle, while a new retained component gets a new one.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same switching scheme as the root, but only id 0 exists here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Requires a non-null Activity. build() throws IllegalStateException if activity() was never
  // called.
  private static final class ActivityCBuilder implements MinstrelApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MinstrelApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Has no provider fields of its own. Everything it injects comes from the root, so
  // MainActivity's fields hold singletons that outlive the activity.
  private static final class ActivityCImpl extends MinstrelApplication_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @SuppressWarnings("unchecked")
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Builds a new factory object on each call from the key map and a fresh ViewModelCBuilder.
     * That builder is later given a SavedStateHandle and a lifecycle for each view model it
     * creates.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists the 40 view-model classes this graph can build, keyed by class-name string, and
      // LazyClassKeyMap lets lookups by Class match those strings. The names correspond one for
      // one to the 40 entries of the provider map in ViewModelCImpl. Guava's builder throws
      // IllegalArgumentException at build() if a name appears twice.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(40).put(AboutCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AboutCardViewModel_HiltModules.KeyModule.provide()).put(AddToPlaylistViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddToPlaylistViewModel_HiltModules.KeyModule.provide()).put(AdminInvitesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminInvitesViewModel_HiltModules.KeyModule.provide()).put(AdminLandingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminLandingViewModel_HiltModules.KeyModule.provide()).put(AdminQuarantineViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminQuarantineViewModel_HiltModules.KeyModule.provide()).put(AdminRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminRequestsViewModel_HiltModules.KeyModule.provide()).put(AdminTagSourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminTagSourcesViewModel_HiltModules.KeyModule.provide()).put(AdminUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminUsersViewModel_HiltModules.KeyModule.provide()).put(AlbumDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AlbumDetailViewModel_HiltModules.KeyModule.provide()).put(AppBarActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppBarActionsViewModel_HiltModules.KeyModule.provide()).put(ArtistDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ArtistDetailViewModel_HiltModules.KeyModule.provide()).put(AuthGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthGateViewModel_HiltModules.KeyModule.provide()).put(BrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BrowseViewModel_HiltModules.KeyModule.provide()).put(ConnectivityBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ConnectivityBannerViewModel_HiltModules.KeyModule.provide()).put(DiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DiscoverViewModel_HiltModules.KeyModule.provide()).put(HiddenTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HiddenTabViewModel_HiltModules.KeyModule.provide()).put(HistoryTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HistoryTabViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide()).put(LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LibraryViewModel_HiltModules.KeyModule.provide()).put(LikedTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LikedTabViewModel_HiltModules.KeyModule.provide()).put(ListenBrainzViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ListenBrainzViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(OfflineWriteHintViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OfflineWriteHintViewModel_HiltModules.KeyModule.provide()).put(OutputPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OutputPickerViewModel_HiltModules.KeyModule.provide()).put(PasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PasswordViewModel_HiltModules.KeyModule.provide()).put(PlaybackErrorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlaybackErrorViewModel_HiltModules.KeyModule.provide()).put(PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlayerViewModel_HiltModules.KeyModule.provide()).put(PlaylistDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlaylistDetailViewModel_HiltModules.KeyModule.provide()).put(PlaylistsListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlaylistsListViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(PullRefreshNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PullRefreshNetworkViewModel_HiltModules.KeyModule.provide()).put(RequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RequestsViewModel_HiltModules.KeyModule.provide()).put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide()).put(ServerUrlViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ServerUrlViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(StorageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StorageViewModel_HiltModules.KeyModule.provide()).put(ThemePreferenceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ThemePreferenceViewModel_HiltModules.KeyModule.provide()).put(TrackActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrackActionsViewModel_HiltModules.KeyModule.provide()).put(UpdateBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UpdateBannerViewModel_HiltModules.KeyModule.provide()).put(VersionTooOldViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VersionTooOldViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components get this activity component itself, so they can forward their factory
      // requests back here.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets three fields from root singletons. The NetworkStatusController is injected under the
     * name serverHealth and is the same object that the application holds.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectSeedCache(instance, singletonCImpl.detailSeedCacheProvider.get());
      MainActivity_MembersInjector.injectCachedTrackIds(instance, singletonCImpl.cachedTrackIdsProvider.get());
      MainActivity_MembersInjector.injectServerHealth(instance, singletonCImpl.networkStatusControllerProvider.get());
      return instance;
    }
  }

  // Carries references to its parents for a View. build() throws IllegalStateException if view()
  // was never called.
  private static final class ViewCBuilder implements MinstrelApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MinstrelApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Declares no injection methods or provider fields here. It only keeps references to its parent
  // components.
  private static final class ViewCImpl extends MinstrelApplication_HiltComponents.ViewC {
    private final ViewCImpl viewCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Needs both a SavedStateHandle and a ViewModelLifecycle. build() checks savedStateHandle first,
  // so if both are missing, the error names SavedStateHandle.
  private static final class ViewModelCBuilder implements MinstrelApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MinstrelApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // One instance is made per view-model request. Its providers are bare SwitchingProviders without
  // DoubleCheck, so each get() constructs a new view model. The six view models that take a
  // SavedStateHandle all receive the one handle stored on this component.
  private static final class ViewModelCImpl extends MinstrelApplication_HiltComponents.ViewModelC {
    /**
     * The handle given to this component's builder. It is read by cases 8, 10, 13, 27, 30 and 39.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AboutCardViewModel> aboutCardViewModelProvider;

    private Provider<AddToPlaylistViewModel> addToPlaylistViewModelProvider;

    private Provider<AdminInvitesViewModel> adminInvitesViewModelProvider;

    private Provider<AdminLandingViewModel> adminLandingViewModelProvider;

    private Provider<AdminQuarantineViewModel> adminQuarantineViewModelProvider;

    private Provider<AdminRequestsViewModel> adminRequestsViewModelProvider;

    private Provider<AdminTagSourcesViewModel> adminTagSourcesViewModelProvider;

    private Provider<AdminUsersViewModel> adminUsersViewModelProvider;

    private Provider<AlbumDetailViewModel> albumDetailViewModelProvider;

    private Provider<AppBarActionsViewModel> appBarActionsViewModelProvider;

    private Provider<ArtistDetailViewModel> artistDetailViewModelProvider;

    private Provider<AuthGateViewModel> authGateViewModelProvider;

    private Provider<BrowseViewModel> browseViewModelProvider;

    private Provider<ConnectivityBannerViewModel> connectivityBannerViewModelProvider;

    private Provider<DiscoverViewModel> discoverViewModelProvider;

    private Provider<HiddenTabViewModel> hiddenTabViewModelProvider;

    private Provider<HistoryTabViewModel> historyTabViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LibraryViewModel> libraryViewModelProvider;

    private Provider<LikedTabViewModel> likedTabViewModelProvider;

    private Provider<ListenBrainzViewModel> listenBrainzViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<OfflineWriteHintViewModel> offlineWriteHintViewModelProvider;

    private Provider<OutputPickerViewModel> outputPickerViewModelProvider;

    private Provider<PasswordViewModel> passwordViewModelProvider;

    private Provider<PlaybackErrorViewModel> playbackErrorViewModelProvider;

    private Provider<PlayerViewModel> playerViewModelProvider;

    private Provider<PlaylistDetailViewModel> playlistDetailViewModelProvider;

    private Provider<PlaylistsListViewModel> playlistsListViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<PullRefreshNetworkViewModel> pullRefreshNetworkViewModelProvider;

    private Provider<RequestsViewModel> requestsViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<ServerUrlViewModel> serverUrlViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<StorageViewModel> storageViewModelProvider;

    private Provider<ThemePreferenceViewModel> themePreferenceViewModelProvider;

    private Provider<TrackActionsViewModel> trackActionsViewModelProvider;

    private Provider<UpdateBannerViewModel> updateBannerViewModelProvider;

    private Provider<VersionTooOldViewModel> versionTooOldViewModelProvider;

    /**
     * Calls both initialize methods, so all 40 provider fields are set before the component is
     * handed out and before any map lookup can call get().
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private ImmutableMap<String, javax.inject.Provider<ViewModel>> hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
      // Maps each class-name string to its provider, casting each typed Provider to a raw Provider
      // so it fits the ViewModel-typed map. The entries follow the same alphabetical class-name
      // order as ids 0 to 39.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(40).put(AboutCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aboutCardViewModelProvider)).put(AddToPlaylistViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addToPlaylistViewModelProvider)).put(AdminInvitesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminInvitesViewModelProvider)).put(AdminLandingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminLandingViewModelProvider)).put(AdminQuarantineViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminQuarantineViewModelProvider)).put(AdminRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminRequestsViewModelProvider)).put(AdminTagSourcesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminTagSourcesViewModelProvider)).put(AdminUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminUsersViewModelProvider)).put(AlbumDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) albumDetailViewModelProvider)).put(AppBarActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appBarActionsViewModelProvider)).put(ArtistDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) artistDetailViewModelProvider)).put(AuthGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authGateViewModelProvider)).put(BrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) browseViewModelProvider)).put(ConnectivityBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) connectivityBannerViewModelProvider)).put(DiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) discoverViewModelProvider)).put(HiddenTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) hiddenTabViewModelProvider)).put(HistoryTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) historyTabViewModelProvider)).put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModelProvider)).put(LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) libraryViewModelProvider)).put(LikedTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) likedTabViewModelProvider)).put(ListenBrainzViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) listenBrainzViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(OfflineWriteHintViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) offlineWriteHintViewModelProvider)).put(OutputPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) outputPickerViewModelProvider)).put(PasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) passwordViewModelProvider)).put(PlaybackErrorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playbackErrorViewModelProvider)).put(PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playerViewModelProvider)).put(PlaylistDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playlistDetailViewModelProvider)).put(PlaylistsListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playlistsListViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(PullRefreshNetworkViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pullRefreshNetworkViewModelProvider)).put(RequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) requestsViewModelProvider)).put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchViewModelProvider)).put(ServerUrlViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) serverUrlViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(StorageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storageViewModelProvider)).put(ThemePreferenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) themePreferenceViewModelProvider)).put(TrackActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) trackActionsViewModelProvider)).put(UpdateBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) updateBannerViewModelProvider)).put(VersionTooOldViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) versionTooOldViewModelProvider)).build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 24 are assigned here and 25 to 39 in initialize2. No field is wrapped in
      // DoubleCheck, so none of these providers caches its result.
      this.aboutCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addToPlaylistViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.adminInvitesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.adminLandingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.adminQuarantineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.adminRequestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.adminTagSourcesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.adminUsersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.albumDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.appBarActionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.artistDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.authGateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.browseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.connectivityBannerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.discoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.hiddenTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.historyTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.libraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.likedTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.listenBrainzViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.offlineWriteHintViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.outputPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.passwordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.playbackErrorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.playerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.playlistDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.playlistsListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.pullRefreshNetworkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.requestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.serverUrlViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.storageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.themePreferenceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.trackActionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.updateBannerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.versionTooOldViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Wraps a freshly built map on each call. The providers inside are the fields set in
      // initialize, so repeated calls share providers, but each provider still makes a new view
      // model per get().
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, so none of the 40 view models is built through an assisted factory. All of them go
      // through getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Same switching scheme as the root, with ids 0 to 39. It also keeps this view-model
     * component, so cases can read its savedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Service arguments come from the root's cached providers, so view models on different
        // screens share the same repositories and controllers. Only the SavedStateHandle is local
        // to this component.
        switch (id) {
          case 0: // minstrel.settings.ui.AboutCardViewModel
          return (T) new AboutCardViewModel(singletonCImpl.updateRepositoryProvider.get(), singletonCImpl.apkInstallerProvider.get());

          case 1: // minstrel.shared.widgets.trackactions.AddToPlaylistViewModel
          return (T) new AddToPlaylistViewModel(singletonCImpl.playlistsRepositoryProvider.get());

          case 2: // minstrel.admin.ui.AdminInvitesViewModel
          return (T) new AdminInvitesViewModel(singletonCImpl.adminInvitesRepositoryProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 3: // minstrel.admin.ui.AdminLandingViewModel
          return (T) new AdminLandingViewModel(singletonCImpl.adminRequestsRepositoryProvider.get(), singletonCImpl.adminQuarantineRepositoryProvider.get(), singletonCImpl.adminUsersRepositoryProvider.get(), singletonCImpl.adminTagSourcesRepositoryProvider.get());

          case 4: // minstrel.admin.ui.AdminQuarantineViewModel
          return (T) new AdminQuarantineViewModel(singletonCImpl.adminQuarantineRepositoryProvider.get(), singletonCImpl.eventsStreamProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 5: // minstrel.admin.ui.AdminRequestsViewModel
          return (T) new AdminRequestsViewModel(singletonCImpl.adminRequestsRepositoryProvider.get(), singletonCImpl.adminUsersRepositoryProvider.get(), singletonCImpl.eventsStreamProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 6: // minstrel.admin.ui.AdminTagSourcesViewModel
          return (T) new AdminTagSourcesViewModel(singletonCImpl.adminTagSourcesRepositoryProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 7: // minstrel.admin.ui.AdminUsersViewModel
          return (T) new AdminUsersViewModel(singletonCImpl.adminUsersRepositoryProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 8: // minstrel.library.ui.AlbumDetailViewModel
          // Takes the component's SavedStateHandle as its last argument. The other five arguments
          // are root singletons, including the shared DetailSeedCache.
          return (T) new AlbumDetailViewModel(singletonCImpl.libraryRepositoryProvider.get(), singletonCImpl.likesRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.detailSeedCacheProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), viewModelCImpl.savedStateHandle);

          case 9: // minstrel.shared.widgets.AppBarActionsViewModel
          return (T) new AppBarActionsViewModel(singletonCImpl.authControllerProvider.get());

          case 10: // minstrel.library.ui.ArtistDetailViewModel
          return (T) new ArtistDetailViewModel(singletonCImpl.libraryRepositoryProvider.get(), singletonCImpl.likesRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.detailSeedCacheProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), viewModelCImpl.savedStateHandle);

          case 11: // minstrel.auth.ui.AuthGateViewModel
          return (T) new AuthGateViewModel(singletonCImpl.provideAuthSessionDaoProvider.get());

          case 12: // minstrel.library.ui.BrowseViewModel
          return (T) new BrowseViewModel(singletonCImpl.libraryRepositoryProvider.get());

          case 13: // minstrel.connectivity.ui.ConnectivityBannerViewModel
          return (T) new ConnectivityBannerViewModel(singletonCImpl.networkStatusControllerProvider.get(), viewModelCImpl.savedStateHandle);

          case 14: // minstrel.discover.ui.DiscoverViewModel
          return (T) new DiscoverViewModel(singletonCImpl.discoverRepositoryProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 15: // minstrel.quarantine.ui.HiddenTabViewModel
          return (T) new HiddenTabViewModel(singletonCImpl.quarantineRepositoryProvider.get(), singletonCImpl.eventsStreamProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 16: // minstrel.history.ui.HistoryTabViewModel
          return (T) new HistoryTabViewModel(singletonCImpl.historyRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 17: // minstrel.home.ui.HomeViewModel
          // One of two view models with seven arguments. The first HomeViewModel request builds
          // HomeRepository, HomeArtistPrewarmer and ShuffleSource, since nothing else in the graph
          // asks for them.
          return (T) new HomeViewModel(singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.playlistsRepositoryProvider.get(), singletonCImpl.libraryRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.shuffleSourceProvider.get(), singletonCImpl.eventsStreamProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 18: // minstrel.library.ui.LibraryViewModel
          // Receives the same SyncController that the application holds, together with
          // LibraryRepository and PlayerController.
          return (T) new LibraryViewModel(singletonCImpl.libraryRepositoryProvider.get(), singletonCImpl.syncControllerProvider.get(), singletonCImpl.playerControllerProvider.get());

          case 19: // minstrel.likes.ui.LikedTabViewModel
          return (T) new LikedTabViewModel(singletonCImpl.likesRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 20: // minstrel.settings.ui.ListenBrainzViewModel
          return (T) new ListenBrainzViewModel(singletonCImpl.meRepositoryProvider.get());

          case 21: // minstrel.auth.ui.LoginViewModel
          return (T) new LoginViewModel(singletonCImpl.authControllerProvider.get());

          case 22: // minstrel.cache.mutations.OfflineWriteHintViewModel
          return (T) new OfflineWriteHintViewModel(singletonCImpl.mutationQueueProvider.get());

          case 23: // minstrel.player.output.OutputPickerViewModel
          // Gets ActiveUpnpHolder directly as well as through OutputPickerController. Both routes
          // lead to the one cached holder.
          return (T) new OutputPickerViewModel(singletonCImpl.outputPickerControllerProvider.get(), singletonCImpl.activeUpnpHolderProvider.get());

          case 24: // minstrel.settings.ui.PasswordViewModel
          return (T) new PasswordViewModel(singletonCImpl.meRepositoryProvider.get());

          case 25: // minstrel.player.ui.PlaybackErrorViewModel
          return (T) new PlaybackErrorViewModel(singletonCImpl.playbackErrorReporterProvider.get());

          case 26: // minstrel.player.ui.PlayerViewModel
          return (T) new PlayerViewModel(singletonCImpl.playerControllerProvider.get(), singletonCImpl.likesRepositoryProvider.get());

          case 27: // minstrel.playlists.ui.PlaylistDetailViewModel
          // Seven arguments, with the SavedStateHandle last. The EventsStream and DetailSeedCache
          // are the shared root instances.
          return (T) new PlaylistDetailViewModel(singletonCImpl.playlistsRepositoryProvider.get(), singletonCImpl.likesRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.eventsStreamProvider.get(), singletonCImpl.detailSeedCacheProvider.get(), singletonCImpl.networkStatusControllerProvider.get(), viewModelCImpl.savedStateHandle);

          case 28: // minstrel.playlists.ui.PlaylistsListViewModel
          return (T) new PlaylistsListViewModel(singletonCImpl.playlistsRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.eventsStreamProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 29: // minstrel.settings.ui.ProfileViewModel
          return (T) new ProfileViewModel(singletonCImpl.meRepositoryProvider.get());

          case 30: // minstrel.shared.widgets.PullRefreshNetworkViewModel
          return (T) new PullRefreshNetworkViewModel(singletonCImpl.networkStatusControllerProvider.get(), viewModelCImpl.savedStateHandle);

          case 31: // minstrel.requests.ui.RequestsViewModel
          return (T) new RequestsViewModel(singletonCImpl.requestsRepositoryProvider.get(), singletonCImpl.eventsStreamProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 32: // minstrel.search.ui.SearchViewModel
          return (T) new SearchViewModel(singletonCImpl.searchRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.networkStatusControllerProvider.get());

          case 33: // minstrel.auth.ui.ServerUrlViewModel
          return (T) new ServerUrlViewModel(singletonCImpl.authStoreProvider.get());

          case 34: // minstrel.settings.ui.SettingsViewModel
          return (T) new SettingsViewModel(singletonCImpl.authControllerProvider.get(), singletonCImpl.authStoreProvider.get());

          case 35: // minstrel.settings.ui.StorageViewModel
          // Takes AuthStore, PlayerFactory and SyncController, all as the cached root instances.
          return (T) new StorageViewModel(singletonCImpl.authStoreProvider.get(), singletonCImpl.playerFactoryProvider.get(), singletonCImpl.syncControllerProvider.get());

          case 36: // minstrel.theme.ThemePreferenceViewModel
          return (T) new ThemePreferenceViewModel(singletonCImpl.authStoreProvider.get());

          case 37: // minstrel.shared.widgets.trackactions.TrackActionsViewModel
          return (T) new TrackActionsViewModel(singletonCImpl.likesRepositoryProvider.get(), singletonCImpl.quarantineRepositoryProvider.get(), singletonCImpl.playerControllerProvider.get(), singletonCImpl.playlistsRepositoryProvider.get(), singletonCImpl.eventsStreamProvider.get());

          case 38: // minstrel.update.ui.UpdateBannerViewModel
          return (T) new UpdateBannerViewModel(singletonCImpl.updateBannerControllerProvider.get(), singletonCImpl.apkInstallerProvider.get());

          case 39: // minstrel.update.ui.VersionTooOldViewModel
          return (T) new VersionTooOldViewModel(singletonCImpl.networkStatusControllerProvider.get(), viewModelCImpl.savedStateHandle);

          // Reached only if an id has no case. The valid ids here run from 0 to 39.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Requires a non-null Service. build() throws IllegalStateException if service() was never
  // called.
  private static final class ServiceCBuilder implements MinstrelApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MinstrelApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Has no provider fields. The service's two fields are filled from the root, so the player
  // service and the rest of the app use one PlayerFactory and one LikesRepository.
  private static final class ServiceCImpl extends MinstrelApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectMinstrelPlayerService(MinstrelPlayerService minstrelPlayerService) {
      injectMinstrelPlayerService2(minstrelPlayerService);
    }

    private MinstrelPlayerService injectMinstrelPlayerService2(MinstrelPlayerService instance) {
      MinstrelPlayerService_MembersInjector.injectPlayerFactory(instance, singletonCImpl.playerFactoryProvider.get());
      MinstrelPlayerService_MembersInjector.injectLikesRepository(instance, singletonCImpl.likesRepositoryProvider.get());
      return instance;
    }
  }

  // Requires a non-null Fragment and keeps all three parent components, so they can be passed on
  // to the fragment component.
  private static final class FragmentCBuilder implements MinstrelApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MinstrelApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class FragmentCImpl extends MinstrelApplication_HiltComponents.FragmentC {
    private final FragmentCImpl fragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the owning activity's component, so fragment view models resolve against the
      // same 40 keys. Each call still returns a new factory object, because the activity method
      // builds one each time.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Builder for views created inside a fragment. build() throws IllegalStateException if view()
  // was never called.
  private static final class ViewWithFragmentCBuilder implements MinstrelApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MinstrelApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Declares no injection methods or provider fields here. It only keeps references to its four
  // parent components.
  private static final class ViewWithFragmentCImpl extends MinstrelApplication_HiltComponents.ViewWithFragmentC {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
