/*
 * Supplies lazy-list item slots for a site page: a loading bar, a top spacer of
 * AppMetrics.CompactSpacing, and a second bar for loading more, each a shared top-level lambda.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An indeterminate bar that fills the item width minus 16dp of horizontal padding.
 */
internal val siteLoadingBar: @Composable LazyItemScope.() -> Unit = {
    LinearProgressIndicator(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}

internal val siteTopSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(AppMetrics.CompactSpacing))
}

/**
 * Has the same layout as siteLoadingBar, but as a separate lambda each bar can be placed or
 * changed on its own.
 */
internal val siteLoadingMoreBar: @Composable LazyItemScope.() -> Unit = {
    LinearProgressIndicator(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}
