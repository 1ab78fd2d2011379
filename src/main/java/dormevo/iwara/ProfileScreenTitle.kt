/*
 * Shows the profile screen's title as username text.
 */
package dormevo.iwara

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.ProfileDetail

internal class ProfileScreenTitle(
    private val detail: ProfileDetail?,
    private val state: AppUiState,
) {
    @Composable
    operator fun invoke() {
        // Uses the loaded detail's username first, then the state's profile username, and shows
        // empty text when both are null.
        Text(detail?.user?.username ?: state.profile.username.orEmpty())
    }
}
