/*
 * Declares the Dagger component tree for the app: a root, SingletonC, and the subcomponents
 * beneath it, linked by builder modules. Each builder module holds one binding, which names a
 * child subcomponent and maps that child's Builder to Hilt's generic builder interface. Installing
 * that module in a parent makes the child part of the parent. Where the parent also implements the
 * matching builder entry point, Hilt's runtime managers can ask the parent for that child's
 * builder. The chain runs SingletonC, ActivityRetainedC, ActivityC, FragmentC, ViewWithFragmentC,
 * with ViewC under ActivityC, ViewModelC under ActivityRetainedC and ServiceC under SingletonC.
 */
package com.bravefen.minstrel;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.bravefen.minstrel.admin.ui.AdminInvitesViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminLandingViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminQuarantineViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminRequestsViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminTagSourcesViewModel_HiltModules;
import com.bravefen.minstrel.admin.ui.AdminUsersViewModel_HiltModules;
import com.bravefen.minstrel.api.NetworkModule;
import com.bravefen.minstrel.auth.ui.AuthGateViewModel_HiltModules;
import com.bravefen.minstrel.auth.ui.LoginViewModel_HiltModules;
import com.bravefen.minstrel.auth.ui.ServerUrlViewModel_HiltModules;
import com.bravefen.minstrel.cache.db.DatabaseModule;
import com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel_HiltModules;
import com.bravefen.minstrel.connectivity.ui.ConnectivityBannerViewModel_HiltModules;
import com.bravefen.minstrel.di.AppModule;
import com.bravefen.minstrel.discover.ui.DiscoverViewModel_HiltModules;
import com.bravefen.minstrel.history.ui.HistoryTabViewModel_HiltModules;
import com.bravefen.minstrel.home.ui.HomeViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.AlbumDetailViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.ArtistDetailViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.BrowseViewModel_HiltModules;
import com.bravefen.minstrel.library.ui.LibraryViewModel_HiltModules;
import com.bravefen.minstrel.likes.ui.LikedTabViewModel_HiltModules;
import com.bravefen.minstrel.player.MinstrelPlayerService_GeneratedInjector;
import com.bravefen.minstrel.player.PlayerModule;
import com.bravefen.minstrel.player.output.OutputPickerViewModel_HiltModules;
import com.bravefen.minstrel.player.ui.PlaybackErrorViewModel_HiltModules;
import com.bravefen.minstrel.player.ui.PlayerViewModel_HiltModules;
import com.bravefen.minstrel.playlists.ui.PlaylistDetailViewModel_HiltModules;
import com.bravefen.minstrel.playlists.ui.PlaylistsListViewModel_HiltModules;
import com.bravefen.minstrel.quarantine.ui.HiddenTabViewModel_HiltModules;
import com.bravefen.minstrel.requests.ui.RequestsViewModel_HiltModules;
import com.bravefen.minstrel.search.ui.SearchViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.AboutCardViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.ListenBrainzViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.PasswordViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.ProfileViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.SettingsViewModel_HiltModules;
import com.bravefen.minstrel.settings.ui.StorageViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.AppBarActionsViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.PullRefreshNetworkViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.trackactions.AddToPlaylistViewModel_HiltModules;
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel_HiltModules;
import com.bravefen.minstrel.theme.ThemePreferenceViewModel_HiltModules;
import com.bravefen.minstrel.update.ui.UpdateBannerViewModel_HiltModules;
import com.bravefen.minstrel.update.ui.VersionTooOldViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * A collection of components that form the entire component tree for this application.
 */
public final class MinstrelApplication_HiltComponents {
  /**
   * The private constructor keeps this grouping class from being instantiated outside itself; only
   * the nested declarations matter.
   */
  private MinstrelApplication_HiltComponents() {
  }

