package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import dormevo.iwara.model.ContentType

internal class SectionTitleItem(
    private val contentType: ContentType,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        // This is the same skip test as the toggle item: 16 set, 1 and 64 clear, and the composer
        // skipping.
        if (i and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1462651460, i, -1, "dormevo.iwara.ProfileBody.<anonymous>.<anonymous> (ProfilePlayerScreens.kt:322)")
            }

            // Any content type other than Videos gets the images heading.
            SectionTitle(
                text = stringResource(if (contentType == ContentType.Videos) R.string.section_videos else R.string.section_images, composer, 0),
                composer = composer,
                changed = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
