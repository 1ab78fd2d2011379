/*
 * Shows a restart button in the profile screen's bar that reloads the feed.
 */
package dormevo.iwara

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState

internal class ProfileScreenNavAction(
    private val isOwnProfileRoute: Boolean,
    private val controller: IwaraAppController,
    private val state: AppUiState,
) {
    @Composable
    operator fun invoke() {
        // The button appears only when the route is not the user's own profile.
        if (!isOwnProfileRoute) {
            IconButton(
                onClick = { controller.loadFeed(state.feed.sort, state.feed.selectedTag, state.feed.page, state.feed.contentType) },
            ) { IwaraIcon(IwaraIcons.Restart, null) }
        }
    }
}
