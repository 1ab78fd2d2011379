/*
 * Hosts the whole app in one activity and switches composables by route instead of using a
 * navigation library. onCreate builds IwaraAppController over the repository and the download
 * store, starts it, and then sets the content. IwaraApp recomposes from the controller's state
 * flow. The back key goes to the controller on every route except the two home routes, where the
 * system keeps its default. IwaraTheme maps launcher colour resources onto a light Material
 * scheme.
 */
package dormevo.iwara

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.data.DownloadStore
import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.AppRoute
import dormevo.iwara.model.IwaraSite

/**
 * Starts the app: builds the repository, the downloads store and the controller, restores the
 * session and shows the screen of the current route.
 */
class MainActivity : ComponentActivity() {
    /**
     * Public getter with a private setter. It is assigned in onCreate, so reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var controller: IwaraAppController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope ties the controller's coroutines to this activity, so they are cancelled
        // when it is destroyed, and each onCreate builds a fresh controller.
        controller = IwaraAppController(
            appContext = applicationContext,
            repository = IwaraRepository(applicationContext),
            downloads = DownloadStore(applicationContext),
            scope = lifecycleScope,
        )
        // Starts the controller's startup work; IwaraApp shows only a loading label while
        // state.bootstrapping is true.
        controller.start()
        setContent { IwaraTheme { IwaraApp(controller) } }
    }
}

/**
 * Only the four listed roles are overridden and every other role keeps the lightColorScheme
 * default, so the scheme stays light even when the system uses dark mode.
 */
@Composable
fun IwaraTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.launcher_monet_deep),
            secondary = colorResource(R.color.launcher_monet_blue),
            tertiary = colorResource(R.color.launcher_monet_rose),
            background = colorResource(R.color.launcher_monet_cream),
        ),
        content = content,
    )
}

@Composable
fun IwaraApp(controller: IwaraAppController) {
    // collectAsState recomposes this tree each time the controller publishes a new AppUiState.
    val state by controller.state.collectAsState()
    // Login and Feed are the roots, so the handler is disabled there and the system handles back,
    // which normally finishes the activity.
    val home = state.route == AppRoute.Login || state.route == AppRoute.Feed
    BackHandler(enabled = !home) {
        // The Playlist route leaves through closePlaylist, the same call as its own back arrow;
        // every other route uses the generic back.
        if (state.route == AppRoute.Playlist) controller.closePlaylist() else controller.back()
    }
    Surface(Modifier.fillMaxSize()) {
        // While bootstrapping, the route is ignored and only a centred loading label is drawn;
        // return@Surface skips the route switch below.
        if (state.bootstrapping) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.label_loading))
            }
            return@Surface
        }
        when (state.route) {
            AppRoute.Login -> LoginScreen(state, controller)
            // Feed and Ai share SiteHomeScreen and differ only in the IwaraSite passed.
            AppRoute.Feed -> SiteHomeScreen(state, controller, IwaraSite.Tv)
            AppRoute.Ai -> SiteHomeScreen(state, controller, IwaraSite.Ai)
            AppRoute.Search -> SearchScreen(state, controller)
            AppRoute.Profile -> ProfileScreen(state, controller)
            AppRoute.Player -> PlayerScreen(state, controller)
            AppRoute.ImageViewer -> ImageViewerScreen(state, controller)
            AppRoute.Playlist -> PlaylistScreen(state, controller)
            AppRoute.Downloads -> DownloadsScreen(state, controller)
        }
    }
}
