package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import dormevo.iwara.model.ProfileDetail

internal class VideoPaginationItem(
    private val detail: ProfileDetail,
    private val onVideoPageChange: (Int) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The body runs unless the change bits report nothing changed and the composer allows
        // skipping; in that case the previous output is kept.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            // Trace events are emitted only while tracing is active, and each start is paired with
            // an end.
            if (isTraceInProgress()) traceEventStart(
                714302431,
                changed,
                -1,
                "dormevo.iwara.ProfileBody.<anonymous>.<anonymous> (ProfilePlayerScreens.kt:338)"
            )
            // The video page, count and limit all come from the same detail snapshot.
            PaginationBar(
                page = detail.videoPage,
                totalCount = detail.videoCount,
                limit = detail.videoLimit,
                onPageChange = onVideoPageChange,
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
