package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import dormevo.iwara.model.ProfileDetail

internal class FollowersStripItem(
    private val detail: ProfileDetail,
    private val onOpenProfile: (String) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The body runs unless the change bits report nothing changed and the composer allows
        // skipping; in that case the previous output is kept.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            // Trace events are emitted only while tracing is active, and each start is paired with
            // an end.
            if (isTraceInProgress()) traceEventStart(
                -1950770329,
                changed,
                -1,
                "dormevo.iwara.ProfileBody.<anonymous>.<anonymous> (ProfilePlayerScreens.kt:300)"
            )
            // The title resource is resolved during composition.
            UserStrip(
                title = stringResource(R.string.section_followers),
                users = detail.followers,
                onOpenProfile = onOpenProfile,
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
