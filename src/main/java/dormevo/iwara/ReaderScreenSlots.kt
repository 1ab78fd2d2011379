/*
 * Supplies slot lambdas for a reader screen: a loading bar and a comments section title for
 * lazy-list items, plus a back-navigation icon, each held as a shared top-level lambda.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * No progress value is passed, so the bar is indeterminate; it fills the item width, inset 16dp on
 * each side.
 */
internal val readerLoadingBar: @Composable LazyItemScope.() -> Unit = {
    LinearProgressIndicator(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}

internal val readerCommentsTitle: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(stringResource(R.string.section_comments))
}

/**
 * Unlike the null-description icons, this one is announced by screen readers through
 * R.string.action_back.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.action_back),
    )
}
