package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import dormevo.iwara.model.ProfileDetail

internal class ImagePaginationItem(
    private val detail: ProfileDetail,
    private val onImagePageChange: (Int) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The body runs unless the change bits report nothing changed and the composer allows
        // skipping; in that case the previous output is kept.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            // Trace events are emitted only while tracing is active, and each start is paired with
            // an end.
            if (isTraceInProgress()) traceEventStart(
                1478790120,
                changed,
                -1,
                "dormevo.iwara.ProfileBody.<anonymous>.<anonymous> (ProfilePlayerScreens.kt:354)"
            )
            // The image page, count and limit all come from the same detail snapshot.
            PaginationBar(
                page = detail.imagePage,
                totalCount = detail.imageCount,
                limit = detail.imageLimit,
                onPageChange = onImagePageChange,
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
