package dormevo.iwara

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dormevo.iwara.model.ContentType

internal class ContentTypeToggleItem(
    private val contentType: ContentType,
    private val onContentTypeChange: (ContentType) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        // Skips only when the bit worth 16 is set, the bits worth 1 and 64 are clear, and the
        // composer allows skipping.
        if (i and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace markers are emitted only while a trace is running.
            if (isTraceInProgress()) {
                traceEventStart(236985667, i, -1, "dormevo.iwara.ProfileBody.<anonymous>.<anonymous> (ProfilePlayerScreens.kt:313)")
            }

            ContentTypeToggleBar(
                contentType = contentType,
                onContentTypeChange = onContentTypeChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                composer = composer,
                changed = 384,
                default = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
