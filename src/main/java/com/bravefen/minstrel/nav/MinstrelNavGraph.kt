/*
 * Builds the app's single navigation host and registers every typed destination, each wrapped in
 * the chrome it needs. MinstrelNavGraph opens a SharedTransitionLayout and publishes its scope
 * through LocalSharedTransitionScope. Inside it, three NavGraphBuilder extensions register the
 * destinations. In-shell destinations publish their own AnimatedContentScope through
 * WithAnimatedScope and sit inside ShellScaffold, which receives a callback that opens NowPlaying.
 * Content below can therefore read both the shared-transition scope and its own entry's animated
 * scope, while destinations outside the shell get no scaffold.
 */
package com.bravefen.minstrel.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.bravefen.minstrel.admin.ui.AdminLandingScreen
import com.bravefen.minstrel.admin.ui.AdminQuarantineScreen
import com.bravefen.minstrel.admin.ui.AdminRequestsScreen
import com.bravefen.minstrel.admin.ui.AdminTagSourcesScreen
import com.bravefen.minstrel.admin.ui.AdminUsersScreen
import com.bravefen.minstrel.auth.ui.LoginScreen
import com.bravefen.minstrel.auth.ui.ServerUrlScreen
import com.bravefen.minstrel.discover.ui.DiscoverScreen
import com.bravefen.minstrel.home.ui.HomeScreen
import com.bravefen.minstrel.library.ui.AlbumDetailScreen
import com.bravefen.minstrel.library.ui.ArtistDetailScreen
import com.bravefen.minstrel.library.ui.LibraryScreen
import com.bravefen.minstrel.player.ui.NowPlayingScreen
import com.bravefen.minstrel.player.ui.QueueScreen
import com.bravefen.minstrel.playlists.ui.PlaylistDetailScreen
import com.bravefen.minstrel.playlists.ui.PlaylistsListScreen
import com.bravefen.minstrel.requests.ui.RequestsScreen
import com.bravefen.minstrel.search.ui.SearchScreen
import com.bravefen.minstrel.settings.ui.SettingsScreen
import com.bravefen.minstrel.shared.widgets.ShellScaffold

/**
 * The opt-in is required because SharedTransitionLayout and its scope belong to the experimental
 * shared-transition API of Compose animation.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MinstrelNavGraph(
    navController: NavHostController,
    startDestination: Any,
    modifier: Modifier = Modifier,
) {
    // Keying remember on navController hands every ShellScaffold the same lambda instance across
    // recompositions. Supplying a different controller yields a fresh lambda bound to that
    // controller.
    val expand: () -> Unit = remember(navController) { {
        navController.navigate(NowPlaying)
    } }

    SharedTransitionLayout(modifier = modifier.fillMaxSize()) {
        // Here "this" is the SharedTransitionScope receiver of SharedTransitionLayout. Providing
        // it above NavHost makes it readable from every destination's content, including ones
        // outside the shell.
        CompositionLocalProvider(LocalSharedTransitionScope provides this) {
            // Because routes are typed, startDestination must be one of the route types registered
            // in the three builders below. The navigation library rejects a start destination that
            // is not in the graph.
            NavHost(
                navController = navController,
                startDestination = startDestination,
                modifier = Modifier.fillMaxSize(),
            ) {
                // The destinations are split by chrome. The first two builders wrap screens in
                // ShellScaffold and therefore need the expand callback, while outsideShell takes
                // only the controller because none of its screens are given that callback.
                inShellTopLevel(navController, expand)
                inShellDetail(navController, expand)
                outsideShell(navController)
            }
        }
    }
}

// App shell — top-level tabs with the persistent mini-player.
private fun NavGraphBuilder.inShellTopLevel(
    navController: NavHostController,
    expandPlayer: () -> Unit,
) {
    // Every tab nests the same way, with WithAnimatedScope outermost. This lets both ShellScaffold
    // and the screen inside it read this entry's AnimatedContentScope.
    composable<Home> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                HomeScreen(navController)
            }
        }
    }
    composable<Library> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                LibraryScreen(navController)
            }
        }
    }
    composable<Search> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                SearchScreen(navController)
            }
        }
    }
    composable<Discover> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                DiscoverScreen(navController)
            }
        }
    }
    composable<Playlists> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                PlaylistsListScreen(navController)
            }
        }
    }
    composable<Settings> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                SettingsScreen(navController)
            }
        }
    }
    composable<Admin> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                AdminLandingScreen(navController)
            }
        }
    }
    composable<Requests> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                RequestsScreen(navController)
            }
        }
    }
}

// Exposes the destination's AnimatedContentScope to shared-element consumers below it.
@Composable
private fun AnimatedContentScope.WithAnimatedScope(content: @Composable () -> Unit) {
    // Here "this" is the AnimatedContentScope that composable() passes to each destination's
    // content lambda. Because each entry provides its own scope, nested content always reads the
    // scope of the entry it belongs to.
    CompositionLocalProvider(LocalAnimatedContentScope provides this) {
        content()
    }
}

// Drill-in routes — still inside the app shell.
private fun NavGraphBuilder.inShellDetail(
    navController: NavHostController,
    expandPlayer: () -> Unit,
) {
    // The wrapping here is identical to the one in inShellTopLevel, so any change to how shell
    // screens are wrapped has to be made in both builders.
    composable<AlbumDetail> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                AlbumDetailScreen(navController)
            }
        }
    }
    composable<ArtistDetail> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                ArtistDetailScreen(navController)
            }
        }
    }
    composable<PlaylistDetail> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                PlaylistDetailScreen(navController)
            }
        }
    }
    composable<AdminRequests> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                AdminRequestsScreen(navController)
            }
        }
    }
    composable<AdminQuarantine> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                AdminQuarantineScreen(navController)
            }
        }
    }
    composable<AdminUsers> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                AdminUsersScreen(navController)
            }
        }
    }
    composable<AdminTagSources> {
        WithAnimatedScope {
            ShellScaffold(expandPlayer) {
                AdminTagSourcesScreen(navController)
            }
        }
    }
}

// Outside the app shell, no mini-player: full-screen player, queue and auth.
private fun NavGraphBuilder.outsideShell(navController: NavHostController) {
    // Player slides vertically in and out.
    composable<NowPlaying>(
        enterTransition = { slideInVertically { it } },
        exitTransition = { slideOutVertically { it } },
        popEnterTransition = { slideInVertically { it } },
        popExitTransition = { slideOutVertically { it } },
    ) {
        // The "{ it }" lambdas above use the full content height as the offset. On a
        // 2000-pixel-tall screen, NowPlaying enters with its offset moving from 2000 to 0, rising
        // from below, and leaves from 0 to 2000, dropping downward, on both push and pop. This is
        // the only destination outside the shell that still publishes its AnimatedContentScope.
        WithAnimatedScope {
            NowPlayingScreen(navController)
        }
    }
    // Queue, ServerUrl and Login use the NavHost's default transitions and receive no
    // LocalAnimatedContentScope from this graph.
    composable<Queue> { QueueScreen(navController) }
    composable<ServerUrl> { ServerUrlScreen(navController) }
    composable<Login> { LoginScreen(navController) }
}