  /**
   * Root component. Its modules hold the app's own bindings next to Hilt's wrappers. The two
   * builder modules make ActivityRetainedC and ServiceC its direct children, so both can use every
   * binding installed here. It carries both the jakarta and javax Singleton annotations, so
   * bindings marked with either scope can be installed here and are kept as one instance per
   * component. Through MinstrelApplication_GeneratedInjector it gains the method that injects the
   * application object.
   */
  @Component(modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          PlayerModule.class
  }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements MinstrelApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a child of the root. Taking it out of
   * that module list would detach the whole activity and ViewModel branch from the tree.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Code that asks for Hilt's generic ActivityRetainedComponentBuilder receives this
     * subcomponent's Dagger-generated Builder, with no hand-written provider method needed.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created beneath an activity-retained
   * component and can see that component's bindings.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Maps the generic ActivityComponentBuilder that Hilt's activity manager requests to
     * ActivityC's own Builder.
     */
    @Binds
    ActivityComponentBuilder bind(
        ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC. ViewModelC therefore sits beside
   * activities, not under them, and its bindings cannot reach anything bound only in ActivityC.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Supplies ViewModelC's Builder wherever Hilt's generic ViewModelComponentBuilder is injected.
     */
    @Binds
    ViewModelComponentBuilder bind(
        ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC a child of the activity component.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Maps Hilt's generic ViewComponentBuilder to ViewC's generated Builder.
     */
    @Binds
    ViewComponentBuilder bind(
        ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragments are built under the activity component and see its
   * bindings.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Maps Hilt's generic FragmentComponentBuilder to FragmentC's generated Builder.
     */
    @Binds
    FragmentComponentBuilder bind(
        FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which puts ViewWithFragmentC at the deepest level of the tree, below a
   * fragment.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Maps Hilt's generic ViewWithFragmentComponentBuilder to ViewWithFragmentC's generated
     * Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services hang directly off the root. They see the root's bindings
   * and nothing from the activity layers.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Maps Hilt's generic ServiceComponentBuilder to ServiceC's generated Builder. SingletonC
     * exposes it through its service builder entry point.
     */
    @Binds
    ServiceComponentBuilder bind(
        ServiceC.Builder builder);
  }

  /**
   * Fragment-level component. Its only module is the builder for its child. Implementing
   * DefaultViewModelFactories.FragmentEntryPoint lets a fragment get its ViewModel factory from
   * here. The ViewWithFragment builder entry point lets views tied to the fragment obtain their
   * component.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentCBuilderModule binds this contract to FragmentComponentBuilder; Dagger generates its
     * implementation.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Service-level component with no modules of its own. Implementing
   * MinstrelPlayerService_GeneratedInjector lets the player service be field-injected here, with
   * every dependency resolved from bindings in SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements MinstrelPlayerService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this contract, which Dagger implements, to
     * ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Activity-level component. Through MainActivity_GeneratedInjector it injects MainActivity,
   * whose three fields MainActivity_MembersInjector assigns. Its modules add Hilt's activity
   * bindings and the default ViewModel factory. Its two builder modules put FragmentC and ViewC
   * beneath it, and the matching entry points hand those builders to Hilt's fragment and view
   * managers.
   */
  @Subcomponent(modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class
  }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this contract to ActivityComponentBuilder; Dagger generates the
    // implementation.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component whose modules hold the bindings for Hilt-built ViewModels. Each BindsModule adds one
   * ViewModel to the lookup that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint.
   * The ViewModels named here are the same ones whose KeyModule appears in ActivityRetainedC, so
   * adding a ViewModel touches both lists. The order of the array does not affect which binding is
   * used.
   */
  @Subcomponent(modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      AboutCardViewModel_HiltModules.BindsModule.class,
      AddToPlaylistViewModel_HiltModules.BindsModule.class,
      AdminInvitesViewModel_HiltModules.BindsModule.class,
      AdminLandingViewModel_HiltModules.BindsModule.class,
      AdminQuarantineViewModel_HiltModules.BindsModule.class,
      AdminRequestsViewModel_HiltModules.BindsModule.class,
      AdminTagSourcesViewModel_HiltModules.BindsModule.class,
      AdminUsersViewModel_HiltModules.BindsModule.class,
      AlbumDetailViewModel_HiltModules.BindsModule.class,
      AppBarActionsViewModel_HiltModules.BindsModule.class,
      ArtistDetailViewModel_HiltModules.BindsModule.class,
      AuthGateViewModel_HiltModules.BindsModule.class,
      BrowseViewModel_HiltModules.BindsModule.class,
      ConnectivityBannerViewModel_HiltModules.BindsModule.class,
      DiscoverViewModel_HiltModules.BindsModule.class,
      HiddenTabViewModel_HiltModules.BindsModule.class,
      HistoryTabViewModel_HiltModules.BindsModule.class,
      HomeViewModel_HiltModules.BindsModule.class,
      LibraryViewModel_HiltModules.BindsModule.class,
      LikedTabViewModel_HiltModules.BindsModule.class,
      ListenBrainzViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      OfflineWriteHintViewModel_HiltModules.BindsModule.class,
      OutputPickerViewModel_HiltModules.BindsModule.class,
      PasswordViewModel_HiltModules.BindsModule.class,
      PlaybackErrorViewModel_HiltModules.BindsModule.class,
      PlayerViewModel_HiltModules.BindsModule.class,
      PlaylistDetailViewModel_HiltModules.BindsModule.class,
      PlaylistsListViewModel_HiltModules.BindsModule.class,
      ProfileViewModel_HiltModules.BindsModule.class,
      PullRefreshNetworkViewModel_HiltModules.BindsModule.class,
      RequestsViewModel_HiltModules.BindsModule.class,
      SearchViewModel_HiltModules.BindsModule.class,
      ServerUrlViewModel_HiltModules.BindsModule.class,
      SettingsViewModel_HiltModules.BindsModule.class,
      StorageViewModel_HiltModules.BindsModule.class,
      ThemePreferenceViewModel_HiltModules.BindsModule.class,
      TrackActionsViewModel_HiltModules.BindsModule.class,
      UpdateBannerViewModel_HiltModules.BindsModule.class,
      VersionTooOldViewModel_HiltModules.BindsModule.class
  }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule, installed in ActivityRetainedC, binds this contract to
    // ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * View-level component with no modules and no entry points beyond its base interfaces, placed
   * under ActivityC by ViewCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * ViewCBuilderModule binds this contract to ViewComponentBuilder; Dagger supplies the
     * implementation.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for views attached to a fragment. It adds nothing beyond its base interfaces, and
   * its parent is FragmentC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this contract to ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component that Hilt keeps across activity configuration changes. Because it is
   * ActivityRetainedScoped, a binding with that scope is created once here and shared by every
   * ActivityC and ViewModelC built under it. Its KeyModules name the ViewModels Hilt can build.
   * The two HiltWrapper modules add Hilt's retained-lifecycle and SavedStateHandle bindings, and
   * its two builder modules attach ActivityC and ViewModelC.
   */
  @Subcomponent(modules = {
      AboutCardViewModel_HiltModules.KeyModule.class,
      AddToPlaylistViewModel_HiltModules.KeyModule.class,
      AdminInvitesViewModel_HiltModules.KeyModule.class,
      AdminLandingViewModel_HiltModules.KeyModule.class,
      AdminQuarantineViewModel_HiltModules.KeyModule.class,
      AdminRequestsViewModel_HiltModules.KeyModule.class,
      AdminTagSourcesViewModel_HiltModules.KeyModule.class,
      AdminUsersViewModel_HiltModules.KeyModule.class,
      AlbumDetailViewModel_HiltModules.KeyModule.class,
      AppBarActionsViewModel_HiltModules.KeyModule.class,
      ArtistDetailViewModel_HiltModules.KeyModule.class,
      AuthGateViewModel_HiltModules.KeyModule.class,
      BrowseViewModel_HiltModules.KeyModule.class,
      ConnectivityBannerViewModel_HiltModules.KeyModule.class,
      DiscoverViewModel_HiltModules.KeyModule.class,
      HiddenTabViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivitySavedStateHandleModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      ActivityCBuilderModule.class,
      HistoryTabViewModel_HiltModules.KeyModule.class,
      HomeViewModel_HiltModules.KeyModule.class,
      LibraryViewModel_HiltModules.KeyModule.class,
      LikedTabViewModel_HiltModules.KeyModule.class,
      ListenBrainzViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      OfflineWriteHintViewModel_HiltModules.KeyModule.class,
      OutputPickerViewModel_HiltModules.KeyModule.class,
      PasswordViewModel_HiltModules.KeyModule.class,
      PlaybackErrorViewModel_HiltModules.KeyModule.class,
      PlayerViewModel_HiltModules.KeyModule.class,
      PlaylistDetailViewModel_HiltModules.KeyModule.class,
      PlaylistsListViewModel_HiltModules.KeyModule.class,
      ProfileViewModel_HiltModules.KeyModule.class,
      PullRefreshNetworkViewModel_HiltModules.KeyModule.class,
      RequestsViewModel_HiltModules.KeyModule.class,
      SearchViewModel_HiltModules.KeyModule.class,
      ServerUrlViewModel_HiltModules.KeyModule.class,
      SettingsViewModel_HiltModules.KeyModule.class,
      StorageViewModel_HiltModules.KeyModule.class,
      ThemePreferenceViewModel_HiltModules.KeyModule.class,
      TrackActionsViewModel_HiltModules.KeyModule.class,
      UpdateBannerViewModel_HiltModules.KeyModule.class,
      VersionTooOldViewModel_HiltModules.KeyModule.class,
      ViewModelCBuilderModule.class
  }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule binds this contract to ActivityRetainedComponentBuilder,
    // which SingletonC hands out through its entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }
}
