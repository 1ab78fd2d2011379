/*
 * Renders the image at a given lazy list position as a row, with one callback that opens the image
 * and another that opens its author's profile.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dormevo.iwara.model.ImageSummary

class ImageRowItem(
    private val items: List<ImageSummary>,
    private val onOpenImage: (String) -> Unit,
    private val onOpenProfile: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val image = items[index]
        // Reuse the click callbacks unless the handler or the image changed
        val onClick = remember(onOpenImage, image) { OpenImageAction(onOpenImage, image) }
        // Keyed on its own handler, so a new image-click handler leaves this callback in place.
        val onAuthorClick = remember(onOpenProfile, image) { OpenImageAuthorAction(onOpenProfile, image) }
        ImageRow(
            image = image,
            onClick = onClick,
            onAuthorClick = onAuthorClick,
        )
    }
}
