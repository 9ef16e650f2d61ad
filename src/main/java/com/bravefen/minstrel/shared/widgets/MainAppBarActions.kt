/*
 * Builds the shared top bar for the main screens and its navigation buttons. MinstrelTopAppBar
 * wraps a Material 3 TopAppBar and places MainAppBarActions after the screen's own actions, so the
 * shared icons always sit at the end of the bar. MainAppBarActions reads an admin flag from a
 * Hilt-provided view model as lifecycle-aware state. It hides the icon whose route matches the
 * current route's qualified class name, and passes the flag to OverflowMenu. OverflowMenu keeps
 * its open or closed state locally and closes itself before every navigation.
 */
package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.nav.Admin
import com.bravefen.minstrel.nav.Discover
import com.bravefen.minstrel.nav.Home
import com.bravefen.minstrel.nav.Library
import com.bravefen.minstrel.nav.Playlists
import com.bravefen.minstrel.nav.Search
import com.bravefen.minstrel.nav.Settings
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Lucide

/**
 * Top app bar of the main screens: [title], a back arrow when [onNavigateBack] is given, the
 * screen's own [actions], then [MainAppBarActions] for [currentRouteName].
 */
@Composable
fun MinstrelTopAppBar(
    title: String,
    navController: NavHostController,
    currentRouteName: String?,
    modifier: Modifier = Modifier,
    onNavigateBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(title) },
        modifier = modifier,
        navigationIcon = {
            if (onNavigateBack != null) {
                // When onNavigateBack is null the navigation slot renders nothing, so the title
                // starts at the bar's leading edge.
                IconButton(onClick = onNavigateBack) { Icon(Lucide.ArrowLeft, contentDescription = "Back") }
            }
        },
        actions = {
            actions()
            MainAppBarActions(navController = navController, currentRouteName = currentRouteName)
        },
    )
}

/**
 * Actions shown in the main app bar: Home / Library / Search icons and a
 * "more" overflow for the secondary screens (Playlists, Discover, Settings,
 * and Admin when applicable).
 */
@Composable
fun MainAppBarActions(
    navController: NavHostController,
    currentRouteName: String?,
    viewModel: AppBarActionsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED; a change
    // of the flag recomposes this row and can add or remove the Admin menu item.
    val isAdmin by viewModel.isAdmin.collectAsStateWithLifecycle()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Routes are matched by the route class's fully qualified name, so currentRouteName must
        // be in that form; on the Library screen, for example, only Home and Search show. A null
        // or differently formatted name matches nothing, and all three icons are shown.
        if (currentRouteName != Home::class.qualifiedName) {
            // Navigates with the route object and the controller's default options.
            IconButton(onClick = { navController.navigate(Home) }) {
                Icon(
                    imageVector = Icons.Outlined.Home,
                    contentDescription = "Home",
                )
            }
        }
        if (currentRouteName != Library::class.qualifiedName) {
            IconButton(onClick = { navController.navigate(Library) }) {
                Icon(
                    imageVector = Icons.Filled.LibraryMusic,
                    contentDescription = "Navigate to Library",
                )
            }
        }
        if (currentRouteName != Search::class.qualifiedName) {
            IconButton(onClick = { navController.navigate(Search) }) {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = "Navigate to Search",
                )
            }
        }
        // The overflow button is shown on every route, including the screens its menu items lead
        // to.
        OverflowMenu(navController, isAdmin)
    }
}

@Composable
private fun OverflowMenu(navController: NavHostController, isAdmin: Boolean) {
    // remember keeps the flag across recompositions, but it resets to closed when OverflowMenu
    // leaves composition.
    var expanded by remember { mutableStateOf(false) }
    IconButton(onClick = { expanded = true }) {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "More",
        )
    }
    // onDismissRequest runs on an outside tap or a back press and only closes the menu, without
    // navigating.
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
        // Each item clears expanded before navigating, so the menu is already closed when the
        // destination changes.
        DropdownMenuItem(
            text = { Text("Playlists") },
            onClick = {
                expanded = false
                navController.navigate(Playlists)
            },
        )
        DropdownMenuItem(
            text = { Text("Discover") },
            onClick = {
                expanded = false
                navController.navigate(Discover)
            },
        )
        DropdownMenuItem(
            text = { Text("Settings") },
            onClick = {
                expanded = false
                navController.navigate(Settings)
            },
        )
        // The Admin entry exists only while the collected flag is true; until the view model's
        // flow reports true, the menu has three items.
        if (isAdmin) {
            DropdownMenuItem(
                text = { Text("Admin") },
                onClick = {
                    expanded = false
                    navController.navigate(Admin)
                },
            )
        }
    }
}
