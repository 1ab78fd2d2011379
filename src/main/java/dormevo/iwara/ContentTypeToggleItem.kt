/*
 * Places the content type toggle bar as one lazy list item, passing the current type and the
 * change handler straight through.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dormevo.iwara.model.ContentType

internal class ContentTypeToggleItem(
    private val contentType: ContentType,
    private val onContentTypeChange: (ContentType) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Fills the row width, inset 16 dp on the left and right, so the bar spans the list item.
        ContentTypeToggleBar(
            contentType = contentType,
            onContentTypeChange = onContentTypeChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )
    }
}
