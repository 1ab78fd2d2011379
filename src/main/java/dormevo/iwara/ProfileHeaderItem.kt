/*
 * Lazy-list item body that renders the ProfileHeader for the given profile detail and ignores the
 * item scope it receives.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dormevo.iwara.model.ProfileDetail

internal class ProfileHeaderItem(
    private val detail: ProfileDetail,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ProfileHeader(
            detail = detail,
        )
    }
}
