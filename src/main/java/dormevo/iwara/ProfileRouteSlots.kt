/*
 * Declares reusable composable slot lambdas for a profile route: section titles for lazy-list
 * items, a logout icon and label, and complete button contents that pair an icon with text. Each
 * is a top-level val, so every caller shares one lambda instance, and string resources are
 * resolved when the slot composes.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal val profileVideosTitle: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(stringResource(R.string.section_profile_videos))
}

internal val profileFollowersTitle: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(stringResource(R.string.section_profile_followers))
}

/**
 * A null contentDescription makes accessibility services skip this icon, so whatever hosts it must
 * supply its own label.
 */
internal val logoutIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.Logout,
        contentDescription = null,
    )
}

internal val logoutLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_logout))
}

/**
 * Lays out an icon, a spacer of AppMetrics.CompactSpacing and then text; RowScope places them side
 * by side inside the caller's row or button.
 */
internal val downloadListButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Filled.FileDownload,
        contentDescription = null,
    )
    Spacer(Modifier.size(AppMetrics.CompactSpacing))
    Text(stringResource(R.string.action_download_list))
}

/**
 * Uses the same icon-spacer-text layout as downloadListButtonContent, but joins the logout icon
 * and the logout label into one slot.
 */
internal val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.Logout,
        contentDescription = null,
    )
    Spacer(Modifier.size(AppMetrics.CompactSpacing))
    Text(stringResource(R.string.action_logout))
}

internal val profileCommentsTitle: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(stringResource(R.string.section_profile_comments))
}
