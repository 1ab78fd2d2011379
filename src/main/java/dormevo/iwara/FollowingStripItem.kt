/*
 * Shows the accounts this profile follows as a titled UserStrip in a lazy-list item, reading
 * detail.following rather than followers.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dormevo.iwara.model.ProfileDetail

internal class FollowingStripItem(
    private val detail: ProfileDetail,
    private val onOpenProfile: (String) -> Unit,
) {
    /**
     * The scope argument is never read; it only matches a lazy item body.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UserStrip(
            title = stringResource(R.string.section_following),
            users = detail.following,
            onOpenProfile = onOpenProfile,
        )
    }
}
