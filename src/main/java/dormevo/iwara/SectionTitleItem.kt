/*
 * Shows a lazy list section heading picked from the content type.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dormevo.iwara.model.ContentType

internal class SectionTitleItem(
    private val contentType: ContentType,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionTitle(
            text = stringResource(if (contentType == ContentType.Videos) R.string.section_videos else R.string.section_images),
        )
    }
}
